/*
 * Callback that receives a PkCreateOrder in onPay; extends the ISuper marker.
 */
package ppkk.hnxd.pksuper.protocol.model.icallback;

import ppkk.hnxd.pksuper.protocol.response.PkCreateOrder;

public interface IPkPay extends ISuper{
    void onPay(PkCreateOrder orderInfo);
}
