package com.sysaria.sdk.base;

/** Stand-in for the game's SDK host, which no registry serves: only what BAMENPlugin calls. */
public class SDKBridge {
    /** Tells the game to go back to its start screen; here it is written to the log. */
    public static void callSDKLogoutSuccess() {
        SGameLog.e("SDKBridge", "logout success: game goes back to its start screen");
    }
}
