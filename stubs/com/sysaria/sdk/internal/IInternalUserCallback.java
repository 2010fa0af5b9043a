package com.sysaria.sdk.internal;

/** Stand-in for the game's SDK host, which no registry serves: only what BAMENPlugin calls. */
public interface IInternalUserCallback {
    void result(InternalUserInfo userInfo);
}
