package com.sysaria.sdk.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/** Stand-in for the game's SDK host, which no registry serves: only what BAMENPlugin calls. */
public interface IApplication {
    void onAppCreate(Application application);

    void onAppAttachBaseContext(Context base, Application application);

    void onAppTerminate(Application application);

    void onAppConfigurationChanged(Application application, Configuration newConfig);

    void onAppLowMemory(Application application);

    void onAppTrimMemory(Application application, int level);
}
