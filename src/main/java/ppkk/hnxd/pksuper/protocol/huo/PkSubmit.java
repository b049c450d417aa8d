/*
 * Sends the game's role data to the Punk SDK. onSubmit maps a PKReportRoleInfo field by field into
 * a RoleInfo, parsing level and VIP to integers and setting event 4, then hands it to setRole.
 * Neither callback of setRole passes anything on to PKGameSDK.
 */
package ppkk.hnxd.pksuper.protocol.huo;

import android.app.Activity;

import ppkk.hnxd.pksuper.protocol.model.icallback.IPkSubmit;
import ppkk.hnxd.pksuper.protocol.request.PKReportRoleInfo;
import ppkk.punk.gamesdk.PunkSdkManager;
import ppkk.punk.gamesdk.listener.SubmitRoleInfoCallBack;
import ppkk.punk.gamesdk.model.RoleInfo;

/**
 * 上报角色信息
 */

public class PkSubmit implements IPkSubmit {

    private Activity mActivity;

    public PkSubmit(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onSubmit(PKReportRoleInfo reportRoleInfo) {

        /**
         * 上报角色信息
         */
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setRole_id(reportRoleInfo.getRole_id());
            // parseInt needs a decimal string: "30" gives 30. An empty or non-numeric level or VIP
            // throws NumberFormatException, and then setRole is never reached.
            roleInfo.setRole_level(Integer.parseInt(reportRoleInfo.getRole_level()));
            roleInfo.setRole_name(reportRoleInfo.getRole_name());
            roleInfo.setRole_vip(Integer.parseInt(reportRoleInfo.getVip()));
            // The zone id and zone name fill the SDK's server fields.
            roleInfo.setServer_id(reportRoleInfo.getZone_id());
            roleInfo.setServer_name(reportRoleInfo.getZone_name());
            // The payment classes send the same role shape with event 5; this report uses 4.
            roleInfo.setEvent(4);// 角色事件类型
            PunkSdkManager.getInstance().setRole(roleInfo, new SubmitRoleInfoCallBack() {
                @Override
                public void submitSuccess() {

                }

                @Override
                public void submitFail(String msg) {

                }

            });
    }





}
