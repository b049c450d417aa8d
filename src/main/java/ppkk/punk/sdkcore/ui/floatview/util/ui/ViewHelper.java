/*
 * Thin wrappers for setting drawables and making layout params for views built in code.
 */
package ppkk.punk.sdkcore.ui.floatview.util.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Small helpers for views built in code.
 */
public class ViewHelper {

    /**
     * Replaces the view's background with the drawable resource.
     */
    public static void setBackgroundDrawable(View view, int drawableResId) {
        view.setBackgroundResource(drawableResId);
    }

    public static void setImageViewDrawable(ImageView imageView, int drawableResId) {
        imageView.setImageResource(drawableResId);
    }

    /**
     * Sizes are pixels or the ViewGroup.LayoutParams constants, passed as they are.
     */
    public static LinearLayout.LayoutParams linearLayoutParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    /**
     * Wrap content in both directions.
     */
    public static LinearLayout.LayoutParams linearParamsWrapContent() {
        return linearLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * No gravity is set here; the caller sets it if needed.
     */
    public static FrameLayout.LayoutParams frameLayoutParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }
}
