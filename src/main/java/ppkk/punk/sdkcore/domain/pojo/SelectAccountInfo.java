package ppkk.punk.sdkcore.domain.pojo;

/**
 * 小号列表中的一项
 */
public class SelectAccountInfo {
}
