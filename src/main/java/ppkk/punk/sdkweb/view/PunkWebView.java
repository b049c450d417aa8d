/*
 * A WebView with JavaScript and DOM storage on, whose own client classes route events outward.
 * Page start, finish, progress and resource requests go to an IWebLoadListener. The title goes to
 * the title view when it follows the page. Links that are not http or https open through an
 * ACTION_VIEW intent, and file choosing goes to the shared WebViewManager. After markUiClose, load
 * events and link notices stop, but titles and file choosing still pass.
 */
package ppkk.punk.sdkweb.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The SDK's web view: JavaScript on, page events forwarded to an IWebLoadListener, the page
 * title shown in the title view, links with other schemes (alipays://, weixin:// ...) opened in
 * the app that handles them, and file choosing done by WebViewManager.
 */
public class PunkWebView extends WebView implements IWebView {

    /**
     * True while the float menu page is being opened, so the float button does not open it twice.
     */
    public static boolean openWebView = false;

    /**
     * Told after a non-web link has been opened in another app. It is not called once the UI is
     * marked closed, or when no app accepted the link.
     */
    public interface IQhwebLoadListener {
        /**
         * A link was handed to another app.
         */
        void onNewIntentToUrl();
    }

    private ITitleView titleView;
    private IWebLoadListener webLoadListener;
    private IQhwebLoadListener qhwebLoadListener;
    /**
     * Set only by markUiClose and never reset here. Every load-event and link forwarding check
     * reads it.
     */
    private boolean uiClosed;

    public PunkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        // Turns on scripts and web storage for every page this view loads.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new PunkWebViewClient());
        setWebChromeClient(new PunkWebChromeClient());
    }

    @Override
    public void setTitleView(ITitleView view) {
        titleView = view;
    }

    @Override
    public ITitleView getTitleView() {
        return titleView;
    }

    @Override
    public void setWebLoadListener(IWebLoadListener listener) {
        webLoadListener = listener;
    }

    public void setQhwebLoadListener(IQhwebLoadListener listener) {
        qhwebLoadListener = listener;
    }

    /**
     * The page closed its screen; no more load events are passed on.
     */
    @Override
    public void markUiClose() {
        uiClosed = true;
    }

    /**
     * Passes the hosting activity's result on to WebViewManager, the same object that opened the
     * file chooser.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WebViewManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private class PunkWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https stay in this view; returning false lets the WebView load them itself.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getContext().startActivity(intent);
                if (qhwebLoadListener != null && !uiClosed) {
                    qhwebLoadListener.onNewIntentToUrl();
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (webLoadListener != null && !uiClosed) {
                webLoadListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (webLoadListener != null && !uiClosed) {
                webLoadListener.onPageFinished(view, url);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (webLoadListener != null && !uiClosed) {
                // The listener's response, which may be null, decides what the WebView loads for
                // this url. Once the UI is closed, default handling applies.
                return webLoadListener.shouldInterceptRequest(view, url);
            }
            return super.shouldInterceptRequest(view, url);
        }
    }

    private class PunkWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (webLoadListener != null && !uiClosed) {
                webLoadListener.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Only title views that follow the page are updated; titles still arrive after
            // markUiClose.
            if (titleView != null && titleView.isTitleFollowWeb()) {
                titleView.setTitle(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Needs the view's context to be an Activity for this cast. WebViewManager is
            // initialised with it before each chooser request.
            WebViewManager.getInstance().init((Activity) getContext());
            return WebViewManager.getInstance().onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }
}
