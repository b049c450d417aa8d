package ppkk.punk.sdkcore.domain.pojo;

/**
 * 切换小号接口返回的数据
 */
public class SwitchAccountInfo {
}
