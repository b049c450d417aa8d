package ppkk.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.boot;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.closeAll;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.open;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.logIn;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.tap;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.tapText;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.text;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.top;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.until;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.view;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ppkk.hnxd.pksuper.protocol.sdk.PKGameSDK;
import ppkk.punk.gamesdk.inner.InnerSdkManager;
import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.punk.sdkcore.domain.pojo.PayPageResultBean;
import ppkk.punk.sdkcore.ui.activity.PayWebViewActivity;
import ppkk.punk.sdkcore.ui.activity.PayWxWebViewActivity;
import ppkk.punk.sdkcore.ui.activity.PunkPayActivity;
import ppkk.vender.gson.Gson;
import ppkk.vender.utilcode.util.SPUtils;
import stubs.server.GameServer;

/**
 * A game without a channel class pays through the publish order, huo.PkPay and the core's cashier;
 * the stand-in takes no payment, so the game hears of a failed payment.
 */
@RunWith(RobolectricTestRunner.class)
public class PPKKDefaultChannelPayTest {
    private final List<String> results = new ArrayList<>();

    @Test
    public void payEndsInTheGamesListenerAsTheServerAnswers() throws Exception {
        Application app = boot();
        // A build without ppkk.channel.BigunChannel: a new process whose publish layer uses huo.*.
        PPKKChannelManager channels = PPKKChannelManager.getInstance();
        boolean wasChannel = channels.isChannel();
        ReflectionHelpers.setField(channels, "isChannel", false);
        ReflectionHelpers.setStaticField(PKGameSDK.class, "mInstance", null);
        InnerSdkManager.getInstance().setHasInitSdk(false);
        try {
            Activity game = open(new Intent(app, Activity.class));
            ppkk.PKSession.activity = game;
            PPKKDefaultChannel channel = new PPKKDefaultChannel();
            channel.mainInit(game, 0, listener("init"), listener("logout"));
            tapText("已阅读同意");
            until(() -> results.size() == 1);
            channel.login(listener("login"));
            logIn();
            until(() -> results.size() == 2);
            assertEquals("[init true, login true]", results.toString());

            channel.pay(payParams(), listener("pay"));
            until(() -> top() instanceof PunkPayActivity);
            assertEquals("Gems ¥6.0", text("punk_sdk_tv_product_name") + " " + text("tv_money"));
            String orderId = new Gson().fromJson(top().getIntent().getStringExtra("data"), PayPageResultBean.class).getOrder_id();
            tap("punk_sdk_btn_confirm");
            until(() -> top() instanceof PayWebViewActivity);
            assertEquals(GameServer.ensureStarted() + "page/pay?order_id=" + orderId,
                    shadowOf((WebView) view("webview")).getLastLoadedUrl());
            top().onBackPressed();
            until(() -> results.size() == 3);
            assertEquals("[init true, login true, pay false]", results.toString());

            // Back from WeChat the WeChat page asks v9/order/query, and the order is still unpaid.
            channel.pay(payParams(), listener("pay"));
            until(() -> top() instanceof PunkPayActivity);
            orderId = new Gson().fromJson(top().getIntent().getStringExtra("data"), PayPageResultBean.class).getOrder_id();
            ResolveInfo weChat = new ResolveInfo();
            weChat.activityInfo = new ActivityInfo();
            weChat.activityInfo.packageName = "com.tencent.mm";
            weChat.activityInfo.name = "WeChat";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://")), weChat);
            Robolectric.buildActivity(PayWxWebViewActivity.class, new Intent(app, PayWxWebViewActivity.class)
                    .putExtra("url", "weixin://pay").putExtra("money", 6f).putExtra("orderId", orderId)).setup().pause().resume();
            until(() -> results.size() == 4);
            assertEquals("[init true, login true, pay false, pay false]", results.toString());
        } finally {
            PunkSdkManager.getInstance().getAttachViewController().cleanUpBeforeDestroy();
            closeAll();
            SPUtils.getInstance().remove("SP_LOCAL_SHOW_PERMISSIONS_KEY");
            ReflectionHelpers.setField(channels, "isChannel", wasChannel);
            ReflectionHelpers.setStaticField(PKGameSDK.class, "mInstance", null);
        }
    }

    private ppkk.PKListener listener(final String job) {
        return new ppkk.PKListener() {
            @Override
            public void onFinish(Map<String, String> map, boolean ok) {
                results.add(job + " " + ok);
            }
        };
    }

    private static Map<String, String> payParams() {
        Map<String, String> p = new HashMap<>();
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
        return p;
    }
}
