package ppkk.punk.game.sdk.domain;

/**
 * A saved login account.
 */
public class UserInfo {
    /**
     * Read from the username and password columns, so either is null when stored as null.
     */
    public String username;
    public String password;
}
