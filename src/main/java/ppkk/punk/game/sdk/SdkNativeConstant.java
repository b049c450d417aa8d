package ppkk.punk.game.sdk;

import ppkk.punk.game.sdk.domain.DeviceBean;

/**
 * Plain Java stand-in for the values the SDK's native library (not available) provides; they are
 * filled by the stand-in SdkNativeApi.init. Empty until then.
 */
public class SdkNativeConstant {

    /**
     * SdkNativeApi.init never assigns null to these, because getMetaValue always returns text.
     */
    public static String PK_APP_ID = "";
    public static String PK_CLIENT_ID = "";
    public static String PK_CLIENT_KEY = "";
    public static String RSA_PUBLIC_KEY = "";
    /**
     * Sub-channel of the package.
     */
    public static String PK_AGENT = "";
    /**
     * Created here, not in init, because SdkConstant copies the reference when it is first used.
     */
    public static DeviceBean deviceBean = new DeviceBean();
}
