/*
 * Checks PPKKHelper.channelLogin against a recorded /user/login endpoint: the form it posts, its
 * signature, and what it stores and reports on success, on an HTTP error and on a refusing body.
 * setUp prepares the session, the game manager and the config asset, which the login reads for its
 * ids and keys. channelLogin resets result, and await polls until the listener fills it.
 */
package ppkk.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import ppkk.PKListener;
import ppkk.PKSession;
import ppkk.hnxd.pksuper.protocol.utils.AssetsUtils;
import ppkk.hnxd.pksuper.protocol.utils.PkGameManager;
import ppkk.punk.sdkcore.SdkConstant;
import ppkk.punk.sdkcore.domain.NetworkApi;
import ppkk.punk.sdkcore.domain.NetworkApiTest.Recorder;
import stubs.launcher.Device;
import stubs.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class PPKKHelperTest {

    /**
     * The listener sets this; channelLogin nulls it first so that await can tell when a new answer
     * has arrived.
     */
    private Map<String, String> result;
    private boolean ok;
    private final PKListener listener = new PKListener() {
        @Override
        public void onFinish(Map<String, String> r, boolean isSuccess) {
            result = r;
            ok = isSuccess;
        }
    };

    /** What PKGameSDK.init sets up before a channel logs in (manifest: app 1001, client 1, channel anm1). */
    @Before
    public void setUp() throws Exception {
        Application app = Device.boot();
        PKSession.application = app;
        PkGameManager.getInstance().setContext(app);
        AssetsUtils.readAssetsJson(app, "ppkk_config.json");
    }

    /**
     * Lowercase hex of the UTF-8 bytes' MD5, left-padded to 32 digits because BigInteger drops
     * leading zeros: a digest starting with byte 0x0a would otherwise print 31 digits.
     */
    static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, d));
    }

    /** Percent-encoding as the signing rule states it (RFC 3986: space as %20, * as %2A). */
    static String enc(String text) throws Exception {
        // URLEncoder writes space as + and leaves * as it is, so both are replaced: "t 1*" →
        // "t+1*" → "t%201%2A".
        return URLEncoder.encode(text, "UTF-8").replace("+", "%20").replace("*", "%2A");
    }

    private void channelLogin(String chToken, String chUid) throws Exception {
        Map<String, String> ch = new HashMap<>();
        ch.put("ch_token", chToken);
        ch.put("ch_uid", chUid);
        result = null;
        PPKKHelper.channelLogin(ch, listener);
        await();
    }

    private void await() throws InterruptedException {
        // At most 40 rounds of half a second, so a lost answer ends the wait after 20 seconds of
        // looper time instead of hanging.
        for (int i = 0; i < 40 && result == null; i++) {
            Device.settle(0.5);
        }
    }

    @Test
    public void channelLoginPostsASignedFormAndKeepsTheTokens() throws Exception {
        // Points the publish URL at the local server so the request reaches the recorded context.
        NetworkApi.setBasePublishUrl(GameServer.ensureStarted());
        Recorder server = new Recorder();
        GameServer.httpServer().createContext("/user/login", server);
        try {
            server.answer = "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"publish_user_id\":\"77\","
                    + "\"cp_user_token\":\"cpt\",\"publish_token\":\"pt\"}}";
            // A token with a space and a * exercises both of enc's replacements inside the
            // signature.
            channelLogin("t 1*", "cu1");
            Map<String, String> form = server.form();
            // Parameters in alphabetical key order with raw values; ts is taken from the form
            // because it changes with each call.
            String signed = "access_token=t 1*&app_id=1001&channel_id=1&channel_user_id=cu1&client_id=1"
                    + "&msg=渠道登录成功&ts=" + form.get("ts");
            Map<String, String> expected = new HashMap<>();
            expected.put("access_token", "t 1*");
            expected.put("app_id", "1001");
            expected.put("channel_id", "1");
            expected.put("channel_user_id", "cu1");
            expected.put("client_id", "1");
            expected.put("msg", "渠道登录成功");
            expected.put("ts", form.get("ts"));
            // The signed text is the method, the encoded path, the encoded parameters and the two
            // keys, joined with &.
            expected.put("sign", md5("POST&user%2Flogin&" + enc(signed) + "&test_client_key&test_ch_key"));
            assertEquals(expected, form);
            assertTrue(ok);
            assertEquals("77", result.get("mem_id"));
            assertEquals("77", result.get("user_id"));
            assertEquals("cpt", result.get("token"));
            // The publish token goes to the game manager, while the cp token is both returned to
            // the game and kept in SdkConstant.userToken.
            assertEquals("pt", PkGameManager.getInstance().getToken());
            assertEquals("cpt", SdkConstant.userToken);

            // a server error, whatever its body says
            server.status = 503;
            channelLogin("t2", "cu1");
            assertFalse(ok);
            // A failed login reports an empty map, not null.
            assertTrue(result.isEmpty());
            server.status = 200;
            // An HTTP 200 whose code is not 200 is treated as a failure in the same way.
            server.answer = "{\"code\":\"1002\",\"msg\":\"token无效\",\"data\":null}";
            channelLogin("t3", "cu1");
            assertFalse(ok);
            assertTrue(result.isEmpty());
        } finally {
            GameServer.httpServer().removeContext("/user/login");
        }
    }
}
