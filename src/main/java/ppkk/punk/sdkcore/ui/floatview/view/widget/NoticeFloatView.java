/*
 * Shows a one-line scrolling notice strip as a floating window over an activity. The constructor
 * measures the screen, installs the drag listener and builds the inner FloatView, which holds the
 * TextView. show() attaches the window to the top activity if it is not attached yet, makes it
 * visible and sets the text. The drag listener keeps mDragging up to date, and FloatView.onClick
 * reads it so that a drag is not taken as a click. Any drag action other than start, move, drop or
 * cancel hides the notice through the controller.
 */
package ppkk.punk.sdkcore.ui.floatview.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import ppkk.punk.sdkcore.ui.floatview.util.DisplayUtil;
import ppkk.punk.sdkcore.ui.floatview.util.ui.ViewHelper;
import ppkk.punk.sdkcore.ui.floatview.view.NoticeViewController;
import ppkk.vender.utilcode.util.LogUtils;
import ppkk.vender.utilcode.util.SizeUtils;

public class NoticeFloatView extends ActivityFloatView {

    /**
     * Set by InnerOnDragListener and read by FloatView.onClick to ignore the click that can follow
     * a drag.
     */
    private boolean mDragging;

    /**
     * 48dp in pixels, for example 144px at density 3.0. It sets the default window offset, the
     * text margins and the text height.
     */
    private final int sizeLogo;

    private final int mScreenWidth;
    private final int mScreenHeight;
    private final int mScreenHalfWidth;
    private final int mScreenHalfHeight;

    private FloatView noticeView;
    private NoticeViewController controller;
    private Activity activity;

    public NoticeFloatView(NoticeViewController controller, Activity activity) {
        super(true);
        this.controller = controller;

        sizeLogo = SizeUtils.dp2px(48);
        mScreenWidth = DisplayUtil.getScreenWidth();
        mScreenHeight = DisplayUtil.getScreenHeight();
        mScreenHalfWidth = mScreenWidth / 2;
        mScreenHalfHeight = mScreenHeight / 2;
        this.activity = activity;

        enablePullOver(false);

        setOnDragListener(new InnerOnDragListener());

        enablePullOver(true);

        // Builds the content from the constructor's activity with reAttach false; as a side effect
        // this assigns noticeView, which show() and the drag listener use.
        setContentView(generateContentView(activity, false));
    }

    @Override
    protected Activity getTopActivity() {
        // The activity given at construction wins until cleanUpBeforeDestroy clears it; after that
        // the base class lookup is used.
        if(activity != null){
            return  activity;
        }
        return super.getTopActivity();
    }

    @Override
    protected View generateContentView(Context context, boolean reAttach) {
        // Kept in noticeView so show() and the drag handler can reach the text view without
        // casting getContentView().
        noticeView = new FloatView(context);
        return noticeView;
    }

    @Override
    protected WindowManager.LayoutParams generateLayoutParams() {
        WindowManager.LayoutParams lp = super.generateLayoutParams();
        // With CENTER gravity, lp.x and lp.y are offsets from the screen centre, which is why half
        // the screen size is subtracted below.
        lp.gravity = Gravity.CENTER;
        lp.type = 13;

        if (getContentView() != null) {
            // If the content already has window params, the old offsets are reused so that
            // rebuilding the params keeps the position the user dragged to.
            WindowManager.LayoutParams oldLp = (WindowManager.LayoutParams) getContentView().getLayoutParams();
            if (oldLp != null) {
                lp.x = oldLp.x;
                lp.y = oldLp.y;
            } else {
                // 初始化悬浮窗的默认位置
                int defX = sizeLogo;
                // Default is sizeLogo from the top-left corner. For a 1080x1920 screen and
                // sizeLogo 144: x = 144 - 540 = -396 and y = 144 - 960 = -816. Both defaults are
                // positive, so the <0 branches do not apply.
                int defY = sizeLogo;

                int x = defX - mScreenHalfWidth;
                int y = defY - mScreenHalfHeight;

                if (defX < 0) {
                    x = -mScreenHalfWidth;
                }
                if (defY < 0) {
                    y = -mScreenHalfHeight;
                }
                if (defX > mScreenWidth) {
                    x = mScreenHalfHeight;
                }
                if (defY > mScreenHeight) {
                    y = mScreenHalfHeight;
                }

                lp.x = x;
                lp.y = y;
            }
        }

        return lp;
    }

    public boolean show(String noticeText) {
        LogUtils.e(" noticeFloatView show");
        // Attaching happens lazily on the first show; when there is no content view the method
        // reports false and does nothing else.
        if (!super.isAttached()) {
            super.showOnTopActivity();
        }

        View contentView = getContentView();
        if (contentView == null) {
            return false;
        }
        contentView.setVisibility(View.VISIBLE);

        if (noticeView != null) {
            // The notice text is replaced on every show.
            noticeView.playShowAnimate(noticeText);
        }

        // postInvalidate may be called from any thread and only queues a redraw.
        contentView.postInvalidate();
        return true;
    }

    @Override
    public boolean hide(boolean immediately) {
        // Pull-over is turned off and any running animation is stopped before the base class hides
        // the window.
        enablePullOver(false);

        View contentView = getContentView();
        contentView.clearAnimation();

        return super.hide(immediately);
    }

    public boolean isVisible() {
        View contentView = getContentView();
        // Both checks are needed: the view can be VISIBLE while the window is detached.
        if (contentView != null && contentView.getVisibility() == View.VISIBLE && super.isAttached()) {
            return true;
        }
        return false;
    }

    @Override
    public void cleanUpBeforeDestroy() {
        super.cleanUpBeforeDestroy();

        // Dropping the reference lets getTopActivity fall back to the base lookup.
        activity = null;
    }

    private class InnerOnDragListener implements OnDragListener {
        @Override
        public void onDrag(View view, DragEvent dragEvent) {
            switch (dragEvent.getAction()) {
                case DRAG_START:
                    // 拖拽开始：取消透明处理并高亮
                    mDragging = true;

                    noticeView.toggleAlpha(false);
                    noticeView.toggleHighlight(true);
                    break;
                case DRAG_MOVE:
                    // 拖拽中
                    mDragging = true;
                    break;
                case DRAG_DROP:
                case DRAG_CANCEL:
                    // 拖拽结束：取消高亮
                    mDragging = false;

                    noticeView.toggleHighlight(false);
                    break;
                // Any action not listed above hides the notice through the controller.
                default:
                    controller.hideFloatView();
                    break;
            }
        }
    }

    private class FloatView extends FrameLayout implements View.OnClickListener {

        private TextView tvNotice;
        private boolean isHidden = false;

        public FloatView(Context context) {
            super(context);

            tvNotice = new TextView(context);
            tvNotice.setSingleLine(true);
            // A marquee scrolls only on a single-line TextView that is selected, hence the
            // setSelected(true) below.
            tvNotice.setEllipsize(TextUtils.TruncateAt.MARQUEE);

            tvNotice.setSingleLine(true);
            tvNotice.setSelected(true);
            tvNotice.setFocusable(true);
            tvNotice.setFocusableInTouchMode(true);

            // Width is the screen width minus sizeLogo on each side, and height is sizeLogo / 2.
            // For 1080px and sizeLogo 144 that is 792 by 72.
            FrameLayout.LayoutParams textParams = ViewHelper.frameLayoutParams(
                    mScreenWidth - (sizeLogo * 2), sizeLogo / 2);

            textParams.leftMargin = sizeLogo;
            textParams.rightMargin = sizeLogo;
            textParams.gravity = Gravity.CENTER;
            addView(tvNotice, textParams);

            toggleHighlight(false);

            setOnClickListener(this);
        }

        public boolean isEdge(DragEvent event) {
            return event.getPosX() > mScreenWidth - getWidth()
                    || event.getPosX() < getWidth();
        }

        @Override
        public void onClick(View triggerView) {
            // 防止触摸监听被拖拽事件取代
            if (mDragging) {
                return;
            }

            // The view tag holds the time of the last accepted click. For example, a click 800 ms
            // after the previous one is dropped, while one 1200 ms after it opens the menu and
            // becomes the new stamp.
            Object tag = triggerView.getTag();
            long currentTimeMillis = System.currentTimeMillis();
            if (tag != null && (currentTimeMillis - (long) tag <= 1000)) {
                return;
            }
            triggerView.setTag(currentTimeMillis);
            controller.showFloatMenuActivity();
        }

        /**
         * 切换高亮状态
         *
         */
        public void toggleHighlight(boolean highlight) {
        }

        /**
         * 切换透明处理
         *
         */
        public void toggleAlpha(boolean translucent) {
            // 0.6 when translucent, fully opaque otherwise.
            setAlpha(translucent ? 0.6F : 1.0F);
        }

        /**
         * 刷新悬浮球重心
         *
         */
        public void refreshFloatGravity(boolean toRight) {
        }

        /**
         * 设置公告文字
         *
         */
        public void playShowAnimate(String noticeText) {
            tvNotice.setText(noticeText);
        }
    }

}
