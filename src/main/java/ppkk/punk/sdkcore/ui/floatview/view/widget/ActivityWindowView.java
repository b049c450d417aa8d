/*
 * Keeps one content view in its own window, added straight to a WindowManager, either the host
 * activity's or the application-level one. Subclasses build the view in generateContentView. The
 * show methods go through innerShow, which reuses or rebuilds the view, adds it with params from
 * generateLayoutParams and sets isAttached. hide goes through innerHide, which removes the view
 * again. While always-top is on, a listener registered on show forwards activity changes to
 * performActivityChanged and is dropped on hide. Position helpers convert between gravity-relative
 * layout coordinates and screen coordinates, and the onShown, onHide and onUpdatePos hooks let
 * subclasses react.
 */
package ppkk.punk.sdkcore.ui.floatview.view.widget;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.lang.reflect.Field;

import ppkk.punk.sdkcore.ui.floatview.looper.UIHandler;
import ppkk.punk.sdkcore.ui.floatview.util.activity.ActivityDetector;
import ppkk.punk.sdkcore.ui.floatview.util.base.Check;
import ppkk.punk.gamesdk.util.AppContextHelper;
import ppkk.vender.utilcode.util.LogUtils;

public abstract class ActivityWindowView {

    protected View attachView;
    private ActivityDetector.ActivityChangedListener activityChangedListener;
    /**
     * The view starts out detached, becomes attached after a successful addView, and is set back
     * to detached whenever innerHide removes it. innerShow reuses attachView only while this is
     * true.
     */
    private boolean isViewDetached = true;
    private boolean isAlwaysTopOnActivity = false;
    private boolean isAttached = false;
    /**
     * This holds the pending retry from showOnTopActivity. It is cleared once that retry shows the
     * view, or when hide is called while the view is not attached.
     */
    private Runnable showViewTask;
    /**
     * Counts the runs of showViewTask for the current request; the retry stops after 100.
     */
    private int taskCycleTimes;

    /**
     * reAttach receives innerShow's activityChanged flag. The method is called when there is no
     * view yet, on an activity change, or when the current view is still added to a window.
     */
    abstract protected View generateContentView(Context context, boolean reAttach);

    public View getContentView() {
        return attachView;
    }

    public Context getContext() {
        if (attachView != null) return attachView.getContext();
        return null;
    }

    /**
     * 设置悬浮窗口是否一直在Activity之上
     */
    public void setAlwaysTopOnActivity(boolean alwaysTop) {
        // Turning always-top on registers the listener at once only if already attached; otherwise
        // innerShow registers it on the next successful show. Turning it off always unregisters.
        if (alwaysTop != isAlwaysTopOnActivity) {
            if (alwaysTop && isAttached) {
                registerActivityChangedListener();
            } else if (!alwaysTop) {
                unregisterActivityChangedListener();
            }
            isAlwaysTopOnActivity = alwaysTop;
        }
    }

    public boolean alwaysTopOnActivity() {
        return isAlwaysTopOnActivity;
    }

    public boolean isAttached() {
        return isAttached;
    }

    /**
     * ret needs at least two slots. Example: a 60x40 view whose top-left is at (100,200) gives
     * (130,220). With no view, Check.d(false) runs and ret is left untouched.
     */
    public void getCenterPosOnScreen(int[] ret) {
        if (attachView == null) {
            Check.d(false);
            return;
        }
        attachView.getLocationOnScreen(ret);
        ret[0] += attachView.getWidth() / 2;
        ret[1] += attachView.getHeight() / 2;
    }

    /**
     * These getters read the view's window params and assume they are WindowManager.LayoutParams.
     * Without a view or params they return 0, 0 and TOP|LEFT, so the conversions below treat the
     * point as plain screen coordinates.
     */
    public int getPosX() {
        if (attachView != null && attachView.getLayoutParams() != null) {
            return ((WindowManager.LayoutParams) attachView.getLayoutParams()).x;
        }
        return 0;
    }

    public int getPosY() {
        if (attachView != null && attachView.getLayoutParams() != null) {
            return ((WindowManager.LayoutParams) attachView.getLayoutParams()).y;
        }
        return 0;
    }

    public int getGravity() {
        if (attachView != null && attachView.getLayoutParams() != null) {
            return ((WindowManager.LayoutParams) attachView.getLayoutParams()).gravity;
        }
        return Gravity.TOP | Gravity.LEFT;
    }

    public Point getScreenSize() {
        Point ret = new Point();
        WindowManager wManager = getAttachedWindowManager();
        // Measured on the default display of the same window manager used to add the view.
        wManager.getDefaultDisplay().getSize(ret);
        return ret;
    }



    /**
     * Reads the layout x/y and maps them through getPosInScreen.
     */
    public Point getAbsolutePos() {
        Point relativePos = getRelativePos();
        return getPosInScreen(relativePos);
    }

    /**
     * they are something like screen coordinate,not exactly
     */
    public Point getRelativePos() {
        return new Point(getPosX(), getPosY());
    }

    /**
     * This is the inverse of getPosInScreen. Unless gravity is exactly top-left, an axis without
     * RIGHT (or BOTTOM) is an offset from the screen centre, and one with it is a distance from
     * the right (or bottom) edge. Example on 1080x1920 with RIGHT|BOTTOM: (1000,1800) becomes
     * (80,120).
     */
    protected Point getPosInWindow(Point pointInScreen) {
        int gravity = getGravity();
        if ((gravity & Gravity.LEFT) == Gravity.LEFT && (gravity & Gravity.TOP) == Gravity.TOP) {
            return pointInScreen;
        }
        Point ret = getScreenSize();
        int tmpX, tmpY;
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            tmpX = ret.x - pointInScreen.x;
        } else {
            tmpX = pointInScreen.x - ret.x / 2;
        }
        if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            tmpY = ret.y - pointInScreen.y;
        } else {
            tmpY = pointInScreen.y - ret.y / 2;
        }
        ret = new Point();
        ret.set(tmpX, tmpY);
        return ret;
    }

    /**
     * Example on 1080x1920 with RIGHT|BOTTOM: (80,120) becomes (1000,1800). With CENTER (no RIGHT
     * or BOTTOM bits set in full): (0,0) becomes (540,960).
     */
    protected Point getPosInScreen(Point pointInWindow) {
        int gravity = getGravity();
        if ((gravity & Gravity.LEFT) == Gravity.LEFT && (gravity & Gravity.TOP) == Gravity.TOP) {
            return pointInWindow;
        }
        Point ret = new Point();
        Point screenSize = getScreenSize();
        int tmpX, tmpY;
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            tmpX = screenSize.x - pointInWindow.x;
        } else {
            tmpX = pointInWindow.x + screenSize.x / 2;
        }
        if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            tmpY = screenSize.y - pointInWindow.y;
        } else {
            tmpY = pointInWindow.y + screenSize.y / 2;
        }
        ret.set(tmpX, tmpY);
        return ret;
    }

    /**
     * Moves only when attached, and swallows any exception, such as a failing updateViewLayout.
     */
    protected void setPos(int x, int y) {
        try {
            setPos(x, y, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When onlyWhenAttached is true, nothing happens unless the view is attached; when false, layout params
     * are updated on any view that has them, attached or not.
     */
    protected void setPos(int x, int y, boolean onlyWhenAttached) {
        if (onlyWhenAttached) {
            if (!isAttached()) {
                return;
            }
        }
        if (attachView != null && attachView.getLayoutParams() != null) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) attachView.getLayoutParams();
            // An unchanged position skips both updateViewLayout and onUpdatePos, so subclasses
            // hear only real moves.
            if (lp.x != x || lp.y != y) {
                lp.x = x;
                lp.y = y;
                getAttachedWindowManager().updateViewLayout(attachView, lp);
                onUpdatePos(x, y, lp.gravity);
            }
        }
    }

    /**
     * The choice follows the view's own context, so addView, updateViewLayout and removeView for
     * the same view all reach the same kind of manager. With no view, or if the lookup throws, the
     * application-level manager is used.
     */
    protected WindowManager getAttachedWindowManager() {
        WindowManager windowManager = null;
        if (attachView != null) {
            try {
                Context context = attachView.getContext();
                if (context instanceof Activity) {
                    windowManager = ((Activity) context).getWindowManager();
                } else {
                    windowManager = AppContextHelper.windowManager();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (windowManager == null) {
            return AppContextHelper.windowManager();
        }
        Log.i("windowManager_02:", windowManager.toString());
        return windowManager;
    }

    protected WindowManager.LayoutParams generateLayoutParams() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        lp.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so the window takes no key focus and touches outside
        // it go to the windows behind.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        // Copies the top activity's hide-navigation and fullscreen UI flags, so the floating
        // window lays out the same way as the screen it sits on.
        Activity activity = getTopActivity();
        if (activity != null) {
            int uiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();
            if ((uiOptions & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) {
                lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                LogUtils.d("浮点有FLAG_TRANSLUCENT_NAVIGATION");
            }
            if ((uiOptions & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) {
                lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                LogUtils.d("浮点有FLAG_TRANSLUCENT_NAVIGATION");
            }
            if ((uiOptions & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN) {
                lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                LogUtils.d("浮点有FLAG_FULLSCREEN");
            }
        }
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // BEHIND takes the orientation of the activity beneath the window.
        lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        return lp;
    }

    /**
     * These hooks run only for explicit show and hide, never for a re-attach caused by an activity
     * change.
     */
    protected void onShown() {
    }

    protected void onHide() {
    }

    protected void onUpdatePos(int x, int y, int gravity) {
    }

    protected void onReAttach(Activity newActivity) {
    }

    protected void onEnterHome() {
    }

    protected void onEnterInner() {
    }

    protected void onEnterOther(String activityPackage, String activityName) {
    }

    protected void setContentView(View contentView) {
        attachView = contentView;
    }

    /**
     * Used both to build layout params and to find the host in showOnTopActivity; subclasses may
     * pin a specific activity here.
     */
    protected Activity getTopActivity() {
        return ActivityDetector.getTopActivityByReflection();
    }

    protected void performActivityChanged(Activity oldOne, Activity newOne) {
    }

    /**
     * Reads the view's context, so it is meaningful only once attachView exists. A non-Activity
     * context gives false.
     */
    private boolean isFullscreenActivity() {
        Context context = this.getContext();
        if (context instanceof Activity) {
            int flag = ((Activity) context).getWindow().getAttributes().flags;
            return (flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        }
        return false;
    }

    private void registerActivityChangedListener() {
        // Registers at most one listener at a time; repeated calls are no-ops.
        if (activityChangedListener == null) {
            activityChangedListener = new ActivityDetector.ActivityChangedListener() {
                @Override
                public void onChanged(Activity oldOne, Activity newOne) {
                    performActivityChanged(oldOne, newOne);
                }

                @Override
                public void onPaused(Activity activity) {
                }

                @Override
                public void onDestroy(Activity activity) {
                }

                @Override
                public void onForegroundChanged(boolean foreground, Activity currentActivity) {

                }
            };
            ActivityDetector.getInstance().registerActivityChangedListener(activityChangedListener);
        }
    }

    private void unregisterActivityChangedListener() {
        if (activityChangedListener != null) {
            ActivityDetector.getInstance().unregisterActivityChangedListener(activityChangedListener);
            activityChangedListener = null;
        }
    }

    public boolean hide() {
        return hide(false);
    }

    /**
     * destroy selects removeViewImmediate instead of removeView.
     */
    public boolean hide(boolean destroy) {
        return innerHide(destroy, false);
    }

    /**
     * activityChanged skips the listener and onHide callbacks, so a detach caused by an activity change
     * is invisible to subclasses; in either case isAttached ends false.
     */
    private boolean innerHide(boolean destroy, boolean activityChanged) {
        if (this.isAttached()) {
            WindowManager wm = getAttachedWindowManager();
            if (wm != null) {
                if (destroy) {
                    try {
                        LogUtils.d("浮点隐藏了："+attachView);
                        // If immediate removal throws, the view reference is dropped so the next
                        // show builds a fresh view.
                        wm.removeViewImmediate(attachView);
                    } catch (Exception e) {
                        e.printStackTrace();
                        attachView = null;
                    }
                } else {
                    wm.removeView(attachView);
                }
                // Marked detached even when removal threw, so innerShow will not treat the old
                // view as still added.
                isViewDetached = true;
            }
            if (!activityChanged) {
                if (alwaysTopOnActivity()) {
                    unregisterActivityChangedListener();
                }
                onHide();
            }
            isAttached = false;
            return true;
        } else {
            // Not attached: a show may still be waiting for a top activity, so its retry is
            // cancelled here.
            if (showViewTask != null) {
                UIHandler.removeCallbacks(showViewTask);
                showViewTask = null;
            }
            return false;
        }
    }

    /**
     * Reads the hidden privateFlags field and the PRIVATE_FLAG_NO_MOVE_ANIMATION constant by
     * reflection and ORs them together. Any failure leaves lp unchanged.
     */
    private void reflectSetPrivateField(WindowManager.LayoutParams lp) {
        try {
            Class cls = Class.forName("android.view.WindowManager$LayoutParams");
            Field field = cls.getField("privateFlags");
            int privateFlags = field.getInt(lp);
            field = cls.getField("PRIVATE_FLAG_NO_MOVE_ANIMATION");
            int PRIVATE_FLAG_NO_MOVE_ANIMATION = field.getInt(lp);
            privateFlags |= PRIVATE_FLAG_NO_MOVE_ANIMATION;
            field = cls.getField("privateFlags");
            field.setInt(lp, privateFlags);
        } catch (Exception e) {
        }
    }

    /**
     * Accepts only the application window type range. innerShow reports a type outside it through
     * Check.d but still continues.
     */
    private boolean checkLayoutType(int type) {
        return (type >= WindowManager.LayoutParams.FIRST_APPLICATION_WINDOW) && (type <= WindowManager.LayoutParams.LAST_APPLICATION_WINDOW);
    }

    /**
     * Expects an Application context. Any other context is only flagged by Check.d, and the show
     * goes ahead anyway.
     */
    public boolean show(Context context) {
        boolean success = context != null && context instanceof Application;
        Check.d(success, "如果要显示在activity上,请调用showOnTopActivity");
        return innerShow(context, generateLayoutParams(), false);
    }

    public boolean showOnTopActivity() {
        return showOnTopActivity(generateLayoutParams());
    }

    public boolean showOnTopActivity(final WindowManager.LayoutParams lp) {
        final Activity topActivity = getTopActivity();
        if (topActivity != null) {
            return innerShow(topActivity, lp, false);
        }
        // The retry counter is reset on each call, so each request gets its own full budget of
        // retries; the retry of an earlier call is dropped, so hide cancels the only one.
        taskCycleTimes = 0;
        if (showViewTask != null) {
            UIHandler.removeCallbacks(showViewTask);
        }
        // Retry every 10 ms, at most 100 times, until a top activity is available
        UIHandler.postDelayed(showViewTask = new Runnable() {
            @Override
            public void run() {
                // With no top activity after 100 runs (about one second), the retry stops;
                // showViewTask is left set until a later hide or show clears or replaces it.
                taskCycleTimes++;
                Context activity = getTopActivity();
                if (activity != null) {
                    innerShow(activity, lp, false);
                    showViewTask = null;
                } else {
                    if (taskCycleTimes < 100) {
                        UIHandler.postDelayed(this, 10);
                    }
                }
            }
        }, 10, true);
        // Returns false whenever the show is deferred, even if a later retry attaches the view.
        return false;
    }

    private boolean innerShow(Context context, WindowManager.LayoutParams lp, boolean activityChanged) {
        return innerShow(context, lp, activityChanged, true);
    }

    /**
     * reTry allows exactly one more attempt after addView throws. Because attachView is then null,
     * that second attempt always builds a new view. If the view is already attached, the method
     * returns true and changes nothing.
     */
    private boolean innerShow(Context context, WindowManager.LayoutParams lp, boolean activityChanged, boolean reTry) {
        if (!checkLayoutType(lp.type)) {
            Check.d(false);
        }
        if (context == null) {
            Check.d(false);
            return false;
        }
        if (!isAttached) {
            // The view is rebuilt when none exists, on an activity change, or when the current
            // view is still added to some window and so cannot be added again.
            if (attachView == null || activityChanged || (attachView != null && !isViewDetached)) {
                attachView = generateContentView(context, activityChanged);
                setContentView(attachView);
            }
            // Runs after the view exists, because the check reads the view's context.
            if (this.isFullscreenActivity()) {
                lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }
            // True only when both centre bits are set, for example CENTER or FILL gravity.
            if ((lp.gravity & Gravity.CENTER) == Gravity.CENTER) {
                reflectSetPrivateField(lp);
            }
            try {
                getAttachedWindowManager().addView(attachView, lp);
                // Listener registration and onShown are skipped on re-attach, matching innerHide,
                // which skips them on detach for an activity change.
                if (!activityChanged) {
                    if (alwaysTopOnActivity()) {
                        registerActivityChangedListener();
                    }
                    onShown();
                }
                isViewDetached = false;
                isAttached = true;
            } catch (Exception e) {
                attachView = null;
                if (reTry) {
                    innerShow(context, lp, activityChanged, false);
                } else {
                    e.printStackTrace();
                }
            }
        }
        return isAttached;
    }

    /**
     * Destroying detach: the view is removed with removeViewImmediate.
     */
    public void cleanUpBeforeDestroy() {
        this.hide(true);
    }
}
