package ppkk.punk.sdkcore.domain.pojo;

/**
 * 启动接口返回的第三方登录信息
 */
public class OauthInfo {
}
