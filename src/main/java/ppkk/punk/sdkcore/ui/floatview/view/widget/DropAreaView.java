/*
 * Shows a full-width drop target window at the bottom of the screen, holding an icon and a hint
 * text, on a given activity or else the top activity. A drag handler passes touch points to
 * pointInView, which tests them against a centred bottom rectangle and flips pressed state and
 * haptic feedback on entering or leaving it. The rectangle is cached until the content view sees a
 * configuration change. hide makes the view invisible and then tears the window down.
 */
package ppkk.punk.sdkcore.ui.floatview.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.punk.sdkcore.ui.floatview.util.DisplayUtil;
import ppkk.punk.sdkcore.ui.floatview.util.ui.ViewHelper;
import ppkk.union.BGUIHelper;
import ppkk.vender.utilcode.util.SizeUtils;

public class DropAreaView extends ActivityWindowView {

    /**
     * The drop target is 200dp by 88dp, converted to pixels once per instance.
     */
    private final int areaWidth = SizeUtils.dp2px(200f);
    private final int areaHeight = SizeUtils.dp2px(88f);
    private int mScreenWidth;
    private int mScreenHeight;
    private ImageView ivHidden;
    private TextView tvHidden;
    /**
     * The pinned host activity. It is cleared in cleanUpBeforeDestroy, after which getTopActivity
     * falls back to the base lookup.
     */
    private Activity activity;
    /**
     * Cached target rectangle; null means it must be recomputed.
     */
    private Rect areaRect;

    public DropAreaView(Activity activity) {
        this.activity = activity;

        // Screen size is captured here and again by getAreaRect when it rebuilds the rect after a
        // rotation.
        mScreenWidth = DisplayUtil.getScreenWidth();
        mScreenHeight = DisplayUtil.getScreenHeight();
        // The view is built up front, and since the base starts detached, the first show reuses it
        // instead of building another.
        setContentView(generateContentView(activity, false));
    }

    @Override
    protected Activity getTopActivity() {
        if (activity != null) {
            return activity;
        }
        return super.getTopActivity();
    }

    @Override
    protected WindowManager.LayoutParams generateLayoutParams() {
        WindowManager.LayoutParams lp = super.generateLayoutParams();
        // BOTTOM|LEFT with x and y at 0 and full width pins the window to the bottom edge.
        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.type = 11;
        lp.x = 0;
        lp.y = 0;
        return lp;
    }

    @Override
    protected View generateContentView(Context context, boolean reAttach) {
        View oldView = getContentView();
        // On re-attach, the old view's visibility carries over so a hidden target stays hidden.
        int visibility = (reAttach && oldView != null) ? oldView.getVisibility() : View.VISIBLE;
        LinearLayout linearLayout = new LinearLayout(context) {
            @Override
            protected void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
                // Drops the cached rect so the next getAreaRect uses the new screen size, for
                // example after a rotation.
                areaRect = null;
            }
        };
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // Drawable and colour resources are looked up by name through BGUIHelper.
        int bgResourceId = BGUIHelper.getResourceId("R.drawable.qh_float_hide_bg");
        ViewHelper.setBackgroundDrawable(linearLayout, bgResourceId);

        ivHidden = new ImageView(context);
        int hiddenSize = SizeUtils.dp2px(30f);
        LinearLayout.LayoutParams linearLayoutParams = ViewHelper.linearLayoutParams(hiddenSize, hiddenSize);
        ivHidden.setLayoutParams(linearLayoutParams);
        int iconResourceId = BGUIHelper.getResourceId("R.drawable.qh_ic_floater_hidden_icon");
        ViewHelper.setBackgroundDrawable(ivHidden, iconResourceId);

        tvHidden = new TextView(context);
        tvHidden.setText("拖动到此处隐藏");
        int textColorResourceId = BGUIHelper.getResourceId("R.color.qh_selector_text_color_floater_hidden");
        // A ColorStateList lets the text colour follow the pressed state that setPressed toggles.
        tvHidden.setTextColor(PunkSdkManager.getInstance().getContext().getResources().getColorStateList(textColorResourceId));
        tvHidden.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        LinearLayout.LayoutParams linearParamsWrapContent = ViewHelper.linearParamsWrapContent();
        linearParamsWrapContent.setMargins(0, SizeUtils.dp2px(8f), 0, SizeUtils.dp2px(12f));
        tvHidden.setLayoutParams(linearParamsWrapContent);

        linearLayout.addView(ivHidden);
        linearLayout.addView(tvHidden);
        useSoftwareLayer(linearLayout);
        linearLayout.setVisibility(visibility);
        return linearLayout;
    }

    /**
     * Attaches to the top activity only when not already attached. A deferred attach returns
     * before the view is in a window.
     */
    public void checkInit() {
        if (!super.isAttached()) {
            super.showOnTopActivity();
        }
    }


    /**
     * Returns true only when this call made the view visible. An already visible view gives false,
     * even if checkInit just attached it.
     */
    public boolean show() {
        checkInit();
        View contentView = getContentView();
        if (contentView != null && contentView.getVisibility() != View.VISIBLE) {
            contentView.setVisibility(View.VISIBLE);
            contentView.postInvalidate();
            return true;
        }
        return false;
    }

    @Override
    public boolean hide() {
        View contentView = getContentView();
        if (contentView == null) return false;
        contentView.setVisibility(View.INVISIBLE);
        cleanUpBeforeDestroy();
        return true;
    }

    public boolean isVisible() {
        View contentView = getContentView();
        if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
            return super.isAttached();
        }
        return false;
    }

    /**
     * Acts only when the state changes, so haptic feedback fires once per entry into or exit from
     * the area, not on every move.
     */
    public void setPressed(boolean pressed) {
        if (ivHidden == null) {
            return;
        }
        if (ivHidden.isPressed() != pressed) {
            ivHidden.setPressed(pressed);
            tvHidden.setPressed(pressed);
            ivHidden.setHapticFeedbackEnabled(true);
            if (ivHidden.isHapticFeedbackEnabled()) {
                ivHidden.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
        }

    }

    /**
     * Takes screen pixels, truncated to int. Rect.contains excludes the right and bottom edges.
     */
    public boolean pointInView(float x, float y) {
        boolean ret = getAreaRect().contains((int) x, (int) y);
        setPressed(ret);
        return ret;
    }

    /**
     * Example on a 1080x1920 screen at density 3: the area is 600x264, giving left 240, top 1656,
     * right 840 and bottom 1920, centred at the bottom. Because right = width - left, the rect
     * stays centred.
     */
    public Rect getAreaRect() {
        if (areaRect == null) {
            mScreenWidth = DisplayUtil.getScreenWidth();
            mScreenHeight = DisplayUtil.getScreenHeight();
            int left = (mScreenWidth - areaWidth) / 2;
            int top = mScreenHeight - areaHeight;
            int right = mScreenWidth - left;
            int bottom = mScreenHeight;
            areaRect = new Rect(left, top, right, bottom);
        }
        return areaRect;
    }

    /**
     * Switches to a software layer only when hardware accelerated; any exception is ignored.
     */
    private void useSoftwareLayer(View layout) {
        try {
			if (layout.isHardwareAccelerated()) {
				layout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
		}
    }

    @Override
    public void cleanUpBeforeDestroy() {
        super.cleanUpBeforeDestroy();
        // Cleared after the detach, so the hide itself still resolves the pinned activity.
        activity = null;
    }

}
