/*
 * Callbacks for page start, load progress and page finish, plus a hook that can return a
 * WebResourceResponse for a request given as a plain string.
 */
package ppkk.punk.sdkweb.view;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface IWebLoadListener {
    /**
     * 页面加载
     */
    void onPageStarted(WebView view, String url, Bitmap favicon);

    /**
     * 页面加载中
     */
    void onProgressChanged(WebView view, int newProgress);

    /**
     * 页面加载完成
     */
    void onPageFinished(WebView view, String url);

    WebResourceResponse shouldInterceptRequest(WebView view, String request);

}
