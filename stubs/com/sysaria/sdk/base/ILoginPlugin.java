package com.sysaria.sdk.base;

import android.app.Activity;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZRoleInfo;

/** Stand-in for the game's SDK host, which no registry serves: only what BAMENPlugin calls. */
public interface ILoginPlugin {
    void init(Activity activity, IPluginCallback initCallback);

    void login(Activity activity, IPluginCallback loginCallback, SZRoleInfo roleInfo);

    void logout(Activity activity, IPluginCallback logoutCallback);

    void exit(Activity activity, IPluginCallback exitCallback);
}
