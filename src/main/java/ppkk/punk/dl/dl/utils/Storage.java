/*
 * Reports external storage paths and mount state, and measures free space with StatFs in bytes or
 * megabytes. Megabyte values divide bytes by 1048576. Every size check is strict, so a request
 * equal to the free space counts as not enough. The data, cache and file directory getters return
 * null.
 */
package ppkk.punk.dl.dl.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class Storage {

    public static final int INTERNAL = 1;
    public static final int SDCARD = 2;

    /**
     * True only when storage is mounted and its root directory is writable.
     */
    public static boolean isSDCardMouted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && Environment
                .getExternalStorageDirectory().canWrite();
    }

    /**
     * Returns the external storage root whether or not it is mounted; check isSDCardMouted before
     * relying on it.
     */
    public static String getSDCardPath() {
        File file = Environment.getExternalStorageDirectory();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return file.getAbsolutePath();
        } else {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
    }

    public static String getDataPath() {
        return null;
    }

    public static String getCacheDir() {
        return null;
    }

    public static String getFileDir() {
        return null;
    }

    public static double sdCardLeftSpaceMb() {
        return getFreeMb(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    public static long sdCardLeftSpaceByte() {
        return getAvailableBytes(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    public static boolean internalEnough(int sizeMb) {
        return internalLeftSpace() > sizeMb;
    }

    public static double internalLeftSpace() {
        return getFreeMb(getFileDir());
    }

    public static boolean isAppDataDirLeftSpaceEnough(int sizeMb) {
        if (getDataDirLeftSpace() > sizeMb) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean sdcardEnoughMb(int mb) {
        if (!isSDCardMouted()){
            return false;
        }
        // With 500.0 MB free, a request for 500 returns false and a request for 499 returns true.
        if (mb >= sdCardLeftSpaceMb()) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean sdcardEnoughByte(long sizeByte){
        // The short-circuit skips StatFs entirely when the card is not mounted and writable.
        return isSDCardMouted() && sizeByte < sdCardLeftSpaceByte();
    }

    public static boolean isSdCardLeftSpaceEnough(int sizeMb) {
        File sdCard = Environment.getExternalStorageDirectory();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && sdCard.canWrite()) {
            // Uses the same root as getSDCardPath, so the result matches sdcardEnoughMb for a
            // mounted, writable card.
            if (sizeMb < getSdCardLeftSpace()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    public static double getDataDirLeftSpace() {
        return getAvailableMb(getFileDir());
    }

    public static double getSdCardLeftSpace() {
        return getAvailableMb(getSDCardPath());
    }

    /**
     * Computes the same value as getFreeMb.
     */
    private static double getAvailableMb(String path) {
        return getAvailableBytes(path) / (1024.0 * 1024.0);
    }

    private static double getFreeMb(String path) {
        return getAvailableBytes(path) / (1024.0 * 1024.0);
    }

    /**
     * Multiplies available blocks by block size in long arithmetic. For example, 262144 blocks of
     * 4096 bytes gives 1073741824 bytes, or 1024.0 MB.
     */
    private static long getAvailableBytes(String path) {
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSizeLong();
        long blocks = statFs.getAvailableBlocksLong();
        return blocks * blockSize;
    }
}
