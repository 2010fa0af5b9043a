/*
 * Checks BAMENPlugin under Robolectric against the channel stubs, which only store what they are
 * handed in static BMApi and BmHostInit fields. Each test calls the plugin, then reads those
 * fields or calls a kept listener to answer as the channel would. It then checks the codes that
 * reach a Recorder: 10000 for success, 10001 for failure and 10002 for a cancelled payment.
 */
package com.sysaria.sdk.thirdplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.joke.sdk.BMApi;
import com.joke.sdk.BmHostInit;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZOrderResult;
import com.sysaria.sdk.base.model.SZRoleInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.internal.SZSDKHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BAMENPluginTest {

    /** Keeps the code and data of each call, in order. */
    static class Recorder implements IPluginCallback {
        /**
         * Parallel lists: index i of codes and of data belong to the same call, so a test can pair
         * a code with its data.
         */
        final List<Integer> codes = new ArrayList<>();
        final List<String> data = new ArrayList<>();

        @Override
        public void onFinished(int code, String data) {
            codes.add(code);
            this.data.add(data);
        }
    }

    private final Gson gson = new Gson();
    private Activity activity;
    private BAMENPlugin plugin;
    private Recorder callback;

    /**
     * The BMApi and BmHostInit fields, the host config and the SZSDK role are static and outlive a
     * test, so all are cleared here. Otherwise a listener or appId kept by an earlier test could
     * satisfy a later assertion. appId starts at -1 so that a value written by init stands out.
     */
    @Before
    public void setUp() {
        BMApi.appId = -1;
        BMApi.packageName = null;
        BMApi.switchListener = null;
        BMApi.loginListener = null;
        BMApi.payBundle = null;
        BMApi.payListener = null;
        BMApi.serviceInfo = null;
        BMApi.destroyed = false;
        BmHostInit.context = null;
        SZSDKHelper.setThirdConfig(null);
        SZSDK.getInstance().setRoleInfo(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin = new BAMENPlugin();
        callback = new Recorder();
    }

    /**
     * The host config must be set before init reads app_id from it; initWith("12") stores
     * {"app_id":"12"}.
     */
    private void initWith(String appId) {
        SZSDKHelper.setThirdConfig("{\"app_id\":\"" + appId + "\"}");
        plugin.init(activity, callback);
    }

    /**
     * The base context, not the Application, is what the plugin must hand to BmHostInit.
     */
    @Test
    public void attachHandsBaseContextToBmHost() {
        Application application = RuntimeEnvironment.getApplication();
        plugin.onAppAttachBaseContext(application.getBaseContext(), application);
        assertSame(application.getBaseContext(), BmHostInit.context);
    }

    /**
     * No pay channel info exists before init. A non-numeric app_id such as "abc" still reports
     * 10000, but BMApi gets appId 0.
     */
    @Test
    public void initWithConfigSucceedsAndCreatesBmApi() {
        assertNull(plugin.getPayChannelInfo());
        initWith("1234");
        assertEquals(Arrays.asList(10000), callback.codes);
        assertEquals(1234, BMApi.appId);
        assertEquals(activity.getPackageName(), BMApi.packageName);
        assertNotNull(plugin.getPayChannelInfo());

        initWith("abc");
        assertEquals(0, BMApi.appId);
        assertEquals(Arrays.asList(10000, 10000), callback.codes);
    }

    /**
     * Without config, init ends with no callback at all, and login never reaches the channel, so
     * no login listener is kept.
     */
    @Test
    public void initWithoutConfigNeverCallsBackAndLoginOpensNothing() {
        plugin.init(activity, callback);
        plugin.login(activity, callback, null);
        assertTrue(callback.codes.isEmpty());
        assertNull(BMApi.loginListener);
    }

    /**
     * The value under com.joke.sdk.code becomes both uid and token in the JSON data; a null bundle
     * from the channel reports 10001.
     */
    @Test
    public void loginReportsTheChannelCodeAsUidAndToken() throws Exception {
        initWith("1");
        Recorder login = new Recorder();
        plugin.login(activity, login, null);
        Bundle bundle = new Bundle();
        bundle.putString("com.joke.sdk.code", "u42");
        BMApi.loginListener.onLoginSuccess(bundle);
        assertEquals(10000, (int) login.codes.get(0));
        JSONObject json = new JSONObject(login.data.get(0));
        assertEquals("u42", json.getString("uid"));
        assertEquals("u42", json.getString("token"));

        BMApi.loginListener.onLoginSuccess(null);
        assertEquals(10001, (int) login.codes.get(1));
    }

    /**
     * logout keeps its callback: the first channel switch sends it a second 10000 and calls the
     * switch result listener once, without telling SDKBridge. With that callback used up, a later
     * switch goes to SDKBridge, seen as one log under its tag, even with a null result listener.
     */
    @Test
    public void accountSwitchGoesToTheKeptLogoutCallbackOnceThenToSdkBridge() {
        initWith("1");
        final int[] switched = {0};
        Recorder logout = new Recorder();
        plugin.logout(activity, logout);
        BMApi.switchListener.onBmSwitchAccount(() -> switched[0]++);
        assertEquals(1, switched[0]);
        assertEquals(Arrays.asList(10000, 10000), logout.codes);
        assertTrue(ShadowLog.getLogsForTag("SDKBridge").isEmpty());

        BMApi.switchListener.onBmSwitchAccount(null);
        assertEquals(2, logout.codes.size());
        assertEquals(1, ShadowLog.getLogsForTag("SDKBridge").size());
    }

    /**
     * Logout needs no init and answers 10000 at once.
     */
    @Test
    public void logoutSucceedsAtOnce() {
        plugin.logout(activity, callback);
        assertEquals(Arrays.asList(10000), callback.codes);
    }

    /**
     * Only role type 2 reaches reportServiceInfo, so a null role and type 3 are skipped; a missing
     * serverName is reported as 1区.
     */
    @Test
    public void roleUpdateReportsOnlyTypeTwoWithDefaultServerName() {
        plugin.updateRoleInfo(false, null, callback);
        plugin.updateRoleInfo(false, gson.fromJson("{\"type\":3,\"serverName\":\"S3\"}", SZRoleInfo.class), callback);
        assertNull(BMApi.serviceInfo);
        plugin.updateRoleInfo(false, gson.fromJson("{\"type\":2,\"serverName\":\"S2\"}", SZRoleInfo.class), callback);
        assertEquals("S2", BMApi.serviceInfo);
        plugin.updateRoleInfo(false, gson.fromJson("{\"type\":2}", SZRoleInfo.class), callback);
        assertEquals("1区", BMApi.serviceInfo);
    }

    /**
     * Puts the role on the SZSDK singleton, where pay reads its fallbacks; null clears it. Then
     * pays with order id o1 and returns the bundle the stub captured. The stub answers each pay
     * with an error, so every call first adds 10001.
     */
    private Bundle pay(String order, String role) {
        SZSDK.getInstance().setRoleInfo(role == null ? null : gson.fromJson(role, SZRoleInfo.class));
        plugin.pay(activity, callback, gson.fromJson(order, SZOrderInfo.class),
                gson.fromJson("{\"order_id\":\"o1\"}", SZOrderResult.class));
        return BMApi.payBundle;
    }

    /**
     * Price 19.99 becomes 1999 in totalAmount, times 100 as a long. An empty role serverName gives
     * 1区, a missing roleName gives dd, and an unset roleServerId of 0 gives serviceId 1.
     */
    @Test
    public void payUsesRoleFallbacksAndMapsResults() {
        Bundle bundle = pay("{\"itemPrice\":\"19.99\",\"itemName\":\"gems\"}", "{\"serverName\":\"\"}");
        assertEquals("gems", bundle.getString("productName"));
        assertEquals(1999L, bundle.getLong("totalAmount"));
        assertEquals("o1", bundle.getString("gameOrderNo"));
        assertEquals("dd", bundle.getString("roleName"));
        assertEquals("1区", bundle.getString("serviceName"));
        assertEquals(1L, bundle.getLong("serviceId"));
        assertEquals(Arrays.asList(10001), callback.codes);

        BMApi.payListener.onPaymentSuccess(0, "ok", "o1");
        BMApi.payListener.onPayCancel("o1");
        assertEquals(Arrays.asList(10001, 10000, 10002), callback.codes);
    }

    /**
     * Order values win over role values, and an empty price gives 0. A non-numeric order serverId
     * such as s7 drops serviceId even though the role has 5. An empty order falls back to the
     * role, and with no role, roleName is empty and serviceId absent.
     */
    @Test
    public void payPrefersOrderValuesAndDropsNonNumericServerId() {
        Bundle bundle = pay("{\"itemPrice\":\"\",\"serverId\":\"s7\",\"serverName\":\"Os\",\"roleName\":\"Or\"}",
                "{\"roleServerId\":5,\"serverName\":\"Rs\",\"roleName\":\"Rr\"}");
        assertEquals(0L, bundle.getLong("totalAmount"));
        assertEquals("Os", bundle.getString("serviceName"));
        assertEquals("Or", bundle.getString("roleName"));
        assertFalse(bundle.containsKey("serviceId"));

        bundle = pay("{}", "{\"roleServerId\":5,\"serverName\":\"Rs\",\"roleName\":\"Rr\"}");
        assertEquals(5L, bundle.getLong("serviceId"));
        assertEquals("Rs", bundle.getString("serviceName"));
        assertEquals("Rr", bundle.getString("roleName"));

        bundle = pay("{}", null);
        assertEquals("", bundle.getString("roleName"));
        assertFalse(bundle.containsKey("serviceId"));
    }

    /**
     * Back cannot dismiss the exit dialog: it is not cancelable, and its key listener consumes
     * Back but passes Menu on. The listener is read by reflection because AlertDialog has no
     * getter. The neutral 取消 button closes it with no callback; idling the main looper lets the
     * dismissal run first.
     */
    @Test
    public void exitAsksInADialogThatOnlyItsButtonsClose() {
        plugin.exit(activity, callback);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定退出游戏？", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        DialogInterface.OnKeyListener keys = ReflectionHelpers.getField(dialog, "mOnKeyListener");
        assertTrue(keys.onKey(dialog, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(keys.onKey(dialog, KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));

        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(callback.codes.isEmpty());
    }

    /**
     * onDestroy before init finds no BMApi to release; after init it reaches the instance that
     * init created.
     */
    @Test
    public void destroyReleasesBmApiOnlyAfterInit() {
        plugin.onDestroy(activity);
        assertFalse(BMApi.destroyed);
        initWith("1");
        plugin.onDestroy(activity);
        assertTrue(BMApi.destroyed);
    }
}
