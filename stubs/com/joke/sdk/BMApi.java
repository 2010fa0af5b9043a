package com.joke.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.joke.bamenshenqi.hostandpluginnews.BMSwitchAccountCallBackListener;

/**
 * Stand-in for the channel's sign-in and billing SDK, which no registry serves: only what
 * BAMENPlugin calls. It keeps what it was last handed, so that a run or a test can answer as the
 * channel's player would by calling a kept listener. It never logs a player in by itself, and
 * billing answers unpaid.
 */
public class BMApi {
    public static int appId;
    public static String packageName;
    public static BMSwitchAccountCallBackListener switchListener;
    public static BMLoginCallbackListener loginListener;
    public static Bundle payBundle;
    public static BMPaymentCallbackListener payListener;
    public static String serviceInfo;
    public static boolean destroyed;

    public static BMApi newInstance(Activity activity, int appId, String packageName) {
        BMApi.appId = appId;
        BMApi.packageName = packageName;
        return new BMApi();
    }

    public static void bmAccountSwitch280(BMSwitchAccountCallBackListener listener) {
        switchListener = listener;
    }

    public void bmLogin280Dialog(Activity activity, BMLoginCallbackListener listener) {
        loginListener = listener;
    }

    public static void reportServiceInfo(String serverName) {
        serviceInfo = serverName;
    }

    public static void bmPay280Activity(Bundle bundle, BMPaymentCallbackListener listener) {
        payBundle = bundle;
        payListener = listener;
        listener.onPaymentError(-1, "unpaid", bundle.getString("gameOrderNo"));
    }

    public void onDestroy() {
        destroyed = true;
    }
}
