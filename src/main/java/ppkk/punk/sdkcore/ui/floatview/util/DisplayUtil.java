package ppkk.punk.sdkcore.ui.floatview.util;

import ppkk.vender.utilcode.util.ScreenUtils;

/**
 * Screen size in pixels for the current orientation.
 */
public class DisplayUtil {

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtils.getScreenHeight();
    }
}
