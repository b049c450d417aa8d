/*
 * Drives the SDK through PPKKSDK's static calls, with the manager's channel replaced by a
 * PPKKDefaultChannel, and checks what the game's listeners hear. setUp boots the app, resets
 * stored state and saves the existing channel. It then forces default-channel mode, clears the
 * inner SDK's init flag and attaches the SDK to a plain Activity kept in PKSession.activity.
 * tearDown undoes this. Each test first calls init or logIn, then acts and reads heard and
 * lastResult, which every listener() instance writes to. The cashier tests go through openCashier,
 * which waits for PunkPayActivity and builds its list rows before any row is tapped.
 */
package ppkk.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ppkk.punk.sdkcore.test.MainActivityTest.freshInstall;
import static ppkk.punk.sdkcore.test.MainActivityTest.register;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.boot;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.byText;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.closeAll;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.id;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.leaveAndReturn;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.open;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.settle;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.tap;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.tapText;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.text;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.toast;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.top;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.until;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.view;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ppkk.PKListener;
import ppkk.PKSession;
import ppkk.PPKKSDK;
import ppkk.hnxd.pksuper.protocol.huo.PkSwitchPay;
import ppkk.hnxd.pksuper.protocol.response.PkCreateOrder;
import ppkk.hnxd.pksuper.protocol.sdk.IPKGameActivityListener;
import ppkk.hnxd.pksuper.protocol.sdk.PKGameSDK;
import ppkk.hnxd.pksuper.protocol.utils.PkGameManager;
import ppkk.punk.gamesdk.inner.InnerSdkManager;
import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.punk.sdkcore.domain.NetworkApiTest.Recorder;
import ppkk.punk.sdkcore.domain.pojo.PayPageResultBean;
import ppkk.punk.sdkcore.ui.activity.PayWebViewActivity;
import ppkk.punk.sdkcore.ui.activity.PayWxWebViewActivity;
import ppkk.punk.sdkcore.ui.activity.PunkPayActivity;
import ppkk.vender.gson.Gson;
import ppkk.vender.utilcode.util.SPUtils;
import stubs.server.GameServer;

/**
 * A game without a channel class, called through PPKKSDK as a game calls it: the default channel,
 * PKGameSDK → huo.Pk* → the inner SDK → the core's screens and cashier → the host class → the game's
 * listeners. The stand-ins take no payment, so every pay ends failed.
 */
@RunWith(RobolectricTestRunner.class)
public class PPKKDefaultChannelTest {
    /**
     * Each listener callback appends its name and success flag here, so a test can compare the
     * whole call sequence as one string, e.g. "[init true, login true]".
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * The result map of the latest callback, whichever listener fired; each callback overwrites
     * it.
     */
    private Map<String, String> lastResult;
    /**
     * The channel the manager held before setUp; tearDown puts it back so later test classes see
     * the manager as they expect.
     */
    private PPKKApi channelClass;

    @Before
    public void setUp() throws Exception {
        Application app = boot();
        freshInstall();
        // This app has a channel class; these tests are the app without one, in a fresh process.
        channelClass = PPKKChannelManager.getInstance().Channel();
        // Runs before PPKKSDK is attached, so the PKGameSDK built after mInstance is cleared sees
        // the default channel.
        channelMode(new PPKKDefaultChannel(), false);
        // Clearing the flag makes the inner SDK count as not yet initialized in this run.
        InnerSdkManager.getInstance().setHasInitSdk(false);
        PPKKSDK.applicationAttachBaseContext(app);
        // This is the PPKKDefaultChannel just installed by channelMode, not the app's own channel
        // class.
        PPKKChannelManager.getInstance().Channel().onCreate(app);
        // A plain Activity stands for the game's screen; the SDK calls below take it from
        // PKSession.
        PKSession.activity = open(new Intent(app, Activity.class));
    }

    @After
    public void tearDown() {
        // Runs while the activities still exist, before closeAll destroys them.
        PunkSdkManager.getInstance().getAttachViewController().cleanUpBeforeDestroy();
        closeAll();
        // Restores the original channel and mode, and clears PKGameSDK's instance again so the
        // next user rebuilds it.
        channelMode(channelClass, true);
        freshInstall();
        // logIn stores this flag; removing it lets the next test see the first-run notice again,
        // which initWaitsForTheFirstRunNotice needs.
        SPUtils.getInstance().remove("SP_LOCAL_SHOW_PERMISSIONS_KEY");
    }

    /** The manager's pick without the channel class; PKGameSDK takes huo.Pk* only then, and looks again when new. */
    private static void channelMode(PPKKApi channel, boolean isChannel) {
        ReflectionHelpers.setField(PPKKChannelManager.getInstance(), "mChannel", channel);
        ReflectionHelpers.setField(PPKKChannelManager.getInstance(), "isChannel", isChannel);
        // Nulling the singleton makes the next PKGameSDK.getInstance() build a new one that reads
        // the fields set above.
        ReflectionHelpers.setStaticField(PKGameSDK.class, "mInstance", null);
    }

    /**
     * Each call returns a new listener tagged with name, and all of them share heard and
     * lastResult.
     */
    private PKListener listener(final String name) {
        return new PKListener() {
            @Override
            public void onFinish(Map<String, String> result, boolean isSuccess) {
                heard.add(name + " " + isSuccess);
                lastResult = result;
            }
        };
    }

    private void init() throws Exception {
        // The init and logout listeners are registered together here, which is why a later
        // PPKKSDK.loginOut reports under the name logout.
        PPKKSDK.sdkInit(PKSession.activity, 0, listener("init"), listener("logout"));
        // Gives init three seconds to report before the caller checks heard.
        settle(3);
    }

    /** A later start, the first-run notice agreed to before, and a new account logged in. */
    private void logIn() throws Exception {
        // With the notice marked as agreed, init reports without a tap, unlike in
        // initWaitsForTheFirstRunNotice.
        SPUtils.getInstance().put("SP_LOCAL_SHOW_PERMISSIONS_KEY", true);
        init();
        PPKKSDK.login(listener("login"));
        settle(2);
        register();
        settle(2);
        // Every caller relies on exactly init then login having succeeded; clearing heard
        // afterwards leaves only the caller's own events to assert.
        assertEquals("[init true, login true]", heard.toString());
        heard.clear();
    }

    @Test
    public void initWaitsForTheFirstRunNotice() throws Exception {
        init();
        // With no stored agreement, init holds back its report while the notice is shown.
        assertTrue(heard.isEmpty());
        tapText("已阅读同意");
        // Tapping the notice's button releases the held init report.
        settle(2.5);
        assertEquals("[init true]", heard.toString());
    }

    @Test
    public void loginReachesTheGameThroughTheHost() throws Exception {
        logIn();
        // the publish server's user for the core's login, and its token for the game server
        String memId = PunkSdkManager.getInstance().getUser().mem_id;
        assertEquals(memId, lastResult.get("mem_id"));
        // user_id carries the same value as mem_id.
        assertEquals(memId, lastResult.get("user_id"));
        assertFalse(lastResult.get("token").isEmpty());
    }

    @Test
    public void logoutAndExitReachTheGame() throws Exception {
        logIn();
        // The first logout ends the session and reports true; the second, with no one logged in,
        // reports false, as the expected sequence shows.
        PPKKSDK.loginOut();
        settle(2);
        PPKKSDK.loginOut();
        settle(2);
        // exit still reports true after both logouts.
        PPKKSDK.exit(listener("exit"));
        settle(0.5);
        assertEquals("[logout true, logout false, exit true]", heard.toString());
    }

    @Test
    public void payThroughThePluginEndsUnpaid() throws Exception {
        logIn();
        openCashier();
        // pay() sends productName Gems and money 6, which the cashier shows as ¥6.0.
        assertEquals("Gems ¥6.0", text("punk_sdk_tv_product_name") + " " + amount());
        // The cashier's intent carries the order as JSON; its order_id is what the plugin's
        // message below must quote.
        String orderId = new Gson().fromJson(top().getIntent().getStringExtra("data"), PayPageResultBean.class).getOrder_id();
        choose("银联支付");
        tap("punk_sdk_btn_confirm");
        // Waits until the cashier has closed, by which time the pay listener has reported.
        until(() -> !(top() instanceof PunkPayActivity));
        assertEquals("[pay false]", heard.toString());
        // the plugin's answer for this order reached the publish layer
        assertTrue(ShadowLog.getLogsForTag("qhgame").stream().anyMatch(log -> log.msg.endsWith("paymentError : 订单" + orderId + "未支付")));
    }

    @Test
    public void chosenCouponLowersTheAmountAndIsSpent() throws Exception {
        logIn();
        openCashier();
        // the stand-in's rule: a new account holds one ¥1 coupon for orders of ¥6 or more
        tap("ll_item");
        // The first tap selects the coupon, so 6 − 1 = 5; the second tap deselects it and the
        // amount returns to 6.
        assertEquals("¥5.0", amount());
        tap("ll_item");
        assertEquals("¥6.0", amount());
        // Selected again so that the order is placed with the coupon.
        tap("ll_item");
        tap("punk_sdk_btn_confirm");
        until(() -> top() instanceof PayWebViewActivity);
        // The order opens a web page on the game server's page/alipay path, carrying the order id.
        assertTrue(shadowOf((WebView) view("webview")).getLastLoadedUrl().startsWith(GameServer.ensureStarted() + "page/alipay?order_id="));
        // Backing out of the page without paying reports pay false.
        top().onBackPressed();
        settle(1);
        assertEquals("[pay false]", heard.toString());

        openCashier();
        // A second order shows no coupon row, so the first order used up the coupon even though it
        // stayed unpaid.
        assertNull(view("ll_item"));
    }

    @Test
    public void weChatPageAsksForTheOrderOnReturn() throws Exception {
        logIn();
        openCashier();
        choose("微信支付");
        tap("punk_sdk_btn_confirm");
        // Without WeChat the WeChat page cancels at once.
        assertEquals(PKSession.activity.getString(id("qhpunk_sdk_no_wechat", "string")), toast());
        assertEquals("[pay false]", heard.toString());

        ResolveInfo weChat = new ResolveInfo();
        weChat.activityInfo = new ActivityInfo();
        weChat.activityInfo.packageName = "com.tencent.mm";
        weChat.activityInfo.name = "WeChat";
        shadowOf(PKSession.activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://")), weChat);
        openCashier();
        choose("微信支付");
        tap("punk_sdk_btn_confirm");
        until(() -> top() instanceof PayWxWebViewActivity);
        WebView page = (WebView) view("webview");
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(GameServer.ensureStarted() + "page/wxpay?order_id="));
        // a call comes before the player pays: the page stays and reports nothing
        leaveAndReturn();
        settle(2);
        assertTrue(top() instanceof PayWxWebViewActivity);
        assertEquals("[pay false]", heard.toString());
        // the page hands its pay link to WeChat; back from WeChat it asks v9/order/query, and the
        // order is still unpaid
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://wap/pay?prepayid=1");
        leaveAndReturn();
        // Waits for the second report, the one that follows the order query.
        until(() -> heard.size() == 2);
        assertEquals("[pay false, pay false]", heard.toString());
    }

    @Test
    public void anOrderThePublishServerRefusesEndsUnpaid() throws Exception {
        logIn();
        // a publish token the server no longer knows: order/create is refused
        String token = PkGameManager.getInstance().getToken();
        // The real token is saved first and restored in finally, so a failing assertion cannot
        // leave later tests with the bad token.
        PkGameManager.getInstance().setToken("expired");
        try {
            pay();
            until(() -> !heard.isEmpty());
            assertEquals("[pay false]", heard.toString());
        } finally {
            PkGameManager.getInstance().setToken(token);
        }
    }

    @Test
    public void switchPayWhoseSdkCannotStartEndsUnpaid() throws Exception {
        logIn();
        // PkSwitchPay is called directly rather than through PPKKSDK.pay, so the channel's
        // payListener is set by hand to route its report into heard.
        ReflectionHelpers.setField(PPKKChannelManager.getInstance().Channel(), "payListener", listener("pay"));
        // the inner SDK is started again before this first switch payment, and its server refuses it
        InnerSdkManager.getInstance().setHasInitSdk(false);
        shadowOf(PKSession.activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Recorder startup = new Recorder();
        // The Recorder answers every /v9/app/startup request with this body.
        startup.answer = "{\"code\":1001,\"msg\":\"refused\",\"data\":null}";
        GameServer.httpServer().createContext("/v9/app/startup", startup);
        try {
            // An empty PkCreateOrder is passed; the test only checks that the listener hears pay
            // false.
            new PkSwitchPay(PKSession.activity).onPay(new PkCreateOrder());
            until(() -> !heard.isEmpty());
            assertEquals("[pay false]", heard.toString());
        } finally {
            // Removed in finally so the refusing answer applies to this test only.
            GameServer.httpServer().removeContext("/v9/app/startup");
        }
    }

    @Test
    public void aKeyOtherThanBackPressedTwiceLeavesTheGameOpen() throws Exception {
        // The listener through which PKGameSDK receives the activity's key events, read by
        // reflection.
        IPKGameActivityListener game = ReflectionHelpers.getField(PKGameSDK.getInstance(), "mActivityListener");
        KeyEvent volumeUp = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        game.onKeyDown(PKSession.activity, KeyEvent.KEYCODE_VOLUME_UP, volumeUp);
        // no exit prompt (were there one, the next press would end the process)
        assertNull(toast());
        game.onKeyDown(PKSession.activity, KeyEvent.KEYCODE_VOLUME_UP, volumeUp);
        // Two presses of a key other than back leave the activity running.
        assertFalse(PKSession.activity.isFinishing());
    }

    private void pay() {
        Map<String, String> p = new HashMap<>();
        // The nanoTime suffix gives each call a new cpOrderId, so two orders in one test are
        // distinct.
        p.put("cpOrderId", "cp" + System.nanoTime());
        p.put("money", "6");
        p.put("productId", "gem");
        p.put("productName", "Gems");
        p.put("roleId", "r1");
        p.put("roleLevel", "3");
        p.put("roleName", "Hero");
        p.put("serverId", "s1");
        p.put("serverName", "S1");
        p.put("ext", "x");
        PPKKSDK.pay(p, listener("pay"));
    }

    private void openCashier() throws Exception {
        pay();
        until(() -> top() instanceof PunkPayActivity);
        // Robolectric does not lay out list rows by itself; populateItems creates them from the
        // adapters so the pay type and coupon rows can be found and tapped.
        shadowOf((ListView) view("punk_sdk_lv_pay_type")).populateItems();
        shadowOf((ListView) view("punk_sdk_lv_voucher")).populateItems();
    }

    /** The cashier's amount (a coupon row has a tv_money too). */
    private static String amount() {
        // findViewById returns the first match in the activity's view tree, which the assertions
        // take to be the cashier's amount.
        return ((TextView) top().findViewById(id("tv_money"))).getText().toString();
    }

    /** Taps the cashier's row of that payway. */
    private static void choose(String payway) throws Exception {
        // The payway's text sits inside the row; climbing to the first ancestor with a click
        // listener reaches the row itself.
        View row = byText(payway);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Half a second lets the cashier apply the selection.
        settle(0.5);
    }
}
