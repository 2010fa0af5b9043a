package com.sysaria.sdk.base;

import android.app.Activity;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZOrderResult;
import com.sysaria.sdk.base.model.SZPayChannelInfo;

/** Stand-in for the game's SDK host, which no registry serves: only what BAMENPlugin calls. */
public interface IPayPlugin {
    boolean isSupportPay(Activity activity);

    void pay(Activity activity, IPluginCallback payCallback, SZOrderInfo orderInfo, SZOrderResult orderResult);

    SZPayChannelInfo getPayChannelInfo();
}
