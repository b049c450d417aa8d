/*
 * Checks TipsManager's on-screen tips: the splash that covers the first game screen for its
 * configured duration or not at all, and the switch-account tip with its two outcomes. Each test
 * boots the app and sets PKSession.activity itself, because the tips read the current screen from
 * there. tearDown closes every activity the test opened. answersInto records each keepAccount
 * answer in the order it arrives.
 */
package ppkk.union.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.boot;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.closeAll;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.id;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.open;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.settle;
import static ppkk.punk.sdkcore.ui.activity.CoreScreensTest.texts;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ppkk.PKListener;
import ppkk.PKSession;

@RunWith(RobolectricTestRunner.class)
public class TipsManagerTest {

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void firstGameScreenShowsTheSplashForItsDuration() throws Exception {
        Application app = boot();
        // A null session activity makes the opened Activity the first game screen.
        PKSession.activity = null;
        View decor = open(new Intent(app, Activity.class)).getWindow().getDecorView();
        settle(0.2);
        // At 0.2 s the splash image is on the screen; by 1.2 s it has been removed.
        assertNotNull(decor.findViewById(id("bg_imageview")));
        settle(1);
        assertNull(decor.findViewById(id("bg_imageview")));
    }

    @Test
    public void splashWithADurationThatIsNoNumberLeavesTheGameUncovered() throws Exception {
        Application app = boot();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        String before = meta.getString("htb_splash_duration");
        // A duration that does not parse as a number leaves the game screen with no splash at all.
        meta.putString("htb_splash_duration", "1.5s");
        try {
            PKSession.activity = null;
            View decor = open(new Intent(app, Activity.class)).getWindow().getDecorView();
            settle(2);
            assertNull(decor.findViewById(id("bg_imageview")));
        } finally {
            // Restored in finally so later tests read the manifest's own duration.
            meta.putString("htb_splash_duration", before);
        }
    }

    @Test
    public void switchAccountTipSwitchesOnTapOrLogsInWhenItTimesOut() throws Exception {
        Application app = boot();
        PKSession.activity = open(new Intent(app, Activity.class));
        List<Boolean> answers = new ArrayList<>();
        PKListener listener = answersInto(answers);
        TipsManager.getInstance().showSwitchAccoutTips(listener);
        PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        assertEquals(" | 登录中...", texts(tip.getContentView().findViewById(id("htb_login_tip_logging_in"))));
        // Tapping the switch-account link closes the tip at once and answers keepAccount false.
        tip.getContentView().findViewById(id("qiezi_login_tv_sw_account")).performClick();
        assertFalse(tip.isShowing());
        TipsManager.getInstance().showSwitchAccoutTips(listener);
        // Left untouched, the second tip closes by 1.6 s and answers true.
        settle(1.6);
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals("[false, true]", answers.toString());
    }

    @Test
    public void switchAccountTipWithNoScreenToShowOnLogsInAndLaterTipsShow() throws Exception {
        Application app = boot();
        PKSession.activity = null;
        List<Boolean> answers = new ArrayList<>();
        PKListener listener = answersInto(answers);
        TipsManager.getInstance().showSwitchAccoutTips(listener);
        // With no screen to show on, the tip answers true at once.
        assertEquals("[true]", answers.toString());
        PKSession.activity = open(new Intent(app, Activity.class));
        TipsManager.getInstance().showSwitchAccoutTips(listener);
        // Once an activity is set, the same call shows the tip, which answers true when it times
        // out.
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        settle(1.6);
        assertEquals("[true, true]", answers.toString());
    }

    /** A tip's listener that keeps each answer's keepAccount. */
    private static PKListener answersInto(final List<Boolean> answers) {
        return new PKListener() {
            @Override
            public void onFinish(Map<String, String> map, boolean keepAccount) {
                answers.add(keepAccount);
            }
        };
    }
}
