/*
 * PopupWindow built from a content view, size and focus flag. closePopWin dismisses it only while
 * it is showing, so repeated calls are harmless.
 */
package ppkk.union.helper;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup shown over a game activity.
 */
public class BPopWindow extends PopupWindow {

    public BPopWindow(Activity activity, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public void closePopWin() {
        if (isShowing()) {
            dismiss();
        }
    }
}
