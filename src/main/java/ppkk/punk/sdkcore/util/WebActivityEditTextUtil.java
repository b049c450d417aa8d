/*
 * Keeps a full-screen activity's content above the soft keyboard. On each global layout of the
 * content's first child it measures the window's visible area. If much of the root is hidden, it
 * sets the child's height to that area, otherwise back to match_parent.
 */
package ppkk.punk.sdkcore.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏的网页界面弹出软键盘时 adjustResize 不生效，这里按可见区域调整内容高度，避免输入框被键盘挡住
 */
public class WebActivityEditTextUtil {
    private final View childOfContent;
    /**
     * Last visible height handled. It starts at 0, so the first layout with a real height always
     * runs the check.
     */
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        // The new instance stays reachable only through the layout listener it registers.
        new WebActivityEditTextUtil(activity);
    }

    private WebActivityEditTextUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious) {
            int heightSansKeyboard = childOfContent.getRootView().getHeight();
            ViewGroup.LayoutParams params = childOfContent.getLayoutParams();
            // More than a quarter of the root hidden counts as the keyboard being open. E.g. root
            // 1920, visible 1000: 920 > 480, so the child gets height 1000.
            if (heightSansKeyboard - usableHeightNow > heightSansKeyboard / 4) {
                // 键盘弹出
                params.height = usableHeightNow;
            } else {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            childOfContent.requestLayout();
            // Stored so later layouts with the same visible height skip the resize and the extra
            // requestLayout it would trigger.
            usableHeightPrevious = usableHeightNow;
        }
    }
}
