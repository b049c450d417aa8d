/*
 * Builds SDK paths by appending the DemoPlayHub folder to either the external storage root or
 * Storage.getDataPath().
 */
package ppkk.punk.dl.dl.utils;

import java.io.File;

public class PathUtil {
    private static final String SDK_HOME = "DemoPlayHub";

    /**
     * SDK在sdcard中的路径
     */
    public static String getSdkSDCardPath() {
        return Storage.getSDCardPath() + File.separator + SDK_HOME;
    }

    public static String getSdkDataPath() {
        return Storage.getDataPath() + File.separator + SDK_HOME;
    }
}
