/*
 * Wraps Android's Base64 with the NO_WRAP flag, so encoded text has no line breaks.
 */
package ppkk.punk.game.sdk.util;

import android.util.Base64;

public class Base64Util {

    public static final String CHARACTER = "utf-8";

    public static String encode(String str) {
        return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        // The input string's bytes are decoded, and invalid Base64 makes Android throw
        // IllegalArgumentException.
        return Base64.decode(str.getBytes(), Base64.NO_WRAP);
    }
}
