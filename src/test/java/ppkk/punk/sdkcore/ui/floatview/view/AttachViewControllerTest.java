/*
 * Drives the core's test screen through login and then the float button, with the static screen
 * helpers of CoreScreensTest running the device clock and the screen stack. One test covers four
 * things in order: the button opens the menu once, the first drag to the drop area asks before
 * hiding, a later drag hides at once, and the drop area still works after the screen is turned
 * mid-drag. The float windows are found by class name in the game screen's window manager rather
 * than through the view tree.
 */
package ppkk.punk.sdkcore.ui.floatview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.boot;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.byText;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.closeAll;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.open;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.logIn;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.settle;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.tap;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.tapText;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.toast;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.top;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.until;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import ppkk.punk.gamesdk.util.local.LocalApi;
import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.punk.sdkcore.test.MainActivity;
import ppkk.punk.sdkcore.ui.activity.FloatMenuWebActivity;
import ppkk.punk.sdkcore.ui.activity.PunkSdkFloatHideActivity;
import ppkk.punk.sdkcore.ui.floatview.util.DisplayUtil;
import stubs.launcher.Device;

/**
 * After login on the core's test screen: the float button opens the user centre and hides on the
 * drop area (asking first, until told not to).
 */
@RunWith(RobolectricTestRunner.class)
public class AttachViewControllerTest {
    /**
     * Kept so window() can reach the window manager of the game screen after other screens open on
     * top.
     */
    private Activity main;

    @Test
    public void floatButtonMenuAndHiding() throws Exception {
        Application app = boot();
        Device.pointCoreAtServer();
        // The hint setting is process-wide, so it is switched back on here to make the first drag
        // ask before hiding.
        LocalApi.getInstance().setActionHintOff(false);
        // The controller comes from a shared instance, so float state from an earlier test is
        // cleared before the game screen opens.
        PunkSdkManager.getInstance().getAttachViewController().cleanUpBeforeDestroy();
        main = open(new Intent(app, MainActivity.class));
        until(() -> "初始化成功".equals(toast()));
        tap("btn_login");
        logIn();
        tap("btn_show_float");
        View button = window("SdkFloatButton");

        button.performClick();
        until(() -> top() instanceof FloatMenuWebActivity);
        assertEquals("show_float_menu", top().getIntent().getStringExtra("fromwhere"));
        // A second click while the menu is already open only shows a toast and starts no second
        // menu.
        button.performClick();
        assertEquals("正在打开浮点，请稍后", toast());
        top().onBackPressed();
        // Lets the finished menu screen be destroyed and dropped from the stack before dragging.
        settle(0.5);

        dragToDropArea(button);
        assertTrue(top() instanceof PunkSdkFloatHideActivity);
        // Ticks the box so that later drags hide without the hide screen; the next drag checks
        // this, since the game screen stays on top.
        byText("不再提示").performClick();
        tapText("确定");
        assertNull(window("SdkFloatButton"));
        tap("btn_show_float");
        dragToDropArea(window("SdkFloatButton"));
        assertNull(window("SdkFloatButton"));
        assertTrue(top() instanceof MainActivity);
        tap("btn_show_float");
        tap("btn_hide_float");
        assertNull(window("SdkFloatButton"));

        // the device is turned during a drag: the drop area is at the bottom of the turned screen
        tap("btn_show_float");
        button = window("SdkFloatButton");
        // All events share one time, so each counts as part of the same gesture from its down
        // event.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 150, 150, 0));
        RuntimeEnvironment.setQualifiers("+land");
        // The configuration change is sent to the drop area's window so it can take its place on
        // the turned screen before the drop.
        window("DropAreaView").dispatchConfigurationChanged(app.getResources().getConfiguration());
        // Read after the turn, so the target is the bottom centre of the new width and height.
        int x = DisplayUtil.getScreenWidth() / 2;
        int y = DisplayUtil.getScreenHeight() - 10;
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        settle(1);
        assertNull(window("SdkFloatButton"));
    }

    /**
     * Switching the hint back on keeps "don't ask again" from this test out of any later test in
     * the same process.
     */
    @After
    public void tearDown() {
        // The process ends: its settings go with it.
        LocalApi.getInstance().setActionHintOff(false);
        closeAll();
    }

    /** The window of that float class on the game screen, or null. */
    private View window(String floatClass) {
        // Returns the first window whose class name contains the text, so one call serves both the
        // button and the drop area.
        ShadowWindowManagerImpl windows = Shadow.extract(main.getWindowManager());
        for (View view : windows.getViews()) {
            if (view.getClass().getName().contains(floatClass)) {
                return view;
            }
        }
        // A null here is what the asserts take as the button being hidden.
        return null;
    }

    /**
     * Makes one drag from near the right edge to 10 px above the bottom centre, then lets the app
     * run for 1 s so the hide screen can open.
     */
    private static void dragToDropArea(View button) throws Exception {
        int x = DisplayUtil.getScreenWidth() / 2;
        int y = DisplayUtil.getScreenHeight() - 10;
        long t = SystemClock.uptimeMillis();
        // With a 320 by 480 screen, x is 160 and y is 470, so the drag starts at (300, 235) and
        // ends at (160, 470).
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x * 2 - 20, y / 2, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        settle(1);
    }
}
