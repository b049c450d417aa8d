/*
 * Tests PunkSdkManager, the game-facing API of the inner SDK, from a plain Activity. Every
 * listener records what it hears as a string in heard, and the test compares that list with the
 * expected order. firstRun and initAgreed prepare the privacy notice as not yet agreed or already
 * agreed, through the SP_LOCAL_SHOW_PERMISSIONS_KEY preference, and reset InnerSdkManager's init
 * flag so initSdk runs again. tearDown calls freshInstall so no login, saved account or SDK view
 * carries into the next test. Tests that script server answers mount Recorder handlers on
 * GameServer paths and remove them in finally.
 */
package ppkk.punk.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ppkk.punk.sdkcore.test.MainActivityTest.freshInstall;
import static ppkk.punk.sdkcore.test.MainActivityTest.register;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.boot;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.byText;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.closeAll;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.open;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.settle;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.tapText;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.toast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ppkk.punk.dl.SdkDLApi;
import ppkk.punk.gamesdk.dl.DLHostLinkPluginManager;
import ppkk.punk.gamesdk.inner.InnerSdkManager;
import ppkk.punk.gamesdk.inner.SdkHostApi;
import ppkk.punk.gamesdk.listener.OnInitSdkListener;
import ppkk.punk.gamesdk.listener.OnLoginListener;
import ppkk.punk.gamesdk.listener.OnPaymentListener;
import ppkk.punk.gamesdk.listener.SubmitRoleInfoCallBack;
import ppkk.punk.gamesdk.model.CustomPayParam;
import ppkk.punk.gamesdk.model.LoginErrorMsg;
import ppkk.punk.gamesdk.model.LogincallBack;
import ppkk.punk.gamesdk.model.PaymentCallbackInfo;
import ppkk.punk.gamesdk.model.PaymentErrorMsg;
import ppkk.punk.gamesdk.model.RoleInfo;
import ppkk.punk.sdkcore.domain.NetworkApiTest.Recorder;
import ppkk.vender.utilcode.util.SPUtils;
import stubs.launcher.Device;
import stubs.server.GameServer;

/** The inner SDK's game API: its results come back from the core through the host class. */
@RunWith(RobolectricTestRunner.class)
public class PunkSdkManagerTest {
    /**
     * Shared by every listener the tests create; tests clear it between steps so each assertion
     * sees only the callbacks of that step.
     */
    private final List<String> heard = new ArrayList<>();

    @After
    public void tearDown() {
        // The login and the views live as long as the process, so they are cleared after every
        // test.
        freshInstall();
    }

    @Test
    public void roleSubmitReachesTheGameCallback() throws Exception {
        Application app = boot();
        // the publish side, which names the SDK server, is not part of this test
        PunkSdkManager sdk = initAgreed(app);
        // Gives init time to answer first, so "init 200" comes before "login" in heard.
        settle(3);
        sdk.addLoginListener(new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack logincallBack) {
                heard.add("login");
            }

            @Override
            public void loginError(LoginErrorMsg loginErrorMsg) {
                heard.add("loginError");
            }
        });
        sdk.showLogin(false);
        settle(2);
        register();
        settle(1);
        assertEquals("[init 200, login]", heard.toString());
        // Cleared so the role checks count only submit callbacks.
        heard.clear();

        RoleInfo role = new RoleInfo();
        role.setRole_id("r1");
        role.setRole_name("knight");
        role.setRole_level(3);
        role.setServer_id("s1");
        role.setServer_name("server 1");
        role.setEvent(1);
        sdk.setRole(role, callback());
        settle(2);
        // An empty role id makes the submit fail with "角色信息不完整" instead of reaching success.
        role.setRole_id("");
        sdk.setRole(role, callback());
        settle(2);
        assertEquals("[submitSuccess, submitFail 角色信息不完整]", heard.toString());
        // a role without its event type is stopped by the core before the server
        role.setEvent(0);
        sdk.setRole(role, callback());
        settle(2);
        assertEquals("角色上传类型不能为空！", toast());
        // Still two entries: the event-0 submit shows only a toast and calls neither callback.
        assertEquals(2, heard.size());
    }

    @Test
    public void firstRunNoticeAnswersForTheScreenItIsShownOn() throws Exception {
        Application app = boot();
        firstRun();
        PunkSdkManager sdk = PunkSdkManager.getInstance();
        // The first initSdk shows the notice over this Activity.
        sdk.initSdk(open(new Intent(app, Activity.class)), initListener());
        settle(1);
        // the game's screen is made anew (as when the device is turned) before the player answers
        closeAll();
        Activity game = open(new Intent(app, Activity.class));
        // A second initSdk on the new screen; answering the notice must act on this screen, not
        // the closed one.
        sdk.initSdk(game, initListener());
        tapText("不同意退出");
        // Tapping disagree finishes the screen passed to the latest initSdk.
        assertTrue(game.isFinishing());
    }

    @Test
    public void noticeAgreedToDuringThePreloadStartsTheCoreOnce() throws Exception {
        Application app = boot();
        Device.pointCoreAtServer();
        firstRun();
        final PunkSdkManager sdk = PunkSdkManager.getInstance();
        final Activity game = open(new Intent(app, Activity.class));
        final OnInitSdkListener listener = initListener();
        sdk.initSdk(game, listener);
        // the player agrees at once, before the plugin preload has answered; both loads end meanwhile
        byText("已阅读同意").performClick();
        // Real time passes, so background loads on other threads can end before the next step.
        Thread.sleep(500);
        // the game starts the SDK again right after, before the core has answered
        new Handler(Looper.getMainLooper()).post(() -> sdk.initSdk(game, listener));
        settle(3);
        // One "init 200" only: the repeated initSdk and the agreement did not start the core
        // twice.
        assertEquals("[init 200]", heard.toString());
    }

    @Test
    public void shippedPluginListWithoutAStandAlonePluginLoads() throws Exception {
        Application app = boot();
        // the plugin list in the app's assets (punksdkv1/plugin.json) is empty
        assertTrue(SdkDLApi.loadAllPlugin(app, "{}", SdkHostApi.class));
        assertNull(DLHostLinkPluginManager.getInstance().getPluginClassLoader());
    }

    /** A first start in a fresh process: the notice not yet agreed to, nothing loaded. */
    private void firstRun() {
        freshInstall();
        // Removing the key leaves the notice unanswered, so initSdk shows it.
        SPUtils.getInstance().remove("SP_LOCAL_SHOW_PERMISSIONS_KEY");
        // Cleared so initSdk runs its full start again instead of treating the SDK as started.
        InnerSdkManager.getInstance().setHasInitSdk(false);
    }

    /** A start after the notice was agreed to, on the core pointed at the server stand-in. */
    private PunkSdkManager initAgreed(Application app) throws Exception {
        Device.pointCoreAtServer();
        freshInstall();
        // Marks the notice as agreed, so initSdk goes straight to starting the core.
        SPUtils.getInstance().put("SP_LOCAL_SHOW_PERMISSIONS_KEY", true);
        InnerSdkManager.getInstance().setHasInitSdk(false);
        PunkSdkManager sdk = PunkSdkManager.getInstance();
        sdk.initSdk(open(new Intent(app, Activity.class)), initListener());
        return sdk;
    }

    private OnInitSdkListener initListener() {
        return new OnInitSdkListener() {
            @Override
            public void initSuccess(String code, String msg) {
                heard.add("init " + code);
            }

            @Override
            public void initError(String code, String msg) {
                heard.add("initError " + code);
            }
        };
    }

    @Test
    public void initAndAPreorderWithoutItsOrderReachTheGameOnce() throws Exception {
        Application app = boot();
        // the startup asks for a second native init, and the order comes back without its body
        Recorder startup = new Recorder();
        startup.answer = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"toggle\":2,\"user_token\":\"\",\"hb_time\":60,"
                + "\"auto_login\":1,\"float_status\":2}}";
        Recorder preorder = new Recorder();
        preorder.answer = "{\"code\":200,\"msg\":\"success\",\"data\":null}";
        // Both paths answer with the scripted bodies until they are removed in the finally block.
        GameServer.httpServer().createContext("/v9/app/startup", startup);
        GameServer.httpServer().createContext("/v9/pay/preorder", preorder);
        try {
            PunkSdkManager sdk = initAgreed(app);
            settle(4);
            // Even when startup asks for a second native init, the game hears init only once.
            assertEquals("[init 200]", heard.toString());
            sdk.showLogin(false);
            settle(2);
            register();
            // Cleared so only the payment callbacks are counted.
            heard.clear();

            RoleInfo role = new RoleInfo();
            role.setRole_id("r1");
            role.setRole_name("knight");
            role.setServer_id("s1");
            role.setServer_name("server 1");
            role.setEvent(1);
            CustomPayParam pay = new CustomPayParam();
            pay.setCp_order_id("cp1");
            // A price of 6 comes back as the error's money, printed as 6.0.
            pay.setProduct_price(6);
            pay.setProduct_id("p1");
            pay.setProduct_name("gems");
            pay.setRole(role);
            sdk.showPay(pay, new OnPaymentListener() {
                @Override
                public void paymentSuccess(PaymentCallbackInfo info) {
                    heard.add("paid");
                }

                @Override
                public void paymentError(PaymentErrorMsg error) {
                    heard.add("payError " + error.code + " " + error.msg + " " + error.money);
                }
            });
            settle(2);
            // One error with code -1 and "支付调用失败": the preorder answer with null data ends the
            // payment without a success.
            assertEquals("[payError -1 支付调用失败 6.0]", heard.toString());
        } finally {
            // Removing the contexts means later tests do not get these scripted answers.
            GameServer.httpServer().removeContext("/v9/app/startup");
            GameServer.httpServer().removeContext("/v9/pay/preorder");
        }
    }

    private SubmitRoleInfoCallBack callback() {
        return new SubmitRoleInfoCallBack() {
            @Override
            public void submitSuccess() {
                heard.add("submitSuccess");
            }

            @Override
            public void submitFail(String msg) {
                heard.add("submitFail " + msg);
            }
        };
    }
}
