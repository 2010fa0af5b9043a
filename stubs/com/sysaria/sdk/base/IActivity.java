package com.sysaria.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/** Stand-in for the game's SDK host, which no registry serves: only what BAMENPlugin calls. */
public interface IActivity {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onRestart(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Configuration newConfig);
}
