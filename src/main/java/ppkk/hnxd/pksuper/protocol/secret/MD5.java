package ppkk.hnxd.pksuper.protocol.secret;

import java.security.MessageDigest;

/**
 * MD5 of the UTF-8 bytes of a string, as 32 lowercase hex digits; used for the request signatures.
 */
public class MD5 {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0-255, so %02x always gives two digits. For
                // example, byte -1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
