package ppkk.punk.sdkcore.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ppkk.punk.sdkcore.SdkCoreApi;
import ppkk.punk.sdkcore.test.MainActivity;
import stubs.launcher.Device;

/**
 * The core screens open with their layouts and answer one input. The static helpers play the
 * device around the screens for all the tests that drive screens.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreScreensTest {
    /**
     * Screens the tests opened, oldest first; top() is the last entry. The list is static so every
     * test class that drives screens through these helpers shares it.
     */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        // Ending every screen here means each test starts with none of the screens from an earlier
        // one.
        closeAll();
    }

    @Test
    public void menuPageClosesOnBackUnlessForbiddenAndOnTheCloseAddress() throws Exception {
        Application app = boot();
        Intent intent = new Intent(app, FloatMenuWebActivity.class).putExtra("url", "http://menu/");
        // With FORBID_BACK_CLOSE set, back must leave the page open.
        Activity forbidden = open(new Intent(intent).putExtra(FloatMenuWebActivity.FORBID_BACK_CLOSE, true));
        forbidden.onBackPressed();
        assertFalse(forbidden.isFinishing());
        Activity menu = open(new Intent(intent).putExtra("fromwhere", "show_float_menu"));
        WebView web = (WebView) view("webview");
        // A page opened from the float menu runs checkOrder as its last load.
        assertEquals("javascript:checkOrder()", shadowOf(web).getLastLoadedUrl());
        // A request with qh_force_close=1 closes the page; the settle gives that close time to run
        // before the check.
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, "http://menu/?qh_force_close=1");
        settle(1.2);
        assertTrue(menu.isFinishing());
        // With neither extra, back finishes the page.
        open(intent).onBackPressed();
        assertTrue(top().isFinishing());
    }

    @Test
    public void menuPageGetsThePhotoTakenFromItsFileChooser() throws Exception {
        Activity menu = open(new Intent(boot(), FloatMenuWebActivity.class).putExtra("url", "http://menu/"));
        WebView web = (WebView) view("webview");
        final List<Uri[]> answers = new ArrayList<>();
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"*/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        // the player picks the camera among the chooser's entries; it saves the photo where asked
        Intent chooser = shadowOf(menu).getNextStartedActivityForResult().intent;
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(photo.getPath()))) {
            out.write(new byte[]{1, 2, 3});
        }
        // The result carries no data, so the page must answer with the EXTRA_OUTPUT uri it chose
        // itself.
        shadowOf(menu).receiveResult(chooser, Activity.RESULT_OK, null);
        // The chooser callback is answered exactly once.
        assertEquals(1, answers.size());
        assertEquals(photo, answers.get(0)[0]);
    }

    @Test
    public void loginScreenOpensTheAgreement() throws Exception {
        Application app = boot();
        Device.pointCoreAtServer();
        open(new Intent(app, MainActivity.class));
        // Showing the login needs the core initialised, and that toast marks it.
        until(() -> "初始化成功".equals(toast()));
        SdkCoreApi.showLogin(top(), false);
        tap("tv_goto_agreement");
        until(() -> top() instanceof WebViewActivity);
        assertEquals("用户协议", text("tv_title_name"));
        assertTrue(shadowOf((WebView) view("webview")).getLastLoadDataWithBaseURL().data.contains("agreement"));
        // Back on the agreement returns to the login screen underneath it.
        tap("punk_sdk_tv_back");
        assertTrue(top() instanceof UserActivity);
    }

    // ---- the device around the screens, shared with the other tests of the core's jobs

    /** Starts the device; the screens of an earlier test are forgotten. */
    public static Application boot() throws Exception {
        screens.clear();
        return Device.boot();
    }

    /** Ends the screens still open, last first, as when the game is closed. */
    public static void closeAll() {
        while (!screens.isEmpty()) {
            // Each screen is ended in lifecycle order: pause, stop, destroy.
            screens.remove(screens.size() - 1).pause().stop().destroy();
        }
    }

    public static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() brings the screen through create, start and resume, so it is showing when
        // returned.
        screens.add(Robolectric.buildActivity(cls, intent).setup());
        return top();
    }

    /** Runs the app for `seconds`: opens the screens it starts and ends those it finishes. */
    public static void settle(double seconds) throws Exception {
        // Steps of 0.1 s: 1.2 gives 12 steps, 0.05 gives one, and 0 gives none.
        for (int i = 0; i < seconds * 10; i++) {
            Device.settle(0.1);
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents without a component, such as choosers, are dropped, not opened.
                if (next.getComponent() != null) {
                    open(next);
                }
            }
            // Walking backwards keeps the indexes still to visit valid after a removal.
            for (int j = screens.size() - 1; j >= 0; j--) {
                if (screens.get(j).get().isFinishing()) {
                    screens.remove(j).pause().stop().destroy();
                }
            }
        }
    }

    /** Runs the app until the condition holds (at most 40 s of its clock). */
    public static void until(Callable<Boolean> condition) throws Exception {
        // The limit is 400 steps of 0.1 s, or 40 s. A timeout does not fail; the caller's next
        // assertion does.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            settle(0.1);
        }
    }

    /** The top screen goes behind another app and comes back. */
    public static void leaveAndReturn() {
        // The screen is paused and resumed but never stopped.
        screens.get(screens.size() - 1).pause().resume();
    }

    public static Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    /** The window in front: a showing dialog, else the top screen. */
    public static View front() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts. Once it is dismissed, an older dialog still showing is
        // not found.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    public static int id(String name, String... type) {
        Application app = RuntimeEnvironment.getApplication();
        // Without a type, "id" is looked up. getIdentifier returns 0 for an unknown name.
        return app.getResources().getIdentifier(name, type.length == 0 ? "id" : type[0], app.getPackageName());
    }

    /** The shown view of that id in front, the last one drawn if several are. */
    public static View view(String name) {
        return shown(front(), id(name), null);
    }

    private static View shown(View v, int id, String text) {
        // An invisible view hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A match deeper down or in a later child replaces this one, so the last one drawn wins.
        View found = v.getId() == id || text != null && v instanceof TextView
                && text.equals(((TextView) v).getText().toString()) ? v : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View child = shown(((ViewGroup) v).getChildAt(i), id, text);
            found = child != null ? child : found;
        }
        return found;
    }

    public static View byText(String text) {
        return shown(front(), 0, text);
    }

    /** The shown view of that id in front; the test fails without one. */
    private static View must(String name) {
        View found = view(name);
        assertNotNull("no shown view " + name, found);
        return found;
    }

    public static String text(String name) {
        return ((TextView) must(name)).getText().toString();
    }

    /** Taps the shown view of that id once it is there and waits for what it starts (the server's answer too). */
    public static void tap(final String name) throws Exception {
        until(() -> view(name) != null);
        must(name).performClick();
        // Two seconds also covers the answer from the server.
        settle(2);
    }

    public static void tapText(final String text) throws Exception {
        until(() -> byText(text) != null);
        byText(text).performClick();
        settle(0.5);
    }

    public static void type(String name, String text) {
        ((TextView) must(name)).setText(text);
    }

    /** On the login screen: a remembered account logs itself in, else a new account is registered. */
    public static void logIn() throws Exception {
        until(() -> top() instanceof UserActivity);
        // Either the login leaves on its own because an account is remembered, or the register
        // link appears.
        until(() -> !(top() instanceof UserActivity) || view("punk_sdk_tv_register") != null);
        if (top() instanceof UserActivity) {
            tap("punk_sdk_tv_register");
            // For nanoTime 123456789012 this gives p76789012: eight digits that differ between
            // runs, so each run registers a new account.
            type("et_account", "p" + (10000000 + System.nanoTime() % 90000000));
            type("et_pwd", "pass1234");
            type("et_pwd_again", "pass1234");
            tap("tv_agreement");
            tap("punk_sdk_btn_confirm");
        }
        until(() -> !(top() instanceof UserActivity));
    }

    public static String texts(View v) {
        StringBuilder out = new StringBuilder();
        // Empty texts are skipped, and each kept text is prefixed with " | ".
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" | ").append(((TextView) v).getText());
        }
        for (int i = 0; v.getVisibility() == View.VISIBLE && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** The text of the last toast (utilcode shows it in a view of its own). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A custom toast view yields " | a | b", which becomes "a | b".
        return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : texts(toast.getView()).replaceFirst("^ \\| ", "");
    }
}
