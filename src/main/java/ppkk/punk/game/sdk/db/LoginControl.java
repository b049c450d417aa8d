package ppkk.punk.game.sdk.db;

import android.text.TextUtils;

/**
 * Login state of the current process: logged in while a user token is held.
 */
public class LoginControl {

    /**
     * Held in memory only, so a new process always starts logged out. An empty token also counts
     * as logged out.
     */
    private static String userToken;

    public static void saveUserToken(String token) {
        userToken = token;
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(userToken);
    }

    public static void clearLogin() {
        userToken = null;
    }
}
