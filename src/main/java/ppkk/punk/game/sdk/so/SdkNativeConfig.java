/*
 * Holds the SDK's settings as public static fields. Every field except NEED_CHANGE_URL is
 * non-final, so other code can overwrite these values at runtime before they are read.
 */
package ppkk.punk.game.sdk.so;

/**
 * SDK的基本配置文件。让应用的一下常量类能够动态配置。
 */

public class SdkNativeConfig {

    /**
     * This is the only final field, so unlike the others it cannot be reassigned, and its value is
     * the same text as its name.
     */
    public static final String NEED_CHANGE_URL = "NEED_CHANGE_URL";
    /**
     * 游戏自定义的公钥，用于请求参数以及返回data数据加解密
     */
    public static String RSA_CUSTOM_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnhrpCcqziGDGZ8KtqU8aHb5dCtnOPpX4e80rzdAaA+stXZUorgqIu00CyUlOKyZ1rECF2LzhcUEujK+Vejz2w5Kw58cHUExQyrOkQikWDXPvDGo5kFdaBNLW4lPChMAulr/h0e/wS6J8We7dLuJspjIDqKwylwUS1PdnCZYuvXwIDAQAB";

    //    app包名
    public static String appPackageName = "com.icgzz.app";

    /**
     * 项目编码
     */
    public static String config_project_code = "666";

    /**
     * RSA公钥。
     */
    public static String RSA_PUBLIC_KEY = "RSA_PUBLIC_KEY";

    /**
     * 分配的appid
     */
    public static String PK_APP_ID = "PPKK_APPID";
    /**
     * 分配的clientid
     */
    public static String PK_CLIENT_ID = "PPKK_CLIENTID";
    /**
     * 分配的clientkey
     */
    public static String PK_CLIENT_KEY = "PPKK_CLIENTKEY";

}
