/*
 * Shows a payment page in a web view, lets the page hand off to WeChat, and reports the outcome to
 * PunkSdkManager. onCreate reads the url, amount and order id from the intent, reports a cancel
 * and finishes if no app handles the weixin scheme, then loads the page with a JavaScript bridge.
 * The load listener sets wxQuery, and the next onResume queries the order once. The query result
 * is reported as success or error, and the activity finishes. Pressing back or the title back
 * button reports a cancel instead.
 */
package ppkk.punk.sdkcore.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import ppkk.punk.dl.dl.DLBasePluginActivity;
import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.punk.sdkcore.domain.BaseServerCallback;
import ppkk.punk.sdkcore.domain.pojo.QueryOrder;
import ppkk.punk.sdkcore.ui.view.TitleView;
import ppkk.punk.sdkcore.util.DialogUtil;
import ppkk.punk.sdkcore.util.UserHandler;
import ppkk.punk.sdkcore.util.WebActivityEditTextUtil;
import ppkk.punk.sdkweb.js.JSCommonApi;
import ppkk.punk.sdkweb.view.PunkWebView;
import ppkk.union.BGUIHelper;
import ppkk.vender.utilcode.util.LogUtils;
import ppkk.vender.utilcode.util.ToastUtils;

/**
 * 微信支付展示URL
 */
public class PayWxWebViewActivity extends DLBasePluginActivity {
    TitleView titleView;
    PunkWebView webview;
    private String url;
    private float money;
    private String orderId;
    // 微信，查询标识：页面把支付链接交给微信后置为true，回到本页时查询订单
    private boolean wxQuery = false;

    /**
     * FAIL is reported when the query errors or the order is not paid; CANCEL is reported when the
     * user leaves or WeChat is missing.
     */
    private static final int CODE_PAY_FAIL = -1;
    private static final int CODE_PAY_CANCEL = -2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BGUIHelper.getResourceId("R.layout.qh_punk_sdk_activity_webview"));
        titleView = findViewById(BGUIHelper.getResourceId("R.id.titleView"));
        webview = findViewById(BGUIHelper.getResourceId("R.id.webview"));

        // initData must run before setupUI, which loads the url read here.
        initData();
        setupUI();
        WebActivityEditTextUtil.assistActivity(that);
    }

    private void initData() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            LogUtils.e("float url=" + url);
            // Defaults to 0 when the extra is absent, so the reported amount would then be 0.
            money = getIntent().getFloatExtra("money", 0);
            orderId = getIntent().getStringExtra("orderId");
        }
        // 检测是否安装微信
        if (!isInstallWx()) {
            // 未安装，取消支付
            ToastUtils.showLong(getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_no_wechat")));
            cancelPay();
            // finish() does not end onCreate, so setupUI still runs after this branch.
            finish();
        }
    }

    // 检测微信是否安装
    private boolean isInstallWx() {
        Uri uri = Uri.parse("weixin://");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent.resolveActivity(getApplicationContext().getPackageManager()) != null;
    }

    private void setupUI() {
        // 设置标题
        webview.setTitleView(titleView);
        webview.setQhwebLoadListener(new PunkWebView.IQhwebLoadListener() {
            @Override
            public void onNewIntentToUrl() {
                // Only raises the flag; onResume acts on it after the user comes back.
                wxQuery = true;
            }
        });
        titleView.setTitle("支付");
        titleView.setTitleFollowWeb(false);
        titleView.setVisibility(View.GONE);

        JSCommonApi jsCommonApi = new JSCommonApi(that, webview);
        jsCommonApi.setIUserHandler(new UserHandler(that));
        // Page scripts reach jsCommonApi under the name "huo".
        webview.addJavascriptInterface(jsCommonApi, "huo");
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.getBackground().setAlpha(0);
        webview.loadUrl(url);
        titleView.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelPay();
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The web view is hidden, emptied and detached from its parent before destroy(), and the
        // field is nulled.
        if (webview != null) {
            webview.setVisibility(View.GONE);
            webview.removeAllViews();

            //webview从父容器移除
            ViewParent parent = webview.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webview);
            }

            webview.destroy();
            webview = null;
        }


        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with webview.onResume() in onResume.
        webview.onPause();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webview.onResume();
        Log.e("pay_wx", wxQuery + "");
        // queryOrder clears the flag at once, so a later resume without a new hand-off does not
        // query again.
        if (wxQuery) {
            queryOrder(orderId, money, "查询支付结果");
        }
    }

    @Override
    public void onBackPressed() {
        cancelPay();
        setBackFinish(true);
    }


    /**
     * 查询支付结果
     */
    private void queryOrder(final String orderId, final float money, final String msg) {
        DialogUtil.showDialog(that, "查询支付结果...");
        // Cleared before the async request so a resume during the request does not start a second
        // query.
        wxQuery = false;
        PunkSdkManager.getInstance().queryOrder(orderId, new BaseServerCallback<QueryOrder>() {
            @Override
            public void onSuccess(QueryOrder data, String message) {
                DialogUtil.dismissDialog();
                if (data != null) {
                    // Status "2" counts as paid; cpStatus then only picks the message, e.g. status
                    // "2" with cpStatus "1" gives "支付成功，等待处理".
                    if ("2".equals(data.getStatus())) {
                        if ("2".equals(data.getCpStatus())) {
                            PunkSdkManager.getInstance().paymentSuccess("支付成功", money);
                        } else {
                            PunkSdkManager.getInstance().paymentSuccess("支付成功，等待处理", money);
                        }
                    } else {
                        PunkSdkManager.getInstance().paymentError(CODE_PAY_FAIL, "支付失败/取消支付", money);
                    }
                } else {
                    // With no data, the msg argument is reported, here "查询支付结果" from onResume.
                    PunkSdkManager.getInstance().paymentError(CODE_PAY_FAIL, msg, money);
                }
                finish();
            }

            @Override
            protected void onError(int code, String msg) {
                DialogUtil.dismissDialog();
                PunkSdkManager.getInstance().paymentError(CODE_PAY_FAIL, msg, money);
                finish();
            }
        });
    }

    /**
     * 取消支付
     */
    private void cancelPay() {
        // Reports with the amount from the intent, which may still be 0 if no intent was read.
        PunkSdkManager.getInstance().paymentError(CODE_PAY_CANCEL, "用户取消支付", money);
    }


}
