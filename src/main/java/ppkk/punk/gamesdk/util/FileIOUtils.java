package ppkk.punk.gamesdk.util;

import java.io.InputStream;

import ppkk.vender.utilcode.util.ConvertUtils;

public class FileIOUtils {

    /**
     * Reads the whole stream as text and closes it; null if it cannot be read.
     */
    public static String readFile2String(InputStream is, String charsetName) {
        return ConvertUtils.inputStream2String(is, charsetName);
    }
}
