package ppkk.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ppkk.punk.sdkcore.test.MainActivityTest.freshInstall;
import static ppkk.punk.sdkcore.test.MainActivityTest.register;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.boot;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.open;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.settle;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.tapText;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ppkk.PKListener;
import ppkk.PKSession;
import ppkk.hnxd.pksuper.protocol.sdk.PKGameSDK;
import ppkk.punk.gamesdk.inner.InnerSdkManager;
import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.vender.utilcode.util.SPUtils;

/**
 * The default channel as a game without a channel class gets it, called as PPKKSDK calls it:
 * PKGameSDK → huo.Pk* → the inner SDK → the core's screens → the host class → the game's listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class PPKKDefaultChannelTest {
    private final List<String> heard = new ArrayList<>();
    private Map<String, String> lastResult;
    private PPKKDefaultChannel channel;

    @Before
    public void setUp() throws Exception {
        Application app = boot();
        freshInstall();
        // This app has a channel class; these tests are the app without one, in a fresh process.
        channelMode(false);
        InnerSdkManager.getInstance().setHasInitSdk(false);
        channel = new PPKKDefaultChannel();
        channel.attachBaseContext(app);
        channel.onCreate(app);
        PKSession.activity = open(new Intent(app, Activity.class));
    }

    @After
    public void tearDown() {
        channelMode(true);
        freshInstall();
    }

    /** PKGameSDK takes huo.Pk* only without a channel; a new PKGameSDK looks again. */
    private static void channelMode(boolean isChannel) {
        ReflectionHelpers.setField(PPKKChannelManager.getInstance(), "isChannel", isChannel);
        ReflectionHelpers.setStaticField(PKGameSDK.class, "mInstance", null);
    }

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
        channel.mainInit(PKSession.activity, 0, listener("init"), listener("logout"));
        settle(3);
    }

    /** A later start: the first-run notice was agreed to before. */
    private void initAgain() throws Exception {
        SPUtils.getInstance().put("SP_LOCAL_SHOW_PERMISSIONS_KEY", true);
        init();
        assertEquals("[init true]", heard.toString());
        heard.clear();
    }

    @Test
    public void initWaitsForTheFirstRunNotice() throws Exception {
        init();
        assertTrue(heard.isEmpty());
        tapText("已阅读同意");
        settle(2.5);
        assertEquals("[init true]", heard.toString());
    }

    @Test
    public void loginReachesTheGameThroughTheHost() throws Exception {
        initAgain();
        channel.login(listener("login"));
        settle(2);
        register();
        settle(2);
        // the publish server's user for the core's login, and its token for the game server
        String memId = PunkSdkManager.getInstance().getUser().mem_id;
        assertEquals("[login true]", heard.toString());
        assertEquals(memId, lastResult.get("mem_id"));
        assertEquals(memId, lastResult.get("user_id"));
        assertFalse(lastResult.get("token").isEmpty());
    }

    @Test
    public void logoutAndExitReachTheGame() throws Exception {
        initAgain();
        channel.login(listener("login"));
        settle(2);
        register();
        settle(2);
        heard.clear();
        channel.loginOut();
        settle(2);
        channel.loginOut();
        settle(2);
        channel.exit(listener("exit"));
        assertEquals("[logout true, logout false, exit true]", heard.toString());
    }
}
