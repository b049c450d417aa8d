/*
 * Plain holder of a failed payment's error code, message and amount, all set once by the
 * constructor.
 */
package ppkk.punk.gamesdk.model;

public class PaymentErrorMsg {
    public int code;
    public String msg;
    public float money;

    public PaymentErrorMsg(int code, String msg, float money) {
        this.code = code;
        this.msg = msg;
        this.money = money;
    }
}
