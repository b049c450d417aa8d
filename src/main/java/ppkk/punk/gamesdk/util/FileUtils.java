package ppkk.punk.gamesdk.util;

import java.io.File;

/**
 * File helpers in the shape the SDK calls them; the work is done by utilcode's FileUtils.
 */
public class FileUtils {

    public interface OnReplaceListener {
        /**
         * @return true to overwrite an existing target file
         */
        boolean onReplace();
    }

    /**
     * Returns true when the file already exists or was created.
     */
    public static boolean createOrExistsFile(String filePath) {
        return ppkk.vender.utilcode.util.FileUtils.createOrExistsFile(filePath);
    }

    /**
     * @return upper-case hex MD5 of the file, or null if it cannot be read
     */
    public static String getFileMD5ToString(File file) {
        return ppkk.vender.utilcode.util.FileUtils.getFileMD5ToString(file);
    }

    /**
     * The SDK's listener takes no arguments, so the file pair is dropped and the listener gives
     * the same answer for every target.
     */
    public static boolean copyFile(File srcFile, File destFile, final OnReplaceListener listener) {
        return ppkk.vender.utilcode.util.FileUtils.copy(srcFile, destFile, new ppkk.vender.utilcode.util.FileUtils.OnReplaceListener() {
            @Override
            public boolean onReplace(File srcFile, File destFile) {
                return listener.onReplace();
            }
        });
    }

    /**
     * This hands off to utilcode's general delete, which also accepts a plain file.
     */
    public static boolean deleteDir(File dir) {
        return ppkk.vender.utilcode.util.FileUtils.delete(dir);
    }
}
