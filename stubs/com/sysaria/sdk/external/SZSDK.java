package com.sysaria.sdk.external;

import com.sysaria.sdk.base.model.SZRoleInfo;
import com.sysaria.sdk.internal.IInternalUserCallback;

/** Stand-in for the game's SDK host, which no registry serves: only what BAMENPlugin calls. */
public class SZSDK {
    private static final SZSDK INSTANCE = new SZSDK();
    private final InternalManager internalManager = new InternalManager();
    private SZRoleInfo roleInfo;

    public static SZSDK getInstance() {
        return INSTANCE;
    }

    public SZRoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(SZRoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public InternalManager getInternalManager() {
        return internalManager;
    }

    public static class InternalManager {
        private IInternalUserCallback userCallback;

        public void setUserCallback(IInternalUserCallback userCallback) {
            this.userCallback = userCallback;
        }
    }
}
