/*
 * Receives the payment outcome; both the success object and the error object carry the amount as a
 * float.
 */
package ppkk.punk.gamesdk.listener;

import ppkk.punk.gamesdk.model.PaymentCallbackInfo;
import ppkk.punk.gamesdk.model.PaymentErrorMsg;

public interface OnPaymentListener {
    void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo);

    void paymentError(PaymentErrorMsg paymentErrorMsg);
}
