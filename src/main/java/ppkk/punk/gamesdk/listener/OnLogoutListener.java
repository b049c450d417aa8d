package ppkk.punk.gamesdk.listener;

/**
 * type: 1 logout, 2 switch account, 3 token invalid.
 */
public interface OnLogoutListener {
    /**
     * Here code is a String, while login and payment use int codes.
     */
    void logoutSuccess(int type, String code, String msg);

    void logoutError(int type, String code, String msg);
}
