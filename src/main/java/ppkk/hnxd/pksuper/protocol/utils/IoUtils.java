package ppkk.hnxd.pksuper.protocol.utils;

import java.io.Closeable;
import java.io.InputStream;

/**
 * Stream helpers for PKGameHttpRequester.
 */
public class IoUtils {

    /**
     * Reads the stream to its end, then closes it, so the connection can be reused.
     */
    public static void readAndCloseStream(InputStream is) {
        byte[] bytes = new byte[32 * 1024];
        try {
            // The data is discarded; only reaching the end matters. A read error just ends the
            // loop, and the stream is closed either way.
            while (is.read(bytes, 0, bytes.length) != -1) {
            }
        } catch (Exception ignored) {
        } finally {
            closeSilently(is);
        }
    }

    public static void closeSilently(Closeable closeable) {
        // A null argument is accepted and does nothing.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
