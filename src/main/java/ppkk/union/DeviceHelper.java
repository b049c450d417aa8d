/*
 * Reads the display width and height in pixels and whether the orientation is portrait, all from
 * the context's resources and current configuration.
 */
package ppkk.union;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen size and orientation of the device.
 */
public class DeviceHelper {

    public static int deviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int deviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
