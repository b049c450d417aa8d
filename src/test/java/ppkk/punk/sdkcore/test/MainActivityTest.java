/*
 * Drives the core SDK's own test screen through the CoreScreensTest helpers, which tap and type by
 * view id name and read toasts and the top Activity. The tests run against the GameServer. Each
 * test starts from freshInstall and opens MainActivity, then checks outcomes through toasts,
 * LoginControl.isLogin, PunkSdkManager.isNotifyLogin and the saved accounts in UserLoginInfodao.
 * Tests that script answers mount a Recorder, or a handler blocked on a latch, on a GameServer
 * path and remove it in finally. register, assertLoggedIn, freshInstall and newName are public and
 * static because other test classes call them.
 */
package ppkk.punk.sdkcore.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.boot;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.open;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.settle;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.tap;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.text;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.texts;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.toast;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.top;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.type;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.until;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.view;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import ppkk.punk.game.sdk.db.LoginControl;
import ppkk.punk.game.sdk.db.impl.UserLoginInfodao;
import ppkk.punk.game.sdk.domain.UserInfo;
import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.punk.sdkcore.SdkConstant;
import ppkk.punk.sdkcore.domain.NetworkApiTest.Recorder;
import ppkk.punk.sdkcore.ui.activity.FloatMenuWebActivity;
import ppkk.punk.sdkcore.ui.activity.UserActivity;
import stubs.launcher.Device;
import stubs.server.GameServer;

/**
 * The core SDK's own test screen with its test host: init, the login screens, switching account,
 * logout and the heartbeat. The other tests of the login screens use the job helpers here too; the
 * screen helpers are CoreScreensTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        Application app = boot();
        Device.pointCoreAtServer();
        // Cleared before the screen opens, so init starts with no login and no saved account.
        freshInstall();
        open(new Intent(app, MainActivity.class));
        // Lets init answer; its toast is what initReachesTheHost reads.
        settle(2);
    }

    @After
    public void tearDown() {
        freshInstall();
    }

    @Test
    public void initReachesTheHost() {
        assertEquals("初始化成功", toast());
    }

    @Test
    public void registerLogsInAndRemembersTheAccount() throws Exception {
        tap("btn_login");
        tap("punk_sdk_tv_register");
        type("et_account", "");
        type("et_pwd", "abc12345");
        type("et_pwd_again", "abc12345");
        tap("punk_sdk_btn_confirm");
        // The agreement is checked first, before the account format and the password match.
        assertEquals("请先阅读并同意用户协议", toast());
        // Tapping the agreement ticks it, so the next confirm moves on to the account check.
        tap("tv_agreement");
        tap("punk_sdk_btn_confirm");
        assertEquals("账号须为6-16位字母或数字", toast());
        String name = newName();
        type("et_account", name);
        type("et_pwd_again", "abc12399");
        tap("punk_sdk_btn_confirm");
        assertEquals("两次输入的密码不一致", toast());
        type("et_pwd_again", "abc12345");
        tap("punk_sdk_btn_confirm");
        assertLoggedIn();
        // A successful register closes the login screen.
        assertFalse(top() instanceof UserActivity);
        assertEquals(name, UserLoginInfodao.getInstance(top()).getUserInfoLast().username);
    }

    @Test
    public void accountLoginChecksThePassword() throws Exception {
        tap("btn_login");
        String name = register();
        tap("btn_exit");
        tap("btn_login");
        // the quick login starts with the saved account; the player picks another way
        tap("punk_sdk_tv_fastChangeAccount");
        assertEquals(name, text("punk_sdk_et_loginAccount"));
        // An empty password is refused on the device, before any request is sent.
        type("punk_sdk_et_login_pwd", "");
        tap("tv_agreement");
        tap("punk_sdk_btn_login_submit");
        assertEquals("密码不能为空", toast());
        type("punk_sdk_et_login_pwd", "abc99999");
        tap("punk_sdk_btn_login_submit");
        assertEquals("账号或密码错误", toast());
        // A wrong password leaves the login screen in front and the player logged out.
        assertTrue(top() instanceof UserActivity);
        assertFalse(LoginControl.isLogin());
        type("punk_sdk_et_login_pwd", "abc12345");
        tap("punk_sdk_btn_login_submit");
        assertLoggedIn();
        assertFalse(top() instanceof UserActivity);
    }

    @Test
    public void quickLoginUsesTheSavedAccount() throws Exception {
        tap("btn_login");
        String name = register();
        tap("btn_exit");
        tap("btn_login");
        // The quick login shows the saved account and then logs in without a tap, so a settle is
        // enough.
        assertEquals(name, text("punk_sdk_tv_fastUserName"));
        settle(3);
        assertLoggedIn();
        assertFalse(top() instanceof UserActivity);
    }

    @Test
    public void changingAccountBeforeTheQuickLoginIsAnsweredKeepsTheLoginScreen() throws Exception {
        tap("btn_login");
        register();
        tap("btn_exit");
        // the server answers the quick login only once the player has chosen another account
        final CountDownLatch changed = new CountDownLatch(1);
        final Recorder login = new Recorder();
        login.answer = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"user_token\":\"late-token\"}}";
        // The handler waits on the latch on the server's thread, so the quick-login answer is sent
        // only after countDown.
        GameServer.httpServer().createContext("/v9/user/login", ex -> {
            try {
                changed.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            login.handle(ex);
        });
        try {
            tap("btn_login");
            tap("punk_sdk_tv_fastChangeAccount");
            changed.countDown();
            settle(5);
            // The late answer must not log in or close the screen the player moved to.
            assertTrue(top() instanceof UserActivity);
            assertFalse(PunkSdkManager.isNotifyLogin);
        } finally {
            // Counting down again frees the blocked server thread if the test failed before the
            // first countDown.
            changed.countDown();
            GameServer.httpServer().removeContext("/v9/user/login");
        }
    }

    @Test
    public void phoneLoginTakesTheSmsCode() throws Exception {
        // newName gives "pk" and 8 digits, so dropping the first two characters leaves an 11-digit
        // number, for example pk01234567 becomes 13901234567.
        String mobile = "139" + newName().substring(2);
        tap("btn_login");
        tap("punk_sdk_tv_phone_login");
        tap("tv_agreement");
        type("et_account", "12345");
        tap("punk_sdk_tv_code");
        assertEquals("请输入正确的手机号", toast());
        type("et_account", mobile);
        tap("punk_sdk_tv_code");
        // Reads the code the server sent to that number.
        String code = GameServer.lastSmsCode(mobile);
        assertNotNull(code);
        // A code that is sure to differ from the real one.
        type("et_code", code.equals("000000") ? "111111" : "000000");
        tap("punk_sdk_btn_confirm");
        assertEquals("验证码错误", toast());
        assertFalse(LoginControl.isLogin());
        type("et_code", code);
        tap("punk_sdk_btn_confirm");
        assertLoggedIn();
        assertEquals(mobile, UserLoginInfodao.getInstance(top()).getUserInfoLast().username);
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        tap("btn_login");
        String name = register();
        tap("btn_exit");
        tap("btn_login");
        tap("punk_sdk_tv_fastChangeAccount");
        tap("punk_sdk_tv_login_submit_forget_pwd");
        type("et_account", name);
        tap("punk_sdk_btn_confirm");
        // Confirming before a code has been sent is refused.
        assertEquals("请输入验证码", toast());
        tap("punk_sdk_tv_code");
        type("et_code", GameServer.lastSmsCode(name));
        tap("punk_sdk_btn_confirm");
        // Once the code is accepted, the new-password form follows.
        type("punk_sdk_et_loginAccount", name);
        type("punk_sdk_et_login_pwd", "xyz12345");
        type("punk_sdk_et_login_pwd_again", "xyz12345");
        tap("punk_sdk_btn_confirm");
        // The login below then uses the new password.
        assertEquals("修改密码成功", toast());
        type("punk_sdk_et_loginAccount", name);
        type("punk_sdk_et_login_pwd", "xyz12345");
        tap("tv_agreement");
        tap("punk_sdk_btn_login_submit");
        assertLoggedIn();
    }

    @Test
    public void switchAccountLogsOutForAnotherLogin() throws Exception {
        tap("btn_login");
        register();
        tap("btn_switch");
        // Switching account ends the current login.
        assertFalse(LoginControl.isLogin());
        tap("btn_login");
        tap("punk_sdk_tv_fastChangeAccount");
        tap("punk_sdk_tv_register");
        String other = newName();
        type("et_account", other);
        type("et_pwd", "abc12345");
        type("et_pwd_again", "abc12345");
        tap("tv_agreement");
        tap("punk_sdk_btn_confirm");
        assertLoggedIn();
        assertEquals(other, UserLoginInfodao.getInstance(top()).getUserInfoLast().username);
    }

    @Test
    public void heartbeatRunsWhileLoggedIn() throws Exception {
        // the server answers that this is a guest account with 5 minutes left
        Recorder beats = new Recorder();
        beats.answer = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"time_left\":5,\"url\":\"\","
                + "\"bind_url\":\"http://bind.example/\"}}";
        GameServer.httpServer().createContext("/v9/app/heartbeat", beats);
        try {
            tap("btn_login");
            register();
            // every 60 s after the login
            later(55);
            // At 55 s no beat has been sent yet.
            assertNull(beats.body);
            later(5);
            // The beat carries the current user token.
            assertTrue(beats.body.contains("token=" + SdkConstant.userToken));
            View notice = window("NoticeFloatView");
            assertEquals(" | 当前为游客体验模式，剩余5分钟，请尽快绑定手机(点我绑定手机)", texts(notice));
            // the notice opens the page that binds a phone
            notice.performClick();
            until(() -> top() instanceof FloatMenuWebActivity);
            assertEquals("http://bind.example/", top().getIntent().getStringExtra("url"));
            // Closes the bind page again.
            top().onBackPressed();
            // Cleared so a null body after logout proves that no further beat was sent.
            beats.body = null;
            tap("btn_exit");
            // Two full 60 s periods pass after logout without a beat.
            later(120);
            assertNull(beats.body);
        } finally {
            GameServer.httpServer().removeContext("/v9/app/heartbeat");
        }
    }

    @Test
    public void quickRegisterLogsInWhenStartupAsksForIt() throws Exception {
        // no saved account: auto_login 2 has a new account made without the player
        Recorder startup = new Recorder();
        startup.answer = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"toggle\":1,\"user_token\":\"\",\"hb_time\":60,"
                + "\"auto_login\":2,\"float_status\":2,\"oauth_list\":[]}}";
        GameServer.httpServer().createContext("/v9/app/startup", startup);
        try {
            // A second screen is opened so init runs again with the scripted startup answer;
            // setUp's screen started before the path was mounted.
            open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            settle(2);
            tap("btn_login");
            settle(2);
            assertLoggedIn();
            assertFalse(top() instanceof UserActivity);
            // The account made without the player is "pk" followed by six digits.
            assertTrue(UserLoginInfodao.getInstance(top()).getUserInfoLast().username.matches("pk\\d{6}"));
        } finally {
            GameServer.httpServer().removeContext("/v9/app/startup");
        }
    }

    @Test
    public void forgottenPasswordScreenOpensCustomerService() throws Exception {
        tap("btn_login");
        tap("punk_sdk_tv_login_submit_forget_pwd");
        TextView customer = (TextView) view("punk_sdk_tv_customer_service");
        ((Spanned) customer.getText()).getSpans(0, customer.length(), ClickableSpan.class)[0].onClick(customer);
        until(() -> top() instanceof FloatMenuWebActivity);
        String url = top().getIntent().getStringExtra("url");
        // The page opened is the server's customer page, with the uid in the query.
        assertTrue(url, url.startsWith(GameServer.ensureStarted() + "page/customer?uid="));
    }

    @Test
    public void logoutEndsTheLoginAndTakesTheFloatAway() throws Exception {
        tap("btn_login");
        register();
        tap("btn_show_float");
        // The float window exists before logout, so its absence afterwards is meaningful.
        assertNotNull(window("SdkFloatButton"));
        tap("btn_exit");
        assertFalse(LoginControl.isLogin());
        assertFalse(PunkSdkManager.isNotifyLogin);
        assertNull(window("SdkFloatButton"));
    }

    /** Runs the clock on by that many seconds, the last two letting the network answer. */
    private static void later(int seconds) throws Exception {
        // The main looper's clock moves on by seconds minus two, and settle(2) makes up the rest;
        // later(55) runs 53 s and then settles for 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds - 2));
        settle(2);
    }

    /** The window of that class the SDK put over the game screen, or null. */
    private static View window(String name) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Returns the first window whose class name contains the text.
            if (root.getClass().getName().contains(name)) {
                return root;
            }
        }
        return null;
    }

    /** Registers a new account from the login screen in front; returns its name (password abc12345). */
    public static String register() throws Exception {
        tap("punk_sdk_tv_register");
        String name = newName();
        type("et_account", name);
        type("et_pwd", "abc12345");
        type("et_pwd_again", "abc12345");
        tap("tv_agreement");
        tap("punk_sdk_btn_confirm");
        // The helper fails at once if the register did not log in.
        assertLoggedIn();
        return name;
    }

    /** Logged in, and the core has told its host (the test screen's SdkHostApi). */
    public static void assertLoggedIn() {
        assertTrue(LoginControl.isLogin());
        assertTrue(PunkSdkManager.isNotifyLogin);
    }

    /**
     * No login, no saved account and none of the SDK's views over an earlier test's game screen,
     * as in a new install (all of them live as long as the process).
     */
    public static void freshInstall() {
        LoginControl.clearLogin();
        // The flag is static and is not part of the login data, so it is reset separately.
        PunkSdkManager.isNotifyLogin = false;
        UserLoginInfodao accounts = UserLoginInfodao.getInstance(RuntimeEnvironment.getApplication());
        for (UserInfo saved : accounts.getUserLoginInfo()) {
            // Each saved account is removed by name.
            accounts.deleteUserLoginByName(saved.username);
        }
        // Set by reflection through the field names; ReflectionHelpers throws if either field is
        // renamed.
        ReflectionHelpers.setField(PunkSdkManager.getInstance(), "attachViewController", null);
        ReflectionHelpers.setField(PunkSdkManager.getInstance(), "noticeViewController", null);
    }

    public static String newName() {
        // nanoTime modulo 10^8, padded to 8 digits, gives a 10-character name that meets the 6-16
        // rule; for example 123456789012 gives pk56789012.
        return String.format("pk%08d", System.nanoTime() % 100000000L);
    }
}
