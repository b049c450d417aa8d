package ppkk.punk.sdkcore.domain.pojo;

/**
 * 请求发送验证码 类型
 */
public interface SmsType {
    /**注册*/
    int REG = 1;
    /**登录*/
    int LOGIN = 2;
    /**更改密码*/
    int CHANGEPWD = 3;
    /**三方登录 oauth*/
    int OAUTH = 4;
    /**找回密码*/
    int FINDPWD = 5;
    /**绑定手机号*/
    int BIND = 6;
    /**其它*/
    int OTHER = 7;

}
