/*
 * Pairs a username with a password in public mutable fields; the empty constructor leaves both
 * null.
 */
package ppkk.punk.sdkcore.domain.pojo;

public class Mem {
    public String username;
    public String password;

    public Mem() {
    }

    public Mem(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
