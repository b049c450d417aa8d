/*
 * Tells whether the device is on external power. It does this through one shared instance that
 * reads the sticky battery broadcast.
 */
package ppkk.punk.sdkcore.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryUtil {

    private static class SingletonHolder {
        private static BatteryUtil instance = new BatteryUtil();
    }

    public static BatteryUtil getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 是否在充电（接着电源），读系统的粘性电池广播
     */
    public boolean getChargeState(Context context) {
        // A null receiver registers nothing. The call just returns the last sticky battery intent,
        // or null if there is none.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // No broadcast counts as not charging. Any nonzero plug type counts as charging, and 0
        // means the device is on battery.
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }
}
