/*
 * Shows an HTML string from the intent in a PunkWebView with a fixed title from the "title" extra.
 * On destroy the web view is taken out of its parent before it is destroyed.
 */
package ppkk.punk.sdkcore.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import ppkk.punk.dl.dl.DLBasePluginActivity;
import ppkk.punk.sdkcore.ui.view.TitleView;
import ppkk.punk.sdkweb.view.PunkWebView;
import ppkk.union.BGUIHelper;

/**
 * Shows a rich text page (the user agreement): extras "title" and "htmlText".
 */
public class WebViewActivity extends DLBasePluginActivity {

    TitleView titleView;
    PunkWebView webview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BGUIHelper.getResourceId("R.layout.qh_punk_sdk_activity_webview"));
        titleView = findViewById(BGUIHelper.getResourceId("R.id.titleView"));
        webview = findViewById(BGUIHelper.getResourceId("R.id.webview"));

        webview.setTitleView(titleView);
        // Keeps the title from the intent instead of replacing it with the page's own title.
        titleView.setTitleFollowWeb(false);
        titleView.setTitle(getIntent().getStringExtra("title"));
        titleView.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Loads the markup string with no base URL and no history URL.
        webview.loadDataWithBaseURL(null, getIntent().getStringExtra("htmlText"), "text/html", "utf-8", null);
    }

    @Override
    public void onDestroy() {
        // The view is detached from its parent before destroy() and the field is cleared, so a
        // later call skips this block.
        if (webview != null) {
            ViewParent parent = webview.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webview);
            }
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }
}
