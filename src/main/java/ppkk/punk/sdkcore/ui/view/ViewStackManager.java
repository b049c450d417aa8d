package ppkk.punk.sdkcore.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of screens inside the login activity. Only the top screen is visible; a screen is
 * shown through setVisibility(VISIBLE), which is what starts the quick login.
 */
public class ViewStackManager {

    /**
     * One shared stack; init() resets it for each login activity.
     */
    private static final ViewStackManager instance = new ViewStackManager();

    private final List<View> viewStack = new ArrayList<>();
    private Activity activity;
    private ViewGroup container;

    public static ViewStackManager getInstance() {
        return instance;
    }

    /**
     * Starts a new empty stack whose screens are put into container.
     */
    public void init(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        viewStack.clear();
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Puts the view on top of the stack and shows it.
     */
    public void addView(View view) {
        // Removing first keeps each view in the stack at most once, so re-adding a view moves it
        // to the top.
        viewStack.remove(view);
        viewStack.add(view);
        // A view is attached to the container only once; a view already in it only changes
        // visibility.
        if (view.getParent() == null) {
            container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // Every other screen is set to GONE, so only the top one shows.
        for (View other : viewStack) {
            if (other != view) {
                other.setVisibility(View.GONE);
            }
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Brings the view to the top of the stack (adding it if absent) and shows it.
     */
    public void showView(View view) {
        addView(view);
    }

    /**
     * Takes the view off the stack; the screen below it is shown if it is not visible yet.
     */
    public void removeView(View view) {
        viewStack.remove(view);
        // The view is detached only if it belongs to this container.
        if (view.getParent() == container) {
            container.removeView(view);
        }
        if (!viewStack.isEmpty()) {
            View top = viewStack.get(viewStack.size() - 1);
            // The check keeps an already visible top from being shown again, since showing a
            // screen is what starts the quick login.
            if (top.getVisibility() != View.VISIBLE) {
                top.setVisibility(View.VISIBLE);
            }
        }
    }
}
