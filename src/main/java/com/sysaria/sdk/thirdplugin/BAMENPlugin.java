/*
 * Connects the BMApi channel library to the host SDK's plugin interfaces for startup, login,
 * logout, payment, role reporting and exit. The application hook sets up BmHostInit early. init()
 * then reads the config, builds the BMApi instance, registers an account-switch listener and
 * reports success. login() and pay() store the caller's IPluginCallback in a field and open BMApi
 * screens whose listeners report later through that field. A second call made before the first
 * finishes therefore takes over the first call's result. Most lifecycle hooks only log, and
 * onDestroy releases the BMApi instance.
 */
package com.sysaria.sdk.thirdplugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.joke.bamenshenqi.hostandpluginnews.BMSwitchAccountCallBackListener;
import com.joke.bamenshenqi.hostandpluginnews.BMSwitchResultListener;
import com.joke.sdk.BMApi;
import com.joke.sdk.BMLoginCallbackListener;
import com.joke.sdk.BMPaymentCallbackListener;
import com.joke.sdk.BmHostInit;
import com.sysaria.sdk.base.IActivity;
import com.sysaria.sdk.base.IAnalyticPlugin;
import com.sysaria.sdk.base.IApplication;
import com.sysaria.sdk.base.ILoginPlugin;
import com.sysaria.sdk.base.IPayPlugin;
import com.sysaria.sdk.base.SDKBridge;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZOrderResult;
import com.sysaria.sdk.base.model.SZPayChannelInfo;
import com.sysaria.sdk.base.model.SZRoleInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.internal.IInternalUserCallback;
import com.sysaria.sdk.internal.InternalUserInfo;
import com.sysaria.sdk.internal.SZSDKHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:bamen
 */

public class BAMENPlugin implements IApplication, IActivity, ILoginPlugin, IPayPlugin, IAnalyticPlugin {

    private final String TAG = "BAMENPlugin";
    private Activity mActivity;
    /**
     * Stays null when init finds no config; login and onDestroy check it, so both do nothing in
     * that case.
     */
    private BMApi bmApi;
    /**
     * Each callback is kept in a field so the anonymous library listeners can report back later;
     * every new call replaces the previously stored one.
     */
    private IPluginCallback initCallback;
    private IPluginCallback loginCallback;
    private IPluginCallback logoutCallback;
    private IPluginCallback payCallback;
    private IPluginCallback exitCallback;
    /**
     * Created fresh on each init; getPayChannelInfo returns null if init has not run yet.
     */
    private SZPayChannelInfo payChannelInfo;

    @Override
    public void onAppCreate(Application application) {
        SGameLog.e(TAG, "bamen application onCreate");
    }

    @Override
    public void onAppAttachBaseContext(Context base, Application application) {
        SGameLog.e(TAG, "bamen application attachBaseContext");
        // attachBaseContext runs before the Application's onCreate, so the library is set up with
        // the base context before any activity reaches init.
        BmHostInit.initBm(base);
    }

    @Override
    public void onAppTerminate(Application application) {
        SGameLog.e(TAG, "bamen application onAppTerminate");
    }

    @Override
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        SGameLog.e(TAG, "bamen application onAppConfigurationChanged");
    }

    /**
     * 初始化
     *
     * @param activity                   Android Activity 对象
     * @param initCallback               初始化回调
     */
    @Override
    public void init(Activity activity, IPluginCallback initCallback) {
        mActivity = activity;
        this.initCallback = initCallback;
        payChannelInfo = new SZPayChannelInfo();
        SGameLog.e(TAG, "bamen init()");
        //bamen分配给游戏的ID
        BAMENConfig thirdConfig = SZSDKHelper.getThirdConfig(activity, BAMENConfig.class);
        if (thirdConfig != null) {
            // An empty or non-numeric app_id leaves appId at 0, and the BMApi instance is still
            // created with it; for example "abc" logs the parse error and passes 0.
            int appId = 0;
            if (!TextUtils.isEmpty(thirdConfig.getApp_id())) {
                try {
                    appId = Integer.parseInt(thirdConfig.getApp_id());
                } catch (Exception e) {
                    SGameLog.e(TAG, "bamen init appId " + e.getMessage());
                }
            }
            SGameLog.e(TAG, "bamen init appId " + appId);
            bmApi = BMApi.newInstance(mActivity, appId, activity.getPackageName());
            //账号切换回调
            //  平台弹窗显示的事件回调到游戏
            BMApi.bmAccountSwitch280(new BMSwitchAccountCallBackListener() {

                @Override
                public void onBmSwitchAccount(BMSwitchResultListener bmSwitchResultListener) {
                    //向bmSwitchResultListener回调onSwitchSuccess
                    SGameLog.e(TAG, "bamen switch account success");
                    if (bmSwitchResultListener != null) {
                        bmSwitchResultListener.onSwitchSuccess();
                    }
                    // A pending logout callback takes the result and is then cleared; otherwise
                    // the game is told directly through SDKBridge. logout() keeps its callback
                    // after calling it, so the first switch after a logout reports through that
                    // callback a second time instead of through SDKBridge.
                    if (logoutCallback != null) {
                        logoutCallback.onFinished(10000, null);
                        logoutCallback = null;
                    } else {
                        //  游戏注销账号，回到游戏初始界面
                        SDKBridge.callSDKLogoutSuccess();
                    }
                }
            });
            //此时认为已经初始化成功，并执行相关回调
            if (this.initCallback != null) {
                // Success is reported as soon as the instance and the listener exist, without
                // waiting for any response from the library.
                this.initCallback.onFinished(10000, null);
            }
        }

        //用户信息回调
        SZSDK.getInstance().getInternalManager().setUserCallback(new IInternalUserCallback() {
            @Override
            public void result(InternalUserInfo userInfo) {
                SGameLog.e(TAG, "bamen user login success ");
            }
        });

    }

    /**
     * 退出
     *
     * @param activity
     * @param exitCallback
     */
    @Override
    public void exit(Activity activity, IPluginCallback exitCallback) {
        this.exitCallback = exitCallback;
        SGameLog.e(TAG, "bamen exit channel exit UNTREATED ");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("确定退出游戏？");
        builder.setCancelable(false);
        // Consuming the back key and calling setCancelable(false) together leave the two buttons
        // as the only way to close the dialog.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Kills the process by its own pid, with System.exit after it as a second stop.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);

            }
        });
        // The neutral button only dismisses the dialog and leaves the game running.
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 是否支持支付
     *
     * @param activity Activity 对象
     * @return true：支持支付， false：不支持支付.
     */
    @Override
    public boolean isSupportPay(Activity activity) {
        // Reports payment as supported for any activity.
        return true;
    }

    /**
     * 登录
     *
     * @param activity      Activity对象
     * @param loginCallback 登录回调对象
     * @param roleInfo      初始化设置的角色信息
     */
    @Override
    public void login(final Activity activity, IPluginCallback loginCallback, SZRoleInfo roleInfo) {
        // Replacing the field redirects the result of any earlier login still in progress to this
        // caller.
        this.loginCallback = loginCallback;
        if (bmApi != null) {
            // The listener handles only the success case, and the library supplies the account
            // data in the bundle.
            bmApi.bmLogin280Dialog(activity, new BMLoginCallbackListener() {
                @Override
                public void onLoginSuccess(Bundle bundle) {
                    if (bundle != null) {
                        SGameLog.e(TAG, "bamen login success " + bundle);
                        // The one code value is used as both uid and token in the login result.
                        String userId = bundle.getString("com.joke.sdk.code");
                        doLogin(activity, userId, userId);  //UID与token认为是一样的
                    } else {
                        // A success that arrives without a bundle is reported with 10001, the same
                        // code the payment error path sends.
                        if (BAMENPlugin.this.loginCallback != null) {
                            BAMENPlugin.this.loginCallback.onFinished(10001, null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds a JSON object with uid and token and hands its text to the stored login callback with
     * code 10000; for example, code "42" gives uid "42" and token "42".
     */
    private void doLogin(Activity activity, String uid, String token) {
        SGameLog.e(TAG, "bamen doLogin userId:" + uid + ", token:" + token);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (loginCallback != null) {
            loginCallback.onFinished(10000, jsonObject.toString());
        }
    }

    /**
     * 注销
     *
     * @param activity       Activity对象
     * @param logoutCallback SDK注销回调对象
     */
    @Override
    public void logout(Activity activity, IPluginCallback logoutCallback) {
        // Reports success at once without any library call. The callback stays in the field, where
        // the account-switch listener set up in init later uses it and clears it.
        this.logoutCallback = logoutCallback;

        //游戏实现注销
        if (this.logoutCallback != null) {
            this.logoutCallback.onFinished(10000, null);
        }
    }

    @Override
    public void trackEvent(String eventName, Map<String, Object> params) {

    }

    /**
     * 更新玩家角色信息
     *
     * @param isApplicationPause Application的onPause是否在调用
     * @param roleInfo           角色信息
     * @param updateCallback     角色信息成功回调函数
     */
    public void updateRoleInfo(Boolean isApplicationPause, SZRoleInfo roleInfo, IPluginCallback updateCallback) {
        // A null role is ignored without logging.
        if(roleInfo==null){
            return;
        }
        SGameLog.e(TAG, "bamen updateRoleInfo type:" + roleInfo.getType());
        // Only type 2 reports anything: BMApi.reportServiceInfo receives the server name, or a
        // fixed default name if that is empty.
        if (roleInfo.getType() == 2) {
            SGameLog.e(TAG, "bamen updateRoleInfo enter");
            BMApi.reportServiceInfo(TextUtils.isEmpty(roleInfo.getServerName()) ? "1区" : roleInfo.getServerName());
        }
    }

    /**
     * 支付
     *
     * @param activity    Activity对象
     * @param payCallback 支付回调方法
     * @param orderInfo   计费数据
     * @param orderResult 下单返回数据
     */
    @Override
    public void pay(Activity activity, IPluginCallback payCallback, final SZOrderInfo orderInfo, SZOrderResult orderResult) {
        // Like login, each pay call replaces the stored callback, so only the latest order's
        // caller hears the outcome.
        this.payCallback = payCallback;
        SGameLog.e(TAG, "bamen call pay " + Thread.currentThread().getName());
        // orderResult and orderInfo are both read directly, so the caller must supply both.
        String order_id = orderResult.getOrder_id();//订单号
        String money = orderInfo.getItemPrice();

        // The price text becomes an integer count of hundredths (the existing comment names the
        // unit as 分): "6.5" gives 6.5 × 100 = 650, and "6" gives 600. An empty price leaves 0.
        long realMoney = 0;
        if (!TextUtils.isEmpty(money)) {
            //单位：分  整形int
            realMoney = Math.round(Float.parseFloat(money) * 100);
            SGameLog.e(TAG, "bamen pay money " + " " + realMoney);
        }

        String productName = orderInfo.getItemName();//商品名称
        SZRoleInfo roleInfo = SZSDK.getInstance().getRoleInfo();

        String serverId = "";//服务器ID
        String serverName = "";//服务器名称
        String roleName = "";//角色名称
        // Role defaults: a server id of 0 becomes "1", an empty server name becomes a fixed
        // default, and an empty role name becomes "dd". With no role info, all three stay empty.
        if (roleInfo != null) {
            serverId = roleInfo.getRoleServerId() == 0 ? "1" : roleInfo.getRoleServerId() + "";
            serverName = TextUtils.isEmpty(roleInfo.getServerName()) ? "1区" : roleInfo.getServerName();
            roleName = TextUtils.isEmpty(roleInfo.getRoleName()) ? "dd" : roleInfo.getRoleName();
        }

        // Non-empty fields on the order override the role values, so the order's values win
        // whenever it carries them.
        serverId = TextUtils.isEmpty(orderInfo.getServerId()) ? serverId : orderInfo.getServerId();
        serverName = TextUtils.isEmpty(orderInfo.getServerName()) ? serverName : orderInfo.getServerName();
        roleName = TextUtils.isEmpty(orderInfo.getRoleName()) ? roleName : orderInfo.getRoleName();

        Bundle bundle = new Bundle();
        bundle.putString("productName", productName);//支付商品名称【必传】
        bundle.putLong("totalAmount", realMoney);//金额最小单位为1分【必传】
        bundle.putString("gameOrderNo", order_id);//游戏方订单号【必传】
        bundle.putString("roleName", roleName);//游戏支付角色 【选传】
        bundle.putString("serviceName", serverName);//游戏支付游戏区服 【选传】
        // The server id is sent only as a non-zero number. "7" adds serviceId 7. "s1" fails to
        // parse, is logged and is left out. With no role info and empty order fields, the empty id
        // is also left out.
        int serverId_num = 0;
        if (serverId != null && !serverId.equals("")) {
            try {
                serverId_num = Integer.parseInt(serverId);
            } catch (Exception e) {
                SGameLog.e(TAG, "bamen pay serverId format exception " + e.getMessage());
            }
        }
        if (serverId_num != 0) {
            bundle.putLong("serviceId", serverId_num);//  游戏支付游戏区服ID 【选传】
        }

        // Each outcome maps to one code on the stored callback: 10000 for success, 10001 for error
        // and 10002 for cancel. The library's order number is never passed on.
        BMApi.bmPay280Activity(bundle, new BMPaymentCallbackListener() {
            @Override
            public void onPaymentSuccess(int code, String message, String orderNo) {
                SGameLog.e(TAG, "bamen pay success");
                if (BAMENPlugin.this.payCallback != null) {
                    BAMENPlugin.this.payCallback.onFinished(10000, null);
                }

            }

            @Override
            public void onPaymentError(int code, String message, String orderNo) {
                SGameLog.e(TAG, "bamen pay failed " + code + ", " + message);
                if (BAMENPlugin.this.payCallback != null) {
                    BAMENPlugin.this.payCallback.onFinished(10001, null);
                }
            }

            @Override
            public void onPayCancel(String orderNo) {
                SGameLog.e(TAG, "bamen pay cancel ");
                if (BAMENPlugin.this.payCallback != null) {
                    BAMENPlugin.this.payCallback.onFinished(10002, null);
                }
            }
        });
    }

    /**
     * 返回渠道是否通过后台的自有充值还是其它充值渠道
     *
     * @return SZPayChannelInfo
     */
    @Override
    public SZPayChannelInfo getPayChannelInfo() {
        // Returns the object created in init and does not change it here.
        return payChannelInfo;
    }


    @Override
    public void onCreate(Activity activity) {
        SGameLog.e(TAG, "bamen onCreate()");

    }

    @Override
    public void onStart(Activity activity) {
        SGameLog.e(TAG, "bamen onStart()");

    }

    @Override
    public void onResume(Activity activity) {
        SGameLog.e(TAG, "bamen onResume()");
    }

    @Override
    public void onRestart(Activity activity) {
        SGameLog.e(TAG, "bamen onRestart()");

    }

    @Override
    public void onPause(Activity activity) {
        SGameLog.e(TAG, "bamen onPause()");

    }

    @Override
    public void onStop(Activity activity) {
        SGameLog.e(TAG, "bamen onStop()");

    }

    @Override
    public void onDestroy(Activity activity) {
        SGameLog.e(TAG, "bamen onDestroy()");
        // Releases the BMApi instance, and is skipped when init never created it.
        if (bmApi != null) {
            bmApi.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onAppLowMemory(Application application) {

    }

    @Override
    public void onAppTrimMemory(Application application, int level) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
}
