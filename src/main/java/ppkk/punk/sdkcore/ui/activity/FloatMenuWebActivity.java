/*
 * Full-screen plugin activity that loads a URL from its intent into a transparent web view with a
 * JavaScript bridge. It keeps the navigation bar hidden and steps back through web history on the
 * back key. It closes itself when a page opened from the float menu requests a closing URL. On
 * destroy it tears the web view down and clears two static web-page flags.
 */
package ppkk.punk.sdkcore.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import ppkk.hnxd.pksuper.R;
import ppkk.punk.dl.dl.DLBasePluginActivity;
import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.punk.sdkcore.util.UserHandler;
import ppkk.punk.sdkcore.util.WebActivityEditTextUtil;
import ppkk.punk.sdkweb.js.JSCommonApi;
import ppkk.punk.sdkweb.view.IWebLoadListener;
import ppkk.punk.sdkweb.view.PunkWebView;
import ppkk.union.helper.UIHelper;
import ppkk.vender.utilcode.util.LogUtils;

/**
 * 显示一个网页的弹框（全屏的）
 */
public class FloatMenuWebActivity extends DLBasePluginActivity {
    private String url;
    PunkWebView webView;

    /**
     * Intent extra key read into forbidBackClose, which onBackPressed inverts before calling
     * setBackFinish.
     */
    public static final String FORBID_BACK_CLOSE = "forbid_back_close";
    private boolean forbidBackClose = false;
    /**
     * Overwritten by the "fromwhere" extra, which may be null; only "show_float_menu" enables
     * closing by intercepted URL.
     */
    private String fromwhere ="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs a VM policy built with no detections, replacing any VM policy set earlier in
        // the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        fixGameHideNavBar();
        // Pans the window instead of resizing it when the keyboard opens, and starts with the
        // keyboard hidden.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(UIHelper.layoutID("qh_activity_float_menu_web"));
        webView = findViewById(UIHelper.ID("webview"));

        Log.e("bigun","webview--id："+R.id.webview+"---webview:"+webView+"--R.layout.qh_activity_float_menu_web:"+R.layout.qh_activity_float_menu_web);

        WebActivityEditTextUtil.assistActivity(that);

        initData();
        setupUI();
    }

    public void fixGameHideNavBar() {
        setNavBarUIHide();
        // Re-applies the hidden flags on every system UI visibility change, because bars shown
        // after such a change would otherwise stay visible.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int vis) {
                setNavBarUIHide();
            }
        });
    }

    private void setNavBarUIHide() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

    private void initData() {
        LogUtils.e("来源：" + getReferrer());
        url = getIntent().getStringExtra("url");
        fromwhere = getIntent().getStringExtra("fromwhere");
        LogUtils.e("fromwhere to web:" + fromwhere);
        forbidBackClose = getIntent().getBooleanExtra(FORBID_BACK_CLOSE, false);
        LogUtils.e("float url=" + url);
    }

    private void setupUI() {
        webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        // Also sets the background drawable's alpha to 0, so both the view color and its drawable
        // are transparent.
        webView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        JSCommonApi jsCommonApi = new JSCommonApi(that, webView);
        jsCommonApi.setIUserHandler(new UserHandler(that));
        // Pages reach the bridge as the JavaScript object "huo"; calls only work with JavaScript
        // enabled just below.
        webView.addJavascriptInterface(jsCommonApi, "huo");//添加并设置js的调用类
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebLoadListener(new IWebLoadListener() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            /**
             * 通过拦截地址关闭页面
             */
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Example: ".../qh_force_close" loaded on a page opened with fromwhere
                // "show_float_menu" closes the screen one second later; the same URL from any
                // other source leaves it open.
                boolean is_close = url.contains("alipay/show/order_id") || url.contains("qh_force_close");
                boolean from_float = "show_float_menu".equals(fromwhere);
                if(is_close  &&  from_float){
                    // Posts finish to the main looper so it runs on the UI thread, whichever
                    // thread calls this method.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
                // Returning null lets the request load normally; the check only schedules the
                // close.
                return null;
            }

        });
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath(that.getApplicationContext().getCacheDir().getAbsolutePath());
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks web history; only when no history is left does the key reach the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {  //表示按返回键 时的操作
            webView.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        Log.e("PunkWebView", "this is the fuck onDestroy");
        // Hides the view and detaches it from its parent before destroying it, then nulls the
        // field.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        // Clears both static web-page flags on every destroy, whatever opened this screen.
        PunkSdkManager.isShowAuthWeb = false;
        PunkWebView.openWebView = false;
        super.onDestroy();
    }


    @Override
    public void onStop() {
        super.onStop();
        webView.onPause();
    }

    @Override
    public void onResume() {
        // Disables the transition animation when this screen resumes.
        overridePendingTransition(0, 0);
        super.onResume();
        webView.onResume();
        // Runs the page's checkOrder function on every resume, including the first one after
        // onCreate.
        webView.loadUrl("javascript:checkOrder()");
    }

    @Override
    public void onBackPressed() {
        setBackFinish(!forbidBackClose);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webView.onActivityResult(requestCode, resultCode, data);
    }

}
