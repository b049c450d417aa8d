package ppkk.punk.gamesdk.listener;

import android.view.View;

/**
 * Answers of the first-run notice dialog.
 */
public interface OnPermissionsListener {
    void confirm();

    void cancel();

    /**
     * widget is the view in which the link was clicked.
     */
    void clickLink(View widget);
}
