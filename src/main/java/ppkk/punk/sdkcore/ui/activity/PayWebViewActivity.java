/*
 * Plugin activity that shows a payment page in a web view under a fixed title. Leaving by the
 * title's back button or by the back key reports a cancellation before closing, using the amount
 * from the intent. queryOrder turns a server order status into a payment success or error report
 * through PunkSdkManager.
 */
package ppkk.punk.sdkcore.ui.activity;

import android.os.Bundle;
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
import ppkk.union.helper.UIHelper;
import ppkk.vender.utilcode.util.LogUtils;

public class PayWebViewActivity extends DLBasePluginActivity {

    PunkWebView webview;
    TitleView titleView;
    private String url;

    private float money;
    /**
     * Codes passed to paymentError: -2 when the user leaves the page, -1 when the order check
     * fails.
     */
    private static final int CODE_PAY_CANCEL = -2;
    private static final int CODE_PAY_FAIL = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UIHelper.layoutID("qh_punk_sdk_activity_webview"));
        initData();
        setupUI();
        WebActivityEditTextUtil.assistActivity(that);
    }

    private void initData() {
        // With no intent, url stays null and money stays 0.
        if (getIntent() == null) {
            return;
        }
        url = getIntent().getStringExtra("url");
        LogUtils.e("float url=" + url);
        // Defaults to 0 when the extra is absent; cancelPay reports this amount.
        money = getIntent().getFloatExtra("money", 0f);
    }

    private void setupUI() {
        titleView = findViewById(UIHelper.ID("titleView"));
        webview = findViewById(UIHelper.ID("webview"));
        // Closes this screen when the web view signals a new intent for a URL.
        webview.setQhwebLoadListener(new PunkWebView.IQhwebLoadListener() {

            @Override
            public void onNewIntentToUrl() {
                finish();
            }
        });
        webview.setTitleView(titleView);
        titleView.setTitle("支付");
        // Keeps the title fixed instead of following the page title.
        titleView.setTitleFollowWeb(false);
        JSCommonApi jsCommonApi = new JSCommonApi(that, webview);
        jsCommonApi.setIUserHandler(new UserHandler(that));
        webview.addJavascriptInterface(jsCommonApi, "huo");//添加并设置js的调用类
        webview.loadUrl(url);

        titleView.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the cancellation first, so a result is sent even when the user leaves
                // mid-payment.
                cancelPay();
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Detaches the web view from its parent before destroying it, then nulls the field.
        if (webview != null) {
            webview.setVisibility(View.GONE);
            webview.removeAllViews();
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
        webview.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webview.onResume();
    }

    @Override
    public void onBackPressed() {
        cancelPay();
        // Always passes true here; no intent extra changes it.
        setBackFinish(true);
    }


    private void queryOrder(String orderId, float payPrice, String descPayInfo) {
        DialogUtil.showDialog(that, "查询支付结果...");
        PunkSdkManager.getInstance().queryOrder(orderId, new BaseServerCallback<QueryOrder>() {
            @Override
            public void onSuccess(QueryOrder data, String msg) {
                DialogUtil.dismissDialog();
                // Only status "2" gives a success report, and cpStatus "2" then picks the plain
                // message over the waiting one. Example: status "2" with cpStatus "1" reports
                // success with the waiting message, while status "1" or null data reports error -1
                // with descPayInfo.
                if (data != null) {
                    if ("2".equals(data.getStatus())) {
                        // 本地支付成功， 平台支付也成功
                        if ("2".equals(data.getCpStatus())) {
                            PunkSdkManager.getInstance().paymentSuccess("支付成功", payPrice);
                        } else {
                            PunkSdkManager.getInstance().paymentSuccess("支付成功，等待处理", payPrice);
                        }
                    } else {
                        PunkSdkManager.getInstance().paymentError(CODE_PAY_FAIL, descPayInfo, payPrice);
                    }
                } else {
                    PunkSdkManager.getInstance().paymentError(CODE_PAY_FAIL, descPayInfo, payPrice);
                }
                // Closes the screen only after a server answer; onError reports failure but leaves
                // the screen open.
                finish();
            }

            @Override
            protected void onError(int code, String msg) {
                DialogUtil.dismissDialog();
                PunkSdkManager.getInstance().paymentError(CODE_PAY_FAIL, msg, payPrice);
            }
        });
    }

    // 支付时点击返回关闭 paying
    private void cancelPay() {
        PunkSdkManager.getInstance().paymentError(CODE_PAY_CANCEL, "用户取消支付", money);
    }
}
