package ppkk.punk.sdkcore.domain.pojo;

/**
 * 第三方登录参数
 */
public class Oauth {
}
