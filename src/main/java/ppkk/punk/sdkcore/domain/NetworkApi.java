/*
 * Builds request parameter maps and returns unexecuted Retrofit Calls for each SDK server
 * endpoint, so callers decide when and how to run them. The single instance comes from a lazy
 * holder class. Its constructor creates the Retrofit service once from BASE_URL, the shared
 * OkHttpClient and the shared JSON parser. Most methods start from PhoneInfoMap's phone info, add
 * endpoint-specific keys and pass the map to the ServerService interface.
 */
package ppkk.punk.sdkcore.domain;

import android.text.TextUtils;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

import ppkk.punk.sdkcore.domain.pojo.AgreementBean;
import ppkk.punk.sdkcore.domain.pojo.CustomerServiceInfo;
import ppkk.punk.sdkcore.domain.pojo.FinalPayPageResultBean;
import ppkk.punk.sdkcore.domain.pojo.FindPasswordInfo;
import ppkk.punk.sdkcore.domain.pojo.HeartbeatResult;
import ppkk.punk.sdkcore.domain.pojo.Mem;
import ppkk.punk.sdkcore.domain.pojo.Notice;
import ppkk.punk.sdkcore.domain.pojo.Oauth;
import ppkk.punk.sdkcore.domain.pojo.Order;
import ppkk.punk.sdkcore.domain.pojo.OrderInfo;
import ppkk.punk.sdkcore.domain.pojo.PayPageResultBean;
import ppkk.punk.sdkcore.domain.pojo.QueryOrder;
import ppkk.punk.sdkcore.domain.pojo.Result;
import ppkk.punk.sdkcore.domain.pojo.Role;
import ppkk.punk.sdkcore.domain.pojo.SdkStartUp;
import ppkk.punk.sdkcore.domain.pojo.SelectAccountInfoList;
import ppkk.punk.sdkcore.domain.pojo.Sms;
import ppkk.punk.sdkcore.domain.pojo.SwitchAccountInfo;
import ppkk.punk.sdkcore.domain.pojo.User;
import ppkk.punk.sdkcore.ui.floatview.util.JsonHolder;
import ppkk.punk.sdkcore.util.Event;
import ppkk.punk.sdkcore.util.HttpClientUtils;
import ppkk.punk.sdkcore.util.MapUtil;
import ppkk.punk.sdkcore.util.PhoneInfoMap;
import ppkk.vender.okhttp3.OkHttpClient;
import ppkk.vender.retrofit2.Call;
import ppkk.vender.retrofit2.Retrofit;
import ppkk.vender.retrofit2.converter.gson.GsonConverterFactory;

public class NetworkApi{

    /**
     * Static and settable by any code; getFloatApi just returns its current value.
     */
    public static String floatUrl = "";

    /**
     * The holder class loads on the first call, and class initialisation builds the instance
     * exactly once, even across threads.
     */
    public static NetworkApi getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Read only when the singleton is built; changing it afterwards does not affect the existing
     * Retrofit service.
     */
    public static String BASE_URL = "https://sdktest2.example/";
    public static String BASE_PUBLISH_URL = "https://publish.example/";

    /**
     * An empty or null url is ignored, so the previous value stays; the argument is logged before
     * that check.
     */
    public static void setBasePublishUrl(String publish_url) {
        Log.e("bigun","设置publish_url:" + publish_url);
        if(!TextUtils.isEmpty(publish_url)) {
            BASE_PUBLISH_URL = publish_url;
        }
    }

    /**
     * Must run before the first getInstance call to have any effect, since the base url is read
     * once in the constructor. Empty or null input is ignored.
     */
    public static void setBaseSdkUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            BASE_URL = url;
        }
    }

    public String getServerUrl() {
        return BASE_URL;
    }

    private final ServerService serverService;


    /**
     * Retrofit's baseUrl throws for an unparseable url, or for a path lacking a trailing slash.
     * Such a failure would surface while SingletonHolder initialises, on the first getInstance.
     */
    private NetworkApi() {
        String serverUrl = getServerUrl();
        OkHttpClient client = HttpClientUtils.getInstance().getHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(serverUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(
                        JsonHolder.getInstance().getJsonParser()))
                .build();
        serverService = retrofit.create(ServerService.class);

    }

    /**
     * openCnt is sent as its own argument alongside the phone info map.
     */
    public Call<Result<SdkStartUp>> startUp(int openCnt) {
        return serverService.startup(PhoneInfoMap.getInstance().getPhoneInfo(), openCnt);
    }

    public Call<Result<Object>> uploadErrorLog(String msg) {
        // Copies phone info into a new TreeMap before adding the crash keys, so the map returned
        // by getPhoneInfo is not changed here and the keys stay sorted.
        Map<String, String> paramsMap = new TreeMap<String, String>(PhoneInfoMap.getInstance().getPhoneInfo());
        paramsMap.put("crash-active", "activity");
        paramsMap.put("crash-msg", msg);
        return serverService.uploadErrorLog(paramsMap);
    }

    public Call<Result<HeartbeatResult>> onlineLog() {
        return serverService.onlineLog(PhoneInfoMap.getInstance().getPhoneInfo());
    }

    public Call<Result<Object>> event(Event event) {
        // Same copy-into-TreeMap pattern, built from the event-specific info instead of plain
        // phone info.
        Map<String, String> paramMap = new TreeMap<String, String>(PhoneInfoMap.getInstance().getEventInfo(event));
        return serverService.event(paramMap);
    }

    public Call<Result<String>> getPluginList() {
        return serverService.getPluginList(PhoneInfoMap.getInstance().getPhoneInfo());
    }

    // Phone user services
    public Call<Result<User>> regOne() {
        return serverService.regOne(PhoneInfoMap.getInstance().getPhoneInfo());
    }

    public Call<Result<User>> reg(Mem mem) {
        return serverService.reg(mergeParam(mem));
    }

    public Call<Result<User>> regm(Sms sms, Mem mem) {
        return serverService.regm(mergeParam(sms,mem));
    }

    public Call<Result<User>> login(Mem mem) {
        return serverService.login(mergeParam(mem));
    }

    public Call<Result<User>> loginm(Sms sms) {
        return serverService.loginm(mergeParam(sms));
    }

    /**
     * Returns a raw Result with no type argument, so callers get no typed data.
     */
    public Call<Result> send(Sms sms) {
        return serverService.send(mergeParam(sms));
    }

    public Call<Result<Notice>> logout(){
        return serverService.logout(PhoneInfoMap.getInstance().getPhoneInfo());
    }

    public Call<Result<User>> loginOauth(Oauth oauth) {
        return serverService.loginOauth(mergeParam(oauth));
    }

    /**
     * Puts the three values straight into the map returned by getPhoneInfo; null arguments are
     * stored as given.
     */
    public Call<Result<User>> loginPhone(String seqId, String tag,String operator) {
        Map<String, String> paramMap = PhoneInfoMap.getInstance().getPhoneInfo();
        paramMap.put("seq_id",seqId);
        paramMap.put("tag",tag);
        paramMap.put("operator",operator);
        return serverService.loginPhone(paramMap);
    }

    public Call<Result<User>> getUserDetail() {
        return serverService.getUserDetail(PhoneInfoMap.getInstance().getPhoneInfo());
    }

    public Call<Result<User>> loginByToken() {
        // Uses getPhoneInfoReplaceToken instead of getPhoneInfo, the only method here that does.
        return serverService.loginByToken(PhoneInfoMap.getInstance().getPhoneInfoReplaceToken());
    }

    // user order services
    public Call<Result> upRole(Role role) {
        return serverService.upRole(mergeParam(role));
    }

    public Call<Result<OrderInfo>> preorder(Order order, Role role) {
        return serverService.preorder( mergeParam(order,role));
    }

    public Call<Result<QueryOrder>> queryOrder(String order_id) {
        Map<String, String> paramMap = PhoneInfoMap.getInstance().getPhoneInfo();
        paramMap.put("order-order_id",order_id);
        return serverService.queryOrder(paramMap);
    }

    public Call<Result<PayPageResultBean>> payPage(String order_id,String pay_token) {
        Map<String, String> paramMap = PhoneInfoMap.getInstance().getPhoneInfo();
        paramMap.put("order-order_id",order_id);
        paramMap.put("pay_token",pay_token);
        return serverService.getPayPageData(paramMap);
    }

    /**
     * All four values are added even when null; nothing is checked before the Call is built.
     */
    public Call<Result<FinalPayPageResultBean>> payPageResult( String orderId,String pay_token,String payway,String coupon_id) {
        Map<String, String> paramMap = PhoneInfoMap.getInstance().getPhoneInfo();
        paramMap.put("order-order_id", orderId);
        paramMap.put("pay_token", pay_token);//订单信息的token
        paramMap.put("payway", payway);//支付方式
        paramMap.put("coupon_id", coupon_id);//优惠券id
        return serverService.payPageResult(paramMap);
    }

    /**web 获取用户协议*/
    public Call<Result<AgreementBean>> getUserAgreement() {
        return serverService.getUserAgreement(PhoneInfoMap.getInstance().getPhoneInfo());
    }

    /**忘记密码发送验证码*/
    public Call<Result>  passwordSendSms(String username) {
        Map<String,String> map = PhoneInfoMap.getInstance().getPhoneInfo();
        map.put("men-username", username);
        return serverService.passwordSendSms(map);
    }

    /**忘记密码验证验证码*/
    public Call<Result<FindPasswordInfo>>  passwordSmsVerify(String username,String code) {
        Map<String,String> map = PhoneInfoMap.getInstance().getPhoneInfo();
        map.put("sms-mobile", username);
        map.put("sms-code", code);
        return serverService.passwordSmsVerify(map);
    }

    /**重置密码*/
    public Call<Result>  resetPassword(Mem mem, String verifyToken) {
        // verify_token is added after mergeParam, so it replaces any same-named key from phone
        // info or Mem.
        Map<String, String> map = mergeParam(mem);
        map.put("verify_token", verifyToken);
        return serverService.resetPassword(map);
    }

    /**获取切换账号的list*/
    public Call<Result<SelectAccountInfoList>>  getAccountList() {
        Map<String, String> map = PhoneInfoMap.getInstance().getPhoneInfo();
        return serverService.getAccountList(map);
    }

    /**添加账号*/
    public Call<Result>  addAccount(String nickname) {
        Map<String, String> map = PhoneInfoMap.getInstance().getPhoneInfo();
        map.put("nickname", nickname);
        return serverService.addAccount(map);
    }

    /**切换账号*/
    public Call<Result<SwitchAccountInfo>>  switchAccount(String mgMemId) {
        Map<String, String> map = PhoneInfoMap.getInstance().getPhoneInfo();
        map.put("mg_mem_id", mgMemId);
        return serverService.switchAccount(map);
    }

    public Call<Result<CustomerServiceInfo>> customerService() {
       return serverService.customerService(PhoneInfoMap.getInstance().getPhoneInfo());
    }


    /**
     * Starts from phone info and puts each object's fields in argument order via MapUtil.format. A
     * later object's key therefore overwrites an earlier one or a phone info key. Example:
     * preorder(order, role) lets role fields win over order fields of the same name. With no
     * arguments, only phone info is returned.
     */
    private Map<String, String> mergeParam(Object... objects) {
        //先获取手机基础信息
        Map<String, String> paramMap = PhoneInfoMap.getInstance().getPhoneInfo();
        //循环拼接自己的参数
        if (objects!=null){
            for (Object object:objects){
                paramMap.putAll(MapUtil.format(object));
            }
        }
        return paramMap;
    }

    public String getFloatApi(){
        return floatUrl;
    }


    /**
     * Holds the instance so it is created on the first getInstance call, not when NetworkApi
     * itself loads.
     */
    private static class SingletonHolder {
        private static final NetworkApi instance = new NetworkApi();
    }
}
