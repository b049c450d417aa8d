/*
 * Holds mutable static account flags, both false until some code sets them.
 */
package ppkk.punk.sdkcore;

/**
 * 配置项
 */
public class SdkConfig {
    /**是否切换账号*/
    public static boolean HAS_CHANGE_ACCOUNT = false;
    public static boolean HAS_SWITCH_LITTLE_ACCOUNT = false;



}
