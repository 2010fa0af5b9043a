package com.joke.sdk;

import android.content.Context;

/** Stand-in for the channel's sign-in and billing SDK, which no registry serves: only what BAMENPlugin calls. */
public class BmHostInit {
    public static Context context;

    public static void initBm(Context base) {
        context = base;
    }
}
