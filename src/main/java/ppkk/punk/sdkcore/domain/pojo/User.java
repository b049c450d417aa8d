/*
 * Holds a user's account values, including the nested InnerAuthInfo, in public mutable fields. All
 * of them stay null or zero until assigned, since no constructor sets any field.
 */
package ppkk.punk.sdkcore.domain.pojo;

public class User {
    public int is_reg;
    public String username;
    public String password;
    public String account_url;
    public String float_url;
    public String mem_id;
    public String cp_user_token;
    public String user_token;
    public String url;
    public String uid;
    public int type;
    public String account_show;

    public InnerAuthInfo auth_info;//实名认证信息

}
