/*
 * Callback that receives a PKReportRoleInfo in onSubmit; extends the ISuper marker.
 */
package ppkk.hnxd.pksuper.protocol.model.icallback;

import ppkk.hnxd.pksuper.protocol.request.PKReportRoleInfo;

public interface  IPkSubmit extends ISuper{
    void onSubmit(PKReportRoleInfo reportRoleInfo);
}
