package com.sysaria.sdk.base.callback;

/** Stand-in for the game's SDK host, which no registry serves: only what BAMENPlugin calls. */
public interface IPluginCallback {
    void onFinished(int code, String data);
}
