/*
 * Plain holder of a successful payment's message and amount, in public mutable fields.
 */
package ppkk.punk.gamesdk.model;

public class PaymentCallbackInfo {
    public String msg;
    public float money;

    public PaymentCallbackInfo(String msg, float money) {
        this.msg = msg;
        this.money = money;
    }
}
