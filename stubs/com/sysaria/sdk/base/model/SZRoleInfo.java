package com.sysaria.sdk.base.model;

/** Stand-in for the game's SDK host, which no registry serves: the host fills it from JSON with Gson. */
public class SZRoleInfo {
    private int type;
    private int roleServerId;
    private String serverName;
    private String roleName;

    public int getType() {
        return type;
    }

    public int getRoleServerId() {
        return roleServerId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleName() {
        return roleName;
    }
}
