/*
 * Plain holder for real-name verification results. All fields are public, and the no-argument form
 * starts unverified with empty strings rather than null.
 */
package ppkk.punk.sdkcore.bridge;

public class AuthInfo {

    public boolean isAuthentication = false;
    public String birthday = "";
    public String realname = "";
    public String idNumber = "";

    public AuthInfo() {}

    /**
     * Stores the arguments as given, so null strings passed here stay null.
     */
    public AuthInfo(boolean isAuthentication, String birthday, String realname, String idNumber) {
        this.isAuthentication = isAuthentication;
        this.birthday = birthday;
        this.realname = realname;
        this.idNumber = idNumber;
    }

    @Override
    public String toString() {
        return "AuthInfo{" +
                "isAuthentication=" + isAuthentication +
                ", birthday='" + birthday + '\'' +
                ", realname='" + realname + '\'' +
                ", idNumber='" + idNumber + '\'' +
                '}';
    }
}
