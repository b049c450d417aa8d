/*
 * Extends BaseRequestBean with a CustomPayParam orderinfo and a Role roleinfo for a pay request.
 * The constructor creates an empty Role, so getRole returns non-null unless setRole later stores
 * null.
 */
package ppkk.punk.sdkcore.domain.pojo;

import ppkk.punk.game.sdk.domain.BaseRequestBean;

public class SdkPayRequestBean extends BaseRequestBean {
    private CustomPayParam orderinfo;
    private Role roleinfo;

    public CustomPayParam getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(CustomPayParam orderinfo) {
        this.orderinfo = orderinfo;
    }

    public SdkPayRequestBean() {
        roleinfo = new Role();
    }

    public Role getRole() {
        return roleinfo;
    }

    public void setRole(Role roleinfo) {
        this.roleinfo = roleinfo;
    }
}
