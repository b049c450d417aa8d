/*
 * Creates the notice strip on the main activity once and reuses it for each new notice. The target
 * URL of the latest notice is kept, and showFloatMenuActivity opens that page in
 * FloatMenuWebActivity with back-closing allowed.
 */
package ppkk.punk.sdkcore.ui.floatview.view;

import android.os.Bundle;

import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.punk.sdkcore.ui.activity.FloatMenuWebActivity;
import ppkk.punk.sdkcore.ui.floatview.view.widget.NoticeFloatView;

/**
 * Owns the notice strip on the game activity; a tap opens the page the notice points to.
 */
public class NoticeViewController {

    private NoticeFloatView noticeFloatView;
    /**
     * Replaced on each showFloatView, so a tap always opens the page of the notice shown last.
     */
    private String gotoUrl;

    public void showFloatView(String content, String gotoUrl) {
        this.gotoUrl = gotoUrl;
        // Created once and then reused; later calls only change the text.
        if (noticeFloatView == null) {
            noticeFloatView = new NoticeFloatView(this, PunkSdkManager.getInstance().getMainActivity());
        }
        noticeFloatView.show(content);
    }

    public void hideFloatView() {
        if (noticeFloatView != null) {
            noticeFloatView.hide();
        }
    }

    /**
     * Opens gotoUrl as it stands; it is null if no notice has been shown yet.
     */
    public void showFloatMenuActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("url", gotoUrl);
        bundle.putBoolean(FloatMenuWebActivity.FORBID_BACK_CLOSE, false);
        PunkSdkManager.getInstance().startPluginActivity(FloatMenuWebActivity.class, bundle);
    }
}
