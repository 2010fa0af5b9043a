package com.sysaria.sdk.base;

import java.util.Map;

/** Stand-in for the game's SDK host, which no registry serves: only what BAMENPlugin calls. */
public interface IAnalyticPlugin {
    void trackEvent(String eventName, Map<String, Object> params);
}
