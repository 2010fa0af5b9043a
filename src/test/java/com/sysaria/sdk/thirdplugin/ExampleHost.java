/*
 * Drives one BAMENPlugin through a whole session in the host's order: lifecycle start, config and
 * init, login, role report, pay, logout, exit, lifecycle end. It asserts nothing. With the stubs,
 * login prints no callback because no kept listener is answered, and pay prints the stub's unpaid
 * error as code 10001.
 */
package com.sysaria.sdk.thirdplugin;

import android.app.Activity;
import android.app.Application;

import com.google.gson.Gson;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZOrderResult;
import com.sysaria.sdk.base.model.SZRoleInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.internal.SZSDKHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the game's SDK host's part, in the host's order, and prints the plug-in's log
 * and each callback. Run with: mvn -q test -Dtest=ExampleHost
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
public class ExampleHost {

    /**
     * Each callback prints its job name so the output lines can be told apart.
     */
    private static IPluginCallback printing(final String job) {
        return new IPluginCallback() {
            @Override
            public void onFinished(int code, String data) {
                System.out.println(job + " callback: code " + code + ", data " + data);
            }
        };
    }

    @Test
    public void run() {
        // Sends android.util.Log output, including the plugin's logs, to standard output.
        ShadowLog.stream = System.out;
        Gson gson = new Gson();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        Application application = RuntimeEnvironment.getApplication();
        BAMENPlugin plugin = new BAMENPlugin();

        // The application hooks come first, as in a real app start, before any activity hook.
        plugin.onAppAttachBaseContext(application.getBaseContext(), application);
        plugin.onAppCreate(application);
        plugin.onCreate(activity);
        plugin.onStart(activity);
        plugin.onResume(activity);

        // The config must be in place before init reads app_id.
        SZSDKHelper.setThirdConfig("{\"app_id\":\"1234\"}");
        plugin.init(activity, printing("init"));
        plugin.login(activity, printing("login"), null);

        // The role goes both on SZSDK, where pay reads it, and to updateRoleInfo, which reports a
        // type 2 role's server name.
        SZRoleInfo role = gson.fromJson(
                "{\"type\":2,\"roleServerId\":3,\"serverName\":\"3区\",\"roleName\":\"hero\"}", SZRoleInfo.class);
        SZSDK.getInstance().setRoleInfo(role);
        plugin.updateRoleInfo(false, role, printing("updateRoleInfo"));

        // 6.00 is sent as 600 in totalAmount.
        SZOrderInfo order = gson.fromJson("{\"itemPrice\":\"6.00\",\"itemName\":\"60 gems\"}", SZOrderInfo.class);
        SZOrderResult result = gson.fromJson("{\"order_id\":\"order-1\"}", SZOrderResult.class);
        plugin.pay(activity, printing("pay"), order, result);

        plugin.logout(activity, printing("logout"));
        // The exit dialog stays open because nothing presses its buttons.
        plugin.exit(activity, printing("exit"));
        System.out.println("exit dialog showing: " + ShadowAlertDialog.getLatestAlertDialog().isShowing());

        plugin.onPause(activity);
        plugin.onStop(activity);
        // This comes after init, so the BMApi instance that init created is released.
        plugin.onDestroy(activity);
    }
}
