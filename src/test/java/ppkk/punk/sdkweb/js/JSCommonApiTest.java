/*
 * Checks the object the menu page registers under "huo" by calling its methods directly, as page
 * script would. One test covers the token, saved content and the auto-login flag; the other checks
 * that asking whether a method exists neither runs it nor changes state. SdkConstant.userToken is
 * static, so each test saves it first and puts it back.
 */
package ppkk.punk.sdkweb.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.boot;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.closeAll;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.open;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.view;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ppkk.punk.sdkcore.SdkConstant;
import ppkk.punk.sdkcore.ui.activity.FloatMenuWebActivity;
import stubs.launcher.Device;

/** The calls a page makes to the SDK through the "huo" interface of the menu page. */
@RunWith(RobolectricTestRunner.class)
public class JSCommonApiTest {

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void pageKeepsTheTokenItsContentAndTheAutoLogin() throws Exception {
        open(new Intent(boot(), FloatMenuWebActivity.class).putExtra("url", "http://menu/"));
        // The interface is read from the WebView's registered JavaScript objects, so no page
        // script has to run.
        JSCommonApi page = (JSCommonApi) shadowOf((WebView) view("webview")).getJavascriptInterface("huo");
        String token = SdkConstant.userToken;
        page.setToken("web-token");
        assertEquals("web-token", SdkConstant.userToken);
        assertEquals("web-token", page.getToken());
        SdkConstant.userToken = token;

        // Arguments are JSON strings; the value keeps its space when read back by key.
        page.saveContent("{\"key\":\"k\",\"value\":\"v 1\"}");
        assertEquals("v 1", page.getContent("{\"key\":\"k\"}"));
        page.cleanContent();
        // After clearing, an absent key reads back as an empty string, not null.
        assertEquals("", page.getContent("{\"key\":\"k\"}"));

        page.autoLogin(false);
        // 0.2 s of device time passes before the flag is read back.
        Device.settle(0.2);
        assertFalse(page.getAutoLogin());
        page.autoLogin(true);
        Device.settle(0.2);
        assertTrue(page.getAutoLogin());
    }

    @Test
    public void pageAsksWhichCallsTheSdkHasWithoutMakingThem() throws Exception {
        Activity menu = open(new Intent(boot(), FloatMenuWebActivity.class).putExtra("url", "http://menu/"));
        JSCommonApi page = (JSCommonApi) shadowOf((WebView) view("webview")).getJavascriptInterface("huo");
        String token = SdkConstant.userToken;
        SdkConstant.userToken = "kept-token";
        try {
            // "1" means the method exists and "0" that it does not; the token check after it shows
            // setToken was not called.
            assertEquals("1", page.isSupportMethod("{\"methodName\":\"setToken\"}"));
            assertEquals("kept-token", SdkConstant.userToken);
            assertEquals("1", page.isSupportMethod("{\"methodName\":\"closeWeb\"}"));
            Device.settle(0.2);
            // closeWeb was only asked about, so the menu screen is still open after the clock
            // runs.
            assertFalse(menu.isFinishing());
            assertEquals("0", page.isSupportMethod("{\"methodName\":\"payWithCard\"}"));
        } finally {
            SdkConstant.userToken = token;
        }
    }
}
