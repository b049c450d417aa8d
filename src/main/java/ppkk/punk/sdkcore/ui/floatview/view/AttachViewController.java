package ppkk.punk.sdkcore.ui.floatview.view;

import android.os.Bundle;

import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.punk.sdkcore.domain.NetworkApi;
import ppkk.punk.sdkcore.ui.activity.FloatMenuWebActivity;
import ppkk.punk.sdkcore.ui.floatview.view.widget.DropAreaView;
import ppkk.punk.sdkcore.ui.floatview.view.widget.SdkFloatButton;

/**
 * Owns the float button and its drop area on the game activity, and opens the user centre.
 */
public class AttachViewController {

    private SdkFloatButton floatButton;
    private DropAreaView dropAreaView;

    public void showFloatView() {
        // The button is built once on the main activity and reused for later shows. After
        // cleanUpBeforeDestroy the next show builds a new one.
        if (floatButton == null) {
            floatButton = new SdkFloatButton(this, PunkSdkManager.getInstance().getMainActivity());
        }
        floatButton.show();
    }

    public void hideFloatView() {
        if (floatButton != null) {
            floatButton.hide();
        }
    }

    /**
     * Opens the user centre page (float_url of the login) in the web dialog.
     */
    public void showFloatMenuActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("url", NetworkApi.getInstance().getFloatApi());
        bundle.putString("fromwhere", "show_float_menu");
        // The back key may close the user centre page.
        bundle.putBoolean(FloatMenuWebActivity.FORBID_BACK_CLOSE, false);
        PunkSdkManager.getInstance().startPluginActivity(FloatMenuWebActivity.class, bundle);
    }

    public void showDropArea() {
        // Each call builds a new drop area on the current main activity; the other methods act on
        // the latest one.
        dropAreaView = new DropAreaView(PunkSdkManager.getInstance().getMainActivity());
        dropAreaView.show();
    }

    public void hideDropArea() {
        if (dropAreaView != null) {
            dropAreaView.hide();
        }
    }

    /**
     * @return true when the point (raw screen coordinates) is inside the drop area
     */
    public boolean refreshDropAreaState(float x, float y) {
        // Returns false when no drop area has been shown since the last cleanup.
        return dropAreaView != null && dropAreaView.pointInView(x, y);
    }

    public void cleanUpBeforeDestroy() {
        if (floatButton != null) {
            floatButton.cleanUpBeforeDestroy();
            floatButton = null;
        }
        if (dropAreaView != null) {
            dropAreaView.cleanUpBeforeDestroy();
            dropAreaView = null;
        }
    }
}
