/*
 * Stand-in for the device and the player's fingers, for trying the app here; not shipped.
 * Runs the app on Robolectric with the stand-ins of stubs/ and the server stand-in on loopback,
 * launches an activity (-Dstart.activity, default: the manifest's launcher), then plays the steps
 * of -Dstart.steps on the screen in front: a view's resource id name taps it, "id=text" types into
 * it, "text:words" taps the view showing those words (or the nearest clickable view around it),
 * "window:Name" taps the window shown over the screen whose root view's class is Name, "back" presses
 * back. Opened activities go through their lifecycle as on a device: the one beneath an opened one pauses
 * and stops, and when the one in front finishes, the one beneath restarts and resumes. After each step it
 * lets the main looper and the network settle and prints the screen's text; at the end it writes a PNG of
 * the screen (-Dstart.png, default target/start.png).
 */
package stubs.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The windows of every activity opened so far. */
    private final List<View> opened = new ArrayList<>();
    private Toast lastToast;

    @Test
    public void start() throws Exception {
        Device.boot();
        String launch = System.getProperty("start.activity", "ppkk.channel.AESActivity");
        String steps = System.getProperty("start.steps",
                "init_btn,login_btn,report_role_btn,pay_btn,logout_btn,exit_btn");
        Application app = RuntimeEnvironment.getApplication();
        if (launch.startsWith("ppkk.punk.sdkcore.")) {
            Device.pointCoreAtServer();
        }
        open(new Intent(app, Class.forName(launch)));
        settle();
        print("start " + launch);
        for (String step : steps.split(",")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            boolean back = step.equals("back");
            String words = step.startsWith("text:") ? step.substring(5) : null;
            String window = step.startsWith("window:") ? step.substring(7) : null;
            int eq = words != null || window != null ? -1 : step.indexOf('=');
            String name = eq < 0 ? step : step.substring(0, eq);
            View view = back ? (top() == null ? null : front())
                    : window != null ? findWindow(window) : find(name, words);
            if (view == null) {
                System.out.println("step " + step + ": no view '" + name + "' on the screen in front");
                continue;
            }
            if (back) {
                top().get().onBackPressed();
            } else if (eq < 0) {
                view.performClick();
            } else {
                ((TextView) view).setText(step.substring(eq + 1));
            }
            settle();
            print("step " + step);
        }
        File png = new File(System.getProperty("start.png", "target/start.png"));
        View root = front();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            int[] at = new int[2];
            windows.get(i).getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            windows.get(i).draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> beneath = top();
        if (beneath != null) {
            beneath.pause();
        }
        ActivityController<? extends Activity> activity = Robolectric.buildActivity(cls, intent).setup();
        stack.add(activity);
        opened.add(activity.get().getWindow().getDecorView());
        if (beneath != null) {
            beneath.stop();
        }
    }

    /** Runs the main looper and lets background work (the network) finish, opening started activities. */
    private void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            Device.settle(0.1);
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    open(next);
                }
            }
            for (int j = stack.size() - 1; j >= 0; j--) {
                if (!stack.get(j).get().isFinishing()) {
                    continue;
                }
                ActivityController<? extends Activity> finished = stack.remove(j);
                if (j == stack.size()) {
                    finished.pause();
                    if (top() != null) {
                        top().restart().resume();
                    }
                }
                finished.stop().destroy();
            }
        }
    }

    /** The top activity, or null before the first opens. */
    private ActivityController<? extends Activity> top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** The top activity's window. */
    private View front() {
        return top() == null ? new View(RuntimeEnvironment.getApplication())
                : top().get().getWindow().getDecorView();
    }

    /** What is on the screen: the top activity's window, then the windows shown over it (dialogs, the float). */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        windows.add(front());
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (!opened.contains(root) && root.isShown()) {
                windows.add(0, root);
            }
        }
        return windows;
    }

    /** The window shown over the screen whose root view's class has that simple name. */
    private View findWindow(String name) {
        for (View root : windows()) {
            if (root != front() && root.getClass().getSimpleName().equals(name)) {
                return root;
            }
        }
        return null;
    }

    /**
     * The shown view with that id name, on the windows in front; with words, the shown view showing them,
     * or the nearest clickable view around it.
     */
    private View find(String name, String words) {
        Application app = RuntimeEnvironment.getApplication();
        int id = words != null ? 0 : app.getResources().getIdentifier(name, "id", app.getPackageName());
        for (View root : windows()) {
            View found = id == 0 && words == null ? null : findShown(root, id, words);
            while (found != null && words != null && !found.isClickable() && found.getParent() instanceof View) {
                found = (View) found.getParent();
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View findShown(View view, int id, String words) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (words == null ? view.getId() == id
                : view instanceof TextView && words.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findShown(((ViewGroup) view).getChildAt(i), id, words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void print(String title) {
        StringBuilder text = new StringBuilder();
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (i < windows.size() - 1) {
                text.append(" | window ").append(windows.get(i).getClass().getSimpleName()).append(':');
            }
            collect(windows.get(i), text);
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            text.append(" | toast:");
            if (ShadowToast.getTextOfLatestToast() != null) {
                text.append(" | ").append(ShadowToast.getTextOfLatestToast());
            } else if (toast.getView() != null) {
                collect(toast.getView(), text);
            }
            lastToast = toast;
        }
        String screen = top() == null ? "-" : top().get().getClass().getSimpleName();
        System.out.println("== " + title + " [" + screen + "]" + text);
    }

    private void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
