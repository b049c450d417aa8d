/*
 * Drives the test game screen in channel mode and reads what it shows. Each test taps buttons
 * through tap(), which clears the message view, clicks, and polls until new text appears. It then
 * checks the adapter's state through AdapterFactory, the QuickSDK and qhgame log tags, or server
 * answers. Tests that change shared switches (the GPApiFactory flags or the manifest metadata)
 * restore them in a finally block. The role test sends a role report and then keeps creating
 * orders through PKGameSdkEngine until the server's answer carries that role's vip level.
 */
package com.selrivik.pksuper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import com.quicksdk.apiadapter.qinghuagame.AdapterFactory;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.veltevio.sdk.access.GPApiFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import ppkk.hnxd.pksuper.protocol.PKGameHttpResponseSimpleHandler;
import ppkk.hnxd.pksuper.protocol.PKGameResponseResult;
import ppkk.hnxd.pksuper.protocol.request.PKPayInfo;
import ppkk.hnxd.pksuper.protocol.response.PkCreateOrder;
import ppkk.hnxd.pksuper.protocol.sdk.PKGameSdkEngine;
import stubs.launcher.Device;

/** The game's jobs through the channel adapter, as the test game screen joins them (channel mode). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity screen;
    /**
     * Written by the create-order callback on a later pass of the main loop; vipOfAnOrderFor sets
     * it to null first and then polls until it is filled.
     */
    private PkCreateOrder order;

    @Before
    public void setUp() throws Exception {
        app = Device.boot();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        screen = controller.get();
    }

    /** Taps a button and waits for the screen to show the answer. */
    private String tap(int id) throws InterruptedException {
        TextView message = screen.findViewById(R.id.tv_message);
        // Clearing first lets the loop tell a fresh answer from the last one; after 40 empty
        // rounds the returned text is empty.
        message.setText("");
        screen.findViewById(id).performClick();
        for (int i = 0; i < 40 && message.length() == 0; i++) {
            Device.settle(0.5);
        }
        return message.getText().toString();
    }

    private String initAndLogin() throws InterruptedException {
        assertEquals("init success", tap(R.id.init_btn));
        String login = tap(R.id.login_btn);
        // The uid must be all digits, so any other login text fails here with the full message
        // shown.
        assertTrue(login, login.matches("login success: uid=\\d+"));
        return login;
    }

    @Test
    public void loginGivesTheGameThePublishUser() throws Exception {
        String login = initAndLogin();
        UserInfo user = new AdapterFactory().adtUser().getUserInfo(screen);
        // Ties the uid shown on screen to the one the adapter hands the game.
        assertEquals(login, "login success: uid=" + user.getUID());
        assertTrue(user.getToken().length() > 0);
    }

    @Test
    public void verifiedInfoGoesToTheGameAndThePlugin() throws Exception {
        initAndLogin();
        UserInfo user = new AdapterFactory().adtUser().getUserInfo(screen);
        assertTrue(new AdapterFactory().adtExtend().isFunctionSupported(105));
        List<JSONObject> heard = new ArrayList<>();
        // Each JSON object the extend function reports is collected, so the assertion below also
        // proves it reports exactly once.
        new AdapterFactory().adtExtend().callFunctionWithParamsCallBack(screen, 105, heard::add);
        assertEquals("[{\"uid\":\"" + user.getUID() + "\",\"age\":-1,\"realName\":false,\"resumeGame\":true,"
                + "\"other\":\"\"}]", heard.toString());
        // The private fields are read by reflection; the user keeps age -1 and realName as "0" for
        // the unverified result reported above.
        assertEquals("0", ReflectionHelpers.getField(user, "realName"));
        assertEquals("-1", ReflectionHelpers.getField(user, "age"));
        List<ShadowLog.LogItem> plugin = ShadowLog.getLogsForTag("QuickSDK");
        // Only the last QuickSDK log line is checked, and it must carry the user's own toString.
        assertEquals("callPlugin 10086 [" + user + "]", plugin.get(plugin.size() - 1).msg);
    }

    @Test
    public void reportedRoleReachesTheServer() throws Exception {
        initAndLogin();
        // nanoTime makes the role id new on every run, so a role reported in an earlier run cannot
        // satisfy the check.
        String roleId = "r" + System.nanoTime();
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("7");
        role.setServerName("server 7");
        role.setGameRoleID(roleId);
        role.setGameRoleName("hero");
        role.setGameRoleLevel("12");
        new AdapterFactory().adtUser().setGameRoleInfo(screen, role, false);

        // The server answers an order with the vip level of the role reported for it (sent as "1").
        String vip = null;
        // The role report is sent asynchronously, so up to 10 orders are made until one comes back
        // with vip "1".
        for (int i = 0; i < 10 && !"1".equals(vip); i++) {
            vip = vipOfAnOrderFor(roleId);
        }
        assertEquals("1", vip);
    }

    private String vipOfAnOrderFor(String roleId) throws InterruptedException {
        PKPayInfo pay = new PKPayInfo();
        pay.setAmount("6");
        pay.setRole_id(roleId);
        pay.setRole_name("hero");
        pay.setRole_level(12);
        pay.setZone_id("7");
        pay.setZone_name("server 7");
        pay.setProduct_id("gem60");
        pay.setProduct_name("60 gems");
        // The "8" prefix follows channel type 8, and the time keeps each cp order number distinct
        // between tries.
        pay.setCp_order_sn("8" + System.currentTimeMillis());
        order = null;
        PKGameSdkEngine.getInstance().onCreateOrder(pay, new PKGameHttpResponseSimpleHandler() {
            @Override
            public void onAsyncResponseSuccess(int flag, PKGameResponseResult response) {
                order = response.parseDataObject(PkCreateOrder.class);
            }
        });
        for (int i = 0; i < 40 && order == null; i++) {
            Device.settle(0.5);
        }
        // Reached only once the success callback has set order, or after 40 rounds with order
        // still null.
        return order.getRoleInfo().getVip();
    }

    @Test
    public void payEndsWithWhatTheChannelAnswers() throws Exception {
        initAndLogin();
        String unpaid = tap(R.id.pay_btn);
        // Without the buy flag the channel answers with a failure: an 8-prefixed order id and an
        // empty reason after the space.
        assertTrue(unpaid, unpaid.matches("pay failed: 8\\d+ "));
        GPApiFactory.setBuyPays(true);
        try {
            String paid = tap(R.id.pay_btn);
            assertTrue(paid, paid.matches("pay success: 8\\d+"));
        } finally {
            GPApiFactory.setBuyPays(false);
        }
    }

    @Test
    public void logoutIsAnsweredOrLogsInAgain() throws Exception {
        String login = initAndLogin();
        assertEquals("logout success", tap(R.id.logout_btn));
        // After logout the adapter holds no user.
        assertNull(new AdapterFactory().adtUser().getUserInfo(screen));

        // The manifest metadata is reached through Robolectric's shadow package manager, and
        // changing it affects later reads in the same test.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        String before = meta.getString("loginout_2login");
        // With loginout_2login set to "anm1", the second logout answers with a fresh login instead
        // of "logout success".
        meta.putString("loginout_2login", "anm1");
        try {
            // The same text as the first login means the same uid came back.
            assertEquals(login, tap(R.id.logout_btn));
        } finally {
            // The earlier value is restored even if the assertion fails.
            meta.putString("loginout_2login", before);
        }
    }

    @Test
    public void initTheChannelRefusesIsAnswered() throws Exception {
        GPApiFactory.setInitFails(true);
        try {
            // A refused init shows an empty reason after "init failed: ".
            assertEquals("init failed: ", tap(R.id.init_btn));
        } finally {
            GPApiFactory.setInitFails(false);
        }
    }

    @Test
    public void exitIsAnswered() throws Exception {
        // Exit is checked only after init has answered.
        assertEquals("init success", tap(R.id.init_btn));
        assertEquals("exit success", tap(R.id.exit_btn));
    }

    @Test
    public void lifecycleReachesTheSdk() throws Exception {
        // (onDestroy is left out: there the SDK recycles and ends the process.)
        controller.pause().stop().restart().start().resume();
        List<String> heard = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("qhgame")) {
            // Messages are trimmed before comparison; each expected entry keeps the two spaces
            // after "[qhgame]:".
            heard.add(item.msg.trim());
        }
        for (String event : new String[]{"onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart"}) {
            assertTrue(event + " in " + heard, heard.contains("[qhgame]:  " + event));
        }
    }
}
