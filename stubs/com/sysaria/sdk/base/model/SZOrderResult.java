package com.sysaria.sdk.base.model;

/** Stand-in for the game's SDK host, which no registry serves: the host fills it from JSON with Gson. */
public class SZOrderResult {
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }
}
