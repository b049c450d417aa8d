package ppkk.punk.sdkcore.domain.pojo;

/**
 * 注销接口返回的数据
 */
public class Notice {
}
