package ppkk.punk.sdkweb.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ppkk.punk.game.sdk.SdkNativeConstant;
import ppkk.punk.sdkcore.SdkConstant;
import ppkk.punk.sdkcore.util.UserHandler;
import stubs.launcher.Device;

@RunWith(RobolectricTestRunner.class)
public class JSCommonApiTest {

    @Test
    public void handsThePageTheSdksValues() throws Exception {
        Device.boot();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSCommonApi page = new JSCommonApi(activity, null);
        // before the web screen hands over its user handler
        assertEquals("", page.getToken());
        assertEquals("", page.getRoleInfo());
        assertEquals("V2.1.0", page.getSdkVersion());

        String token = SdkConstant.userToken;
        page.setIUserHandler(new UserHandler(activity));
        assertEquals("1.0", page.getJsSdkVersion());
        assertEquals("andsdk", page.getEnvironment());
        assertEquals("android", page.getSysName());
        assertEquals(activity.getPackageName(), page.getPackname());
        assertEquals(SdkNativeConstant.PK_CLIENT_KEY, page.getClientKey());
        assertEquals(SdkNativeConstant.PK_APP_ID, page.getAppId());
        page.setToken("web-token");
        assertEquals("web-token", SdkConstant.userToken);
        assertEquals("web-token", page.getToken());

        page.saveContent("{\"key\":\"k\",\"value\":\"v 1\"}");
        assertEquals("v 1", page.getContent("{\"key\":\"k\"}"));
        page.cleanContent();
        assertEquals("", page.getContent("{\"key\":\"k\"}"));

        page.autoLogin(false);
        Device.settle(0.2);
        assertFalse(page.getAutoLogin());
        page.autoLogin(true);
        Device.settle(0.2);
        assertTrue(page.getAutoLogin());
        SdkConstant.userToken = token;
    }
}
