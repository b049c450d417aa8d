/*
 * Shows a draggable floating logo button over an activity, which shrinks to a half logo at the
 * screen edge after a period without use. show() attaches the window, plays a fade-and-scale
 * animation and starts a java.util.Timer task. That task posts HANDLER_TYPE_HIDE_LOGO to
 * mTimerHandler, which switches the button to the half drawable and makes it translucent, but only
 * while mCanHide is set and no drag is running. Dragging cancels the countdown and makes the
 * controller show a drop area. On drop, the button either hides at once when it was pushed toward
 * its own edge, or restarts the countdown. Dropping onto the drop area hides the float view or
 * opens PunkSdkFloatHideActivity. cleanUpBeforeDestroy cancels the Timer, and after that no hide
 * task is scheduled.
 */
package ppkk.punk.sdkcore.ui.floatview.view.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.punk.sdkcore.ui.activity.PunkSdkFloatHideActivity;
import ppkk.punk.sdkcore.ui.floatview.util.DisplayUtil;
import ppkk.punk.sdkcore.ui.floatview.util.ui.ViewHelper;
import ppkk.punk.sdkcore.ui.floatview.view.AttachViewController;
import ppkk.punk.gamesdk.util.local.LocalApi;
import ppkk.punk.sdkweb.view.PunkWebView;
import ppkk.union.BGUIHelper;
import ppkk.vender.utilcode.util.LogUtils;
import ppkk.vender.utilcode.util.SizeUtils;
import ppkk.vender.utilcode.util.ToastUtils;

public class SdkFloatButton extends ActivityFloatView {
    private AttachViewController controller;
    private final int HANDLER_TYPE_HIDE_LOGO = 100;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object. The Timer
     * thread only sends messages here, so the view changes run on that looper.
     */
    private Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case HANDLER_TYPE_HIDE_LOGO:
                    // 隐藏悬浮球
                    if (mCanHide && !mDragging) {
                        mCanHide = false;

                        floatButton.hideBackground();
                        floatButton.toggleAlpha(true);
                    }
                    break;
                default:
                    super.handleMessage(message);
                    break;
            }
        }
    };
    private boolean mDragging;
    /**
     * Allows one auto-hide. It is set by startTimerForHide and on an edge drop, and cleared once
     * the hide has run.
     */
    private boolean mCanHide;
    private Timer mTimer;

    private final int sizeLogo;
    /**
     * Recomputed from currentSide() at every drag event and in hideBackground, so it reflects
     * where the window is now.
     */
    private boolean mIsRight;
    private final int mScreenWidth;
    private final int mScreenHeight;
    private final int mScreenHalfWidth;
    private final int mScreenHalfHeight;
    private TimerTask mTimerTask;

    private FloatView floatButton;
    private Activity activity;


    public SdkFloatButton(AttachViewController controller, Activity activity) {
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

        setContentView(generateContentView(activity, false));

        // One Timer serves every hide task for the button's lifetime. It is cancelled and nulled
        // in cleanUpBeforeDestroy.
        mTimer = new Timer();
    }

    @Override
    protected Activity getTopActivity() {
        if(activity != null){
            return  activity;
        }
        return super.getTopActivity();
    }

    @Override
    protected View generateContentView(Context context, boolean reAttach) {
        floatButton = new FloatView(context);
        return floatButton;
    }

    @Override
    protected WindowManager.LayoutParams generateLayoutParams() {
        WindowManager.LayoutParams lp = super.generateLayoutParams();
        lp.gravity = Gravity.CENTER;
        lp.type = 13;

        if (getContentView() != null) {
            WindowManager.LayoutParams oldLp = (WindowManager.LayoutParams) getContentView().getLayoutParams();
            if (oldLp != null) {
                lp.x = oldLp.x;
                lp.y = oldLp.y;
            } else {
                // 初始化悬浮窗的默认位置
                int defX = mScreenWidth;
                // The default puts the button at the right edge, halfway down. For 1080x1920: x =
                // 1080 - 540 = 540 and y = 960 - 960 = 0 from the centre.
                int defY = mScreenHalfHeight;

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

    public boolean show() {
        if (!super.isAttached()) {
            super.showOnTopActivity();
        }

        View contentView = getContentView();
        if (contentView == null) {
            return false;
        }
        contentView.setVisibility(View.VISIBLE);
        // Each show restarts the idle countdown.
        startTimerForHide();

        if (floatButton != null) {
            // The full logo is restored first, because an earlier auto-hide may have left the half
            // drawable and a translucent state.
            floatButton.showBackground();
            floatButton.playShowAnimate();
        }

        contentView.postInvalidate();
        onShown();

        return true;
    }

    @Override
    public boolean hide(boolean immediately) {
        enablePullOver(false);

        View contentView = getContentView();
        contentView.clearAnimation();
        // The pending hide task and its queued messages are dropped so they cannot fire while the
        // button is hidden.
        removeTimerForHide();

        return super.hide(immediately);
    }

    public boolean isVisible() {
        View contentView = getContentView();
        if (contentView != null && contentView.getVisibility() == View.VISIBLE && super.isAttached()) {
            return true;
        }
        return false;
    }

    @Override
    public void cleanUpBeforeDestroy() {
        super.cleanUpBeforeDestroy();


        removeTimerForHide();
        if (mTimer != null) {
            // Timer.cancel ends the timer thread. The null that follows makes startTimerForHide
            // skip scheduling.
            mTimer.cancel();
            mTimer = null;
        }

        activity = null;
    }

    private void startTimerForHide() {
        LogUtils.d("startTimerForHide");
        // 延迟隐藏开始计时
        mCanHide = true;
        // The previous task is cancelled first so that only one is pending. A fresh TimerTask is
        // built each time because a cancelled TimerTask cannot be scheduled again.
        removeTimerForHide();

        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mTimerHandler.sendEmptyMessage(HANDLER_TYPE_HIDE_LOGO);
            }
        };

        if (mCanHide && mTimer != null) {
            LogUtils.d("schedule");
            // The task first fires after 3000 ms and then every 1000 ms. Only the first tick that
            // finds mCanHide set has any effect.
            mTimer.schedule(mTimerTask, 3000, 1000);
        }
    }

    private void removeTimerForHide() {
        if (floatButton != null) {
            // This also stops the show animation, since the button's animation is cleared here.
            floatButton.clearAnimation();
        }

        if (mTimerHandler != null) {
            // This removes hide messages the Timer thread has already queued, which cancelling the
            // task alone would not.
            mTimerHandler.removeMessages(HANDLER_TYPE_HIDE_LOGO);
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private class InnerOnDragListener implements OnDragListener {
        /**
         * Acts as a latch: once any event of a drag is away from the edge it stays false until
         * initEdge at the next DRAG_START.
         */
        private boolean isMovingAtEdge;

        private void initEdge() {
            isMovingAtEdge = true;
        }

        private void setMovingAtEdge(boolean resultEdge) {
            if (isMovingAtEdge) {
                isMovingAtEdge = resultEdge;
            }
        }

        /**
         * True only if every event of the drag stayed near an edge, the vertical travel is at most
         * one button height, and the horizontal travel points toward the current side. Example on
         * the right with height 162: start x 1000, drop x 1050, 20px vertical travel gives true.
         */
        private boolean isMoveToEdge(DragEvent dragEvent, boolean toRight) {
            if (!isMovingAtEdge) {
                return false;
            }
            if (Math.abs(dragEvent.getPosY() - dragEvent.getStartY()) > floatButton
                    .getHeight()) {
                return false;
            }
            if (toRight) {
                return dragEvent.getPosX() > dragEvent.getStartX();
            } else {
                return dragEvent.getPosX() < dragEvent.getStartX();
            }
        }

        @Override
        public void onDrag(View view, DragEvent dragEvent) {
            // The side is recomputed at each event, because dragging can move the window across
            // the centre.
            mIsRight = currentSide() == Gravity.RIGHT;
            switch (dragEvent.getAction()) {
                case DRAG_START:
                    // 拖拽开始：取消自动隐藏和透明处理，显示拖拽区域
                    mDragging = true;
                    removeTimerForHide();

                    floatButton.showBackground();
                    floatButton.toggleAlpha(false);
                    floatButton.toggleHighlight(true);

                    initEdge();
                    // initEdge followed by this call leaves the flag equal to whether the drag
                    // started near an edge.
                    setMovingAtEdge(floatButton.isEdge(dragEvent));
                    controller.showDropArea();
                    break;
                case DRAG_MOVE:
                    // 拖拽中：刷新拖拽区域状态
                    mDragging = true;
                    setMovingAtEdge(floatButton.isEdge(dragEvent));
                    // The result is ignored while moving; the controller only updates the drop
                    // area's look here.
                    controller.refreshDropAreaState(dragEvent.getPosX(),dragEvent.getPosY());
                    break;
                case DRAG_DROP:
                case DRAG_CANCEL:
                    // 拖拽结束：恢复隐藏和透明处理，隐藏拖拽区域
                    mDragging = false;

                    floatButton.toggleHighlight(false);
                    // The logo is aligned to the side it was dropped on before deciding how to
                    // finish.
                    floatButton.refreshFloatGravity(mIsRight);
                    setMovingAtEdge(floatButton.isEdge(dragEvent));
                    if (isMoveToEdge(dragEvent, mIsRight)) {
                        // 移动到边缘进入了隐藏区域
                        enablePullOver(false);

                        mCanHide = true;
                        Message msg = mTimerHandler.obtainMessage();
                        msg.what = HANDLER_TYPE_HIDE_LOGO;
                        mTimerHandler.sendMessage(msg);
                    } else {
                        // 重新开始计时
                        startTimerForHide();
                    }

                    controller.hideDropArea();
                    // The drop area is hidden first. The drop point is then checked against it,
                    // and a true result means the button was released over the area.
                    if (controller.refreshDropAreaState(dragEvent.getPosX(), dragEvent.getPosY())) {
                        if (LocalApi.getInstance().isActionHintOff()) {
                            controller.hideFloatView();
                        } else {
                            PunkSdkManager.getInstance().startPluginActivity(PunkSdkFloatHideActivity.class);
                        }
                    }
                    break;
                // Any other action hides both the button and the drop area.
                default:
                    controller.hideFloatView();
                    controller.hideDropArea();
                    break;
            }
        }
    }

    private class FloatView extends FrameLayout implements View.OnClickListener {
        private final ImageView ivLogo;

        public FloatView(Context context) {
            super(context);

            RelativeLayout relativeLayout = new RelativeLayout(context);
            ivLogo = new ImageView(context);
            // FIT_START keeps the drawable on the left; refreshFloatGravity switches this to
            // FIT_END when the button is on the right.
            ivLogo.setScaleType(ImageView.ScaleType.FIT_START);

            ViewHelper.setImageViewDrawable(ivLogo, BGUIHelper.getResourceId("R.drawable.qh_logo_float_bg"));
            // A 48dp logo is pinned to the bottom centre of a 48x54dp frame.
            RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                    SizeUtils.dp2px(48) , SizeUtils.dp2px(48));
            logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relativeLayout.addView(ivLogo, logoParams);

            FrameLayout.LayoutParams layoutParams = ViewHelper.frameLayoutParams(sizeLogo, SizeUtils.dp2px(54));
            addView(relativeLayout, layoutParams);

            toggleHighlight(false);

            setOnClickListener(this);
        }

        public boolean isEdge(DragEvent event) {
            // True when x is within one button width of either screen edge. For a 1080px screen
            // and a 144px button that means x > 936 or x < 144.
            return event.getPosX() > mScreenWidth - getWidth()
                    || event.getPosX() < getWidth();
        }

        @Override
        public void onClick(View triggerView) {
            // 防止触摸监听被拖拽事件取代
            if (mDragging) {
                return;
            }

            long currentTimeMillis = System.currentTimeMillis();

            // While this shared flag is set, clicks only show a toast. This method sets it just
            // before asking the controller to open the menu.
            if(PunkWebView.openWebView){
                ToastUtils.showShort("正在打开浮点，请稍后");
                return;
            }

            triggerView.setTag(currentTimeMillis);
            // A click restarts the idle countdown, so the button stays full size while the menu
            // opens.
            startTimerForHide();
            PunkWebView.openWebView = true;

            controller.showFloatMenuActivity();
        }

        /**
         * 显示完整背景
         *
         */
        public void showBackground() {
            ViewHelper.setImageViewDrawable(ivLogo, BGUIHelper.getResourceId("R.drawable.qh_logo_float_bg"));
            // The full logo goes together with pull-over enabled; hideBackground turns pull-over
            // off.
            enablePullOver(true);
        }

        /**
         * 切换为贴边的半角背景
         *
         */
        public void hideBackground() {
            // The side is read when the hide happens, so the half drawable faces the edge the
            // button is on.
            mIsRight = currentSide() == Gravity.RIGHT;
            floatButton.refreshFloatGravity(mIsRight);
            if (mIsRight) {
                ViewHelper.setImageViewDrawable(ivLogo, BGUIHelper.getResourceId("R.drawable.qh_logo_float_half_right"));
            } else {
                ViewHelper.setImageViewDrawable(ivLogo, BGUIHelper.getResourceId("R.drawable.qh_logo_float_half"));
            }
            enablePullOver(false);
        }

        /**
         * 切换高亮状态
         */
        public void toggleHighlight(boolean highlight) {
        }

        /**
         * 切换透明处理
         */
        public void toggleAlpha(boolean translucent) {
            setAlpha(translucent ? 0.6F : 1.0F);
        }

        /**
         * 刷新悬浮球重心
         *
         */
        public void refreshFloatGravity(boolean toRight) {
            ivLogo.setScaleType(toRight ? ImageView.ScaleType.FIT_END : ImageView.ScaleType.FIT_START);
        }

        /**
         * 播放显示动画
         *
         */
        public void playShowAnimate() {
            // 显示动画
            AnimationSet showAnimation = new AnimationSet(true);
            // fillAfter keeps the end state (opaque, full size) once the 200 ms animation
            // finishes.
            showAnimation.setFillAfter(true);
            showAnimation.setDuration(200L);

            // 透明度渐变
            AlphaAnimation animationAlpha = new AlphaAnimation(0.0F, 1.0F);
            showAnimation.addAnimation(animationAlpha);

            float pivot = 0.5F;
            // The button scales from 70% to full size around its own centre, along with the fade
            // from 0 to 1.
            ScaleAnimation animationScale = new ScaleAnimation(0.7F, 1.0F,
                    0.7F, 1.0F, Animation.RELATIVE_TO_SELF, pivot,
                    Animation.RELATIVE_TO_SELF, pivot);
            showAnimation.addAnimation(animationScale);

            showAnimation.setInterpolator(new AccelerateInterpolator());
            startAnimation(showAnimation);
        }
    }
}
