/*
 * Static holder for SDK-wide values: fixed result codes and preference keys, plus mutable fields
 * for login token, server time offset, float ball state and role info that other code reads and
 * writes directly.
 */
package ppkk.punk.sdkcore;

import ppkk.punk.game.sdk.SdkNativeConstant;
import ppkk.punk.game.sdk.domain.DeviceBean;

public class SdkConstant {
    /**版本*/
    public static String SDK_VER = "V2.1.0";
    /**
     * RESULT_YES and RESULT_NO are 2 and 1, not 1 and 0.
     */
    public static final int RESULT_YES = 2;

    public static final int RESULT_NO = 1;
    public static final String SP_VERSION_CODE = "versionCode";
    public static final String SP_OPEN_CNT = "sp_openCnt";

    /**登录状态 有值代表已经登录 没值代表未登录*/
    public static String userToken = "";

    /**与服务器时间的差值 单位ms*/
    public static long SERVER_TIME_INTERVAL = 0;

    /**设备信息*/
    public static DeviceBean deviceBean = SdkNativeConstant.deviceBean;

    /**以前登录页自动登陆 默认为自动登录*/
    public static int auto_login = 1;
    /**自动登陆的账号信息 数据库表serverlist的字段*/
    public static String SP_LOCAL_AUTO_LOGIN_KEY = "SP_LOCAL_AUTO_LOGIN_KEY";

    //手机验证码key
    public static final String SP_PHONE_TOKEN = "phone_token";

    public static String SP_RSA_PUBLIC_KEY = "sp_rsa_public_key";

    //成功返回码
    public static final String CODE_SUCCESS = "200";

    public static final String CODE_NOLOGIN = "-1000";

    //悬浮球
    /**悬浮球 0:收缩的 1:展开的*/
    public static int floatStatus = 0;
    public static int floatInitX = 0;
    public static int floatInitY = 0;


    //  角色信息
    public static String GAME_ROLE_INFO_JSON = "";


    //绑定手机
    public static String bind_mobile_url = null;

    /** 调用了手机halftoken 登陆接口 还没走loginSuccess */
    public static boolean callPhoneTokenApi = false;
}
