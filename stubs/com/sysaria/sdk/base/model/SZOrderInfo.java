package com.sysaria.sdk.base.model;

/** Stand-in for the game's SDK host, which no registry serves: the host fills it from JSON with Gson. */
public class SZOrderInfo {
    private String itemPrice;
    private String itemName;
    private String serverId;
    private String serverName;
    private String roleName;

    public String getItemPrice() {
        return itemPrice;
    }

    public String getItemName() {
        return itemName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleName() {
        return roleName;
    }
}
