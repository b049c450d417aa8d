/*
 * Stand-in for the device and the player's fingers, for trying the app here; not shipped.
 * Runs the app on Robolectric with the stand-ins of stubs/ and the server stand-in on loopback,
 * launches an activity (-Dstart.activity, default: the manifest's launcher), then plays the steps
 * of -Dstart.steps on the screen in front: a view's resource id name taps it, "id=text" types into
 * it. After each step it lets the main looper and the network settle and prints the screen's text;
 * at the end it writes a PNG of the screen (-Dstart.png, default target/start.png).
 */
package stubs.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final List<Activity> stack = new ArrayList<>();
    private String lastToast;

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
            View root = front();
            int eq = step.indexOf('=');
            String name = eq < 0 ? step : step.substring(0, eq);
            View view = find(name);
            if (view == null) {
                System.out.println("step " + step + ": no view '" + name + "' on the screen in front");
                continue;
            }
            if (eq < 0) {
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
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(cls, intent).setup().get());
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
                if (stack.get(j).isFinishing()) {
                    stack.remove(j);
                }
            }
        }
    }

    /** The window in front: a showing dialog, else the top activity's. */
    private View front() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return stack.isEmpty() ? new View(RuntimeEnvironment.getApplication())
                : stack.get(stack.size() - 1).getWindow().getDecorView();
    }

    private View find(String name) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        View found = id == 0 ? null : front().findViewById(id);
        for (int i = stack.size() - 1; found == null && id != 0 && i >= 0; i--) {
            found = stack.get(i).getWindow().getDecorView().findViewById(id);
        }
        return found;
    }

    private void print(String title) {
        StringBuilder text = new StringBuilder();
        collect(front(), text);
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            text.append(" | toast: ").append(toast);
            lastToast = toast;
        }
        String screen = stack.isEmpty() ? "-" : stack.get(stack.size() - 1).getClass().getSimpleName();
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
