package com.sysaria.sdk.base;

import android.util.Log;

/** Stand-in for the game's SDK host, which no registry serves: only what BAMENPlugin calls. */
public class SGameLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
