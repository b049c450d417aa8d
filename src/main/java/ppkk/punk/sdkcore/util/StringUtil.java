/*
 * Formats Unix timestamps given in seconds into five fixed patterns. Each method multiplies by
 * 1000 and uses a shared SimpleDateFormat, which formats in the device's default time zone.
 */
package ppkk.punk.sdkcore.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtil {

    private static SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm");
    private static SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * In a UTC zone, formatTime3(86400) gives 86,400,000 ms, which formats as 1970-01-02.
     */
    private static SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd");
    private static  SimpleDateFormat format4 = new SimpleDateFormat("MM月dd日 HH:mm");
    private static  SimpleDateFormat format5 = new SimpleDateFormat("MM-dd HH:mm");

    public static String formatTime(long time) {
        return format.format(new Date(time*1000));
    }

    public static String formatTime2(long time) {
        return format2.format(new Date(time*1000));
    }

    public static String formatTime3(long time) {
        return format3.format(new Date(time*1000));
    }

    public static String formatTime4(long time) {
        return format4.format(new Date(time*1000));
    }

    public static String formatTime5(long time) {
        return format5.format(new Date(time*1000));
    }
}
