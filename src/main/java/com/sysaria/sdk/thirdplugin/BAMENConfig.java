/*
 * Holds the app_id text from the third-party config, which the plugin's init parses into a number.
 */
package com.sysaria.sdk.thirdplugin;

public class BAMENConfig {
    private String app_id;

    public String getApp_id() {
        return app_id;
    }
}
