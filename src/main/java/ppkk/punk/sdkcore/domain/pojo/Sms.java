/*
 * Carries a type code, a mobile number and an optional code; the two-argument constructor leaves
 * code null.
 */
package ppkk.punk.sdkcore.domain.pojo;

public class Sms {
    public int type;
    public String mobile;
    public String code;

    public Sms() {
    }

    public Sms(int type, String mobile) {
        this.type = type;
        this.mobile = mobile;
    }

    public Sms(int type, String mobile, String code) {
        this.type = type;
        this.mobile = mobile;
        this.code = code;
    }
}
