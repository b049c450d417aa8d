/*
 * Callback that SDK operations use to hand back a result map and a success flag.
 */
package ppkk;

import java.util.Map;

public interface PKListener {
    void onFinish(Map<String, String> result, boolean isSuccess);
}
