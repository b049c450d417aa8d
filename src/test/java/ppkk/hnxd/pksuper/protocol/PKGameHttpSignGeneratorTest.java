/*
 * Checks how the publish client signs its requests and how cancelled tasks are reported. The first
 * test fills a PKPayInfo as an order would be stamped. It rebuilds the expected text: method,
 * encoded path, and encoded sorted non-empty fields, followed by the client and channel keys. It
 * then compares the MD5 of that text with generateSignString and with the sign in toJsonObject.
 * The second test points the publish URL at the GameServer, starts an init-info request, cancels
 * it at once, and checks that only the cancel callback runs.
 */
package ppkk.hnxd.pksuper.protocol;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import ppkk.hnxd.pksuper.protocol.request.PKPayInfo;
import ppkk.hnxd.pksuper.protocol.sdk.PKGameSdkEngine;
import ppkk.hnxd.pksuper.protocol.utils.AssetsUtils;
import ppkk.hnxd.pksuper.protocol.utils.PkGameManager;
import ppkk.punk.sdkcore.domain.NetworkApi;
import stubs.launcher.Device;
import stubs.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class PKGameHttpSignGeneratorTest {

    @Test
    public void signIsMd5OfMethodPathSortedFieldsAndKeys() throws Exception {
        Application app = Device.boot();
        PkGameManager.getInstance().setContext(app);
        AssetsUtils.readAssetsJson(app, "ppkk_config.json"); // as PKGameSDK.init: channel key test_ch_key

        // as PKGameSdkEngine.onCreateOrder stamps it
        PKPayInfo pay = new PKPayInfo();
        pay.setAmount("6.5");
        pay.setProduct_id("p1");
        // The spaces around the name are trimmed in the signed text, which keeps "钻石 60" with its
        // inner space only.
        pay.setProduct_name(" 钻石 60 ");
        pay.setRole_id("r1");
        pay.setRole_name("勇者");
        pay.setRole_level(3);
        pay.setZone_id("s1");
        pay.setZone_name("一区");
        pay.setCp_order_sn("cp*1");
        // An empty attach is left out of the signed fields.
        pay.setAttach("");
        pay.setToken("pt");
        pay.setApp_id("1001");
        pay.setChannel_id("9");
        pay.setClient_id("1");
        pay.setTs("1700000000000");
        // The arguments are the method and path that start the signed text.
        String sign = pay.generateSignString("POST", "order/create");

        // keys in order, empty values left out, no trailing "&"
        String fields = "amount=6.5&app_id=1001&channel_id=9&client_id=1&cp_order_sn=cp*1&product_id=p1"
                + "&product_name=钻石 60&role_id=r1&role_level=3&role_name=勇者&token=pt&ts=1700000000000"
                + "&zone_id=s1&zone_name=一区";
        // Spaces become %20 rather than +, and "*" becomes %2A, so "钻石 60" turns into "%20" and
        // "cp*1" into "cp%2A1"; the client key and then the channel key are added after "&".
        String text = "POST&order%2Fcreate&"
                + URLEncoder.encode(fields, "UTF-8").replace("+", "%20").replace("*", "%2A")
                + "&test_client_key&test_ch_key";
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // %032x keeps leading zeros, so the expected sign is always 32 hex digits.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), sign);
        // The JSON body must carry the same sign the generator returns.
        assertEquals(sign, new JSONObject(pay.toJsonObject()).getString("sign"));
    }

    @Test
    public void aCancelledRequestIsAnsweredOnlyAsCancelled() throws Exception {
        Application app = Device.boot();
        PkGameManager.getInstance().setContext(app);
        AssetsUtils.readAssetsJson(app, "ppkk_config.json");
        NetworkApi.setBasePublishUrl(GameServer.ensureStarted());
        final List<String> heard = new ArrayList<>();
        int task = PKGameSdkEngine.getInstance().getInitInfo(new PKGameHttpResponseSimpleHandler() {
            @Override
            public void onAsyncResponseSuccess(int taskId, PKGameResponseResult resultJson) {
                heard.add("answered");
            }

            @Override
            public void onAsyncCancel(int taskId) {
                heard.add("cancelled");
            }

            @Override
            public void onAsyncException(int taskId, Exception e) {
                heard.add("failed");
            }
        });
        // The cancel comes before the server can answer, using the task id getInitInfo returned.
        PKGameSdkEngine.getInstance().cancelTask(task);
        for (int i = 0; i < 10 && heard.isEmpty(); i++) {
            Device.settle(0.5);
        }
        // One more settle after the first callback gives any late success or error callback time
        // to show up as a second entry.
        Device.settle(1);
        assertEquals("[cancelled]", heard.toString());
    }
}
