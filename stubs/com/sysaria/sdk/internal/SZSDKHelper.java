package com.sysaria.sdk.internal;

import android.content.Context;

import com.google.gson.Gson;

/** Stand-in for the game's SDK host, which no registry serves: only what BAMENPlugin calls. */
public class SZSDKHelper {
    private static String thirdConfig;

    /** The channel's config JSON that the host holds, such as {"app_id":"1234"}; null for none. */
    public static void setThirdConfig(String json) {
        thirdConfig = json;
    }

    public static <T> T getThirdConfig(Context context, Class<T> type) {
        return thirdConfig == null ? null : new Gson().fromJson(thirdConfig, type);
    }
}
