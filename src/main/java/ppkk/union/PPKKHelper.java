/*
 * Static helpers for channel builds. channelLogin exchanges a channel token and user id for a
 * publish account by posting a signed form to the user/login endpoint, and chOrder creates an
 * order through PKGameSdkEngine; both report through a PKListener with a string map and a success
 * flag. makeSign and urlEnCode build the MD5 signature that the login request carries, drawing
 * keys and ids from PkGameManager. getChannelApplication loads the class named in CH_APP_CLASS by
 * reflection.
 */
package ppkk.union;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ppkk.PKListener;
import ppkk.hnxd.pksuper.protocol.PKGameHttpResponseSimpleHandler;
import ppkk.hnxd.pksuper.protocol.PKGameResponseResult;
import ppkk.hnxd.pksuper.protocol.request.PKPayInfo;
import ppkk.hnxd.pksuper.protocol.response.PkCreateOrder;
import ppkk.hnxd.pksuper.protocol.sdk.PKGameSdkEngine;
import ppkk.hnxd.pksuper.protocol.secret.MD5;
import ppkk.hnxd.pksuper.protocol.utils.PKLog;
import ppkk.hnxd.pksuper.protocol.utils.PkGameManager;
import ppkk.punk.sdkcore.SdkConstant;
import ppkk.punk.sdkcore.domain.NetworkApi;
import ppkk.union.http.BHttp;

public class PPKKHelper {

    private static final String TAG = PPKKHelper.class.getSimpleName();
    private static int callback_count = 0;
    /**
     * Public and not final, so it can be reassigned before getChannelApplication reads it.
     */
    public static String CH_APP_CLASS = "ppkk.channel.BigunChApplication";

    /**
     * Appended to BASE_PUBLISH_URL for the request and also encoded into the signature base
     * string, so both uses change together.
     */
    private static final String unionLogin = "user/login";

    private static final String unionOrder = "?ct=union&ac=order";


    /**
     * Fills a fixed template with the seven parameters in alphabetical key order, drops the
     * trailing ampersand, then joins POST, the encoded path, the encoded parameter string, the
     * client key and the channel key with ampersands and hashes the result with MD5. Every
     * template parameter must be non-null, because String.replace throws NullPointerException on a
     * null replacement.
     */
    private static String makeSign(Map<String, String> params) {
        String template = "access_token=__at__&app_id=__appid__&channel_id=__channelid__&channel_user_id=__chuserid__&client_id=__clientid__&msg=__msg__&ts=__ts__&";

        String originalString = template.replace("__at__", params.get("access_token"))
                .replace("__appid__", params.get("app_id"))
                .replace("__channelid__", params.get("channel_id"))
                .replace("__chuserid__", params.get("channel_user_id"))
                .replace("__clientid__", params.get("client_id"))
                .replace("__msg__", params.get("msg"))
                .replace("__ts__", params.get("ts"));

        // The template always ends with an ampersand, so this branch always runs and turns
        // "...&ts=123&" into "...&ts=123".
        if (originalString.endsWith("&")) {
            originalString = originalString.substring(0, originalString.length() - 1);
        }

        StringBuilder sb = new StringBuilder();
        // The parameter string is encoded as one value, so its separators are escaped, giving for
        // example POST&user%2Flogin&access_token%3D...%26ts%3D123&clientKey&channelKey.
        sb.append("POST")
                .append("&")
                .append(urlEnCode(unionLogin))
                .append("&")
                .append(urlEnCode(originalString))
                .append("&")
                .append(PkGameManager.getInstance().getHsClientKey())
                .append("&")
                .append(PkGameManager.getInstance().getConfiguration().getHsChannelKey());

        String sign = MD5.md5(sb.toString());
        PKLog.d("PPKKHelper", "---sign:" + sign);
        return sign;
    }

    /**
     * URLEncoder uses form encoding, so a space becomes "+" and "*" is left as is; these are
     * rewritten to %20 and %2A, turning "a b*" into "a%20b%2A". An encoding failure returns an
     * empty string.
     */
    public static String urlEnCode(String data) {
        try {
            return URLEncoder.encode(data, "utf-8").replace("+", "%20").replace("*", "%2A");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * params must supply ch_token and ch_uid; the app, channel and client ids come from
     * PkGameManager.
     */
    public static void channelLogin(Map<String, String> params, final PKListener chLoginListener) {
        HashMap<String, String> parm = new HashMap<>();
        parm.put("access_token", params.get("ch_token"));
        parm.put("app_id", PkGameManager.getInstance().getHsAppId());
        parm.put("channel_id", PkGameManager.getInstance().getConfiguration().getHsChannelId());
        parm.put("channel_user_id", params.get("ch_uid"));
        parm.put("client_id", PkGameManager.getInstance().getHsClientID());
        parm.put("msg", "渠道登录成功");
        parm.put("ts", System.currentTimeMillis() + "");
        // The sign is computed from the seven entries already in the map and only then added, so
        // it never covers itself.
        parm.put("sign", makeSign(parm));

        String user_login_url = NetworkApi.BASE_PUBLISH_URL + unionLogin;

        BHttp.post(user_login_url, parm, false, new BHttp.HttpListener() {
            @Override
            public void onFinish(Map<String, Object> result, String errorCode) {
                try {
                    // Success requires code to be the string "200"; any other value, including a
                    // non-string, reports failure.
                    if ("200".equals(result.get("code"))) {
                        // The response nests the account under data.data; a missing object or
                        // wrong type throws and is turned into failure by the catch below.
                        JSONObject jsonObject = ((JSONObject) result.get("data")).optJSONObject("data");
                        Map<String, String> map = new HashMap<>();
                        map.put("mem_id", jsonObject.optString("publish_user_id"));
                        map.put("user_id", jsonObject.optString("publish_user_id"));
                        map.put("token", jsonObject.optString("cp_user_token"));

                        // The publish token and the CP token are stored globally before the
                        // listener is notified, so code run from the listener already sees them.
                        PkGameManager.getInstance().setToken(jsonObject.optString("publish_token"));
                        SdkConstant.userToken = jsonObject.optString("cp_user_token");
                        chLoginListener.onFinish(map,true);
                    }else {
                        chLoginListener.onFinish(new HashMap<String, String>(),false);
                    }
                } catch (Exception e) {
                    chLoginListener.onFinish(new HashMap<String, String>(),false);
                }
            }
        });
    }

    public static void chOrder(Map<String, String> params, PKListener chOrderListener) {
        // Delegates with an empty channel map.
        chOrder(params, new HashMap(),chOrderListener);
    }

    /**
     * Unlike PPKKDefaultChannel.pay, the money string is passed on unchanged. roleLevel must parse
     * as an integer or this throws before any order request is sent.
     */
    public static void chOrder(Map<String, String> payParams, Map<String, String> chParms, final PKListener chOrderListener) {
        String cpOrderId = payParams.get("cpOrderId");
        String money = payParams.get("money");
        String productId = payParams.get("productId");
        String productName = payParams.get("productName");
        String roleId = payParams.get("roleId");
        String roleLevel = payParams.get("roleLevel");
        String roleName = payParams.get("roleName");
        String serverId = payParams.get("serverId");
        String serverName = payParams.get("serverName");
        String ext = payParams.get("ext");

        PKPayInfo payInfo = new PKPayInfo();
        payInfo.setAmount(money);
        payInfo.setRole_id(roleId);
        payInfo.setAttach(ext);
        payInfo.setRole_name(roleName);
        payInfo.setProduct_id(productId);
        payInfo.setProduct_name(productName);
        payInfo.setZone_id(serverId);
        payInfo.setZone_name(serverName);
        payInfo.setRole_level(Integer.parseInt(roleLevel));
        payInfo.setCp_order_sn(cpOrderId);
        PKGameSdkEngine.getInstance().onCreateOrder(payInfo, new PKGameHttpResponseSimpleHandler(){
            @Override
            public void onAsyncResponseSuccess(final int flag, final PKGameResponseResult response) {
                super.onAsyncResponseSuccess(flag, response);
                // On success the map holds order_sn and order_info from the parsed PkCreateOrder;
                // a failed response and an exception both report an empty map with false.
                if (response.isSuccess()) {
                    PkCreateOrder orderInfo = response.parseDataObject(PkCreateOrder.class);
                    Map<String, String> map = new HashMap<>();
                    map.put("order_sn", orderInfo.getOrder_sn());
                    map.put("order_info", orderInfo.getOrder_info());
                    chOrderListener.onFinish(map,true);
                }else {
                    chOrderListener.onFinish(new HashMap<String, String>(),false);
                }
            }

            @Override
            public void onAsyncException(int flag, Exception ex) {
                chOrderListener.onFinish(new HashMap<String, String>(),false);
            }
        });

    }

    private static Map<String, String> orderParamsFilter(Map<String, String> payParams) {
        String cpOrderId = payParams.get("cpOrderId");
        String money = payParams.get("money");
        String buyCount = payParams.get("buyCount");
        String productId = payParams.get("productId");
        String productName = payParams.get("productName");
        String productDes = payParams.get("productDes");
        String roleId = payParams.get("roleId");
        String roleLevel = payParams.get("roleLevel");
        String roleName = payParams.get("roleName");
        String serverId = payParams.get("serverId");
        String serverName = payParams.get("serverName");
        String ext = payParams.get("ext");
        Map<String, String> resMap = new HashMap<>();
        return resMap;
    }

    /**
     * Looks up this package's ApplicationInfo and returns its label as a String.
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }


    /**
     * Instantiates the class through its no-argument constructor; any failure, such as a missing
     * class, a constructor error or a type that is not IAppInterface, returns null, so callers
     * must handle null.
     */
    public static IAppInterface getChannelApplication() {
        IAppInterface channelApplication = null;
        try {
            Class channelClass = Class.forName(CH_APP_CLASS);
            channelApplication = (IAppInterface) channelClass.newInstance();
        } catch (Exception e) {

        }
        return channelApplication;
    }
}
