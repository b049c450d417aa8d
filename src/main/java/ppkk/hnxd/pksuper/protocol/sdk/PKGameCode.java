package ppkk.hnxd.pksuper.protocol.sdk;

/**
 * code常量
 */

final public class PKGameCode {

    /**
     * Constants only; never instantiated.
     */
    private PKGameCode() { }

    /** 初始化code码 0=初始化失败 1=初始化成功 */
    public final static int CODE_INIT_FAIL = 0;
    /**
     * Init codes are 0 and 1, unlike the four-digit login, pay and logout codes, so check each
     * range separately.
     */
    public final static int CODE_INIT_SUCCESS = 1;

    /** 登录code码 1000=登录成功 1001=登录失败 */
    public final static int CODE_LOGIN_FAIL = 1001;
    public final static int CODE_LOGIN_SUCCESS = 1000;

    /** 付款code码 2000=付款成功 2001=付款失败 */
    public final static int CODE_PAY_FAIL = 2001;
    public final static int CODE_PAY_SUCCESS = 2000;

    /** 注销code码 3000=登出成功 3001=登出失败 */
    public final static int CODE_LOGOUT_FAIL = 3001;

    /**
     * Each failure code is its success code plus one, for example 3000 and 3001.
     */
    public final static int CODE_LOGOUT_SUCCESS = 3000;
}
