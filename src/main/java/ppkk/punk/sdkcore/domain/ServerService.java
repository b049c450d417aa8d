/*
 * Declares the SDK's server API as a Retrofit-style interface: each method maps to a form-encoded
 * POST on a relative path, sending the caller's map as form fields. Each one returns a Call whose
 * response is parsed into a Result wrapper typed with that endpoint's payload. Nothing is sent
 * when a method is invoked; the request goes out only when the returned Call is executed or
 * enqueued. Paths are relative, so they resolve against the base URL of the Retrofit instance that
 * builds the interface. Most paths sit under v9/, while the help and the account and mobile-login
 * endpoints use help/ and sdk/ prefixes.
 */
package ppkk.punk.sdkcore.domain;

import java.util.Map;

import ppkk.punk.sdkcore.domain.pojo.AgreementBean;
import ppkk.punk.sdkcore.domain.pojo.CustomerServiceInfo;
import ppkk.punk.sdkcore.domain.pojo.FinalPayPageResultBean;
import ppkk.punk.sdkcore.domain.pojo.FindPasswordInfo;
import ppkk.punk.sdkcore.domain.pojo.HeartbeatResult;
import ppkk.punk.sdkcore.domain.pojo.Notice;
import ppkk.punk.sdkcore.domain.pojo.OrderInfo;
import ppkk.punk.sdkcore.domain.pojo.PayPageResultBean;
import ppkk.punk.sdkcore.domain.pojo.QueryOrder;
import ppkk.punk.sdkcore.domain.pojo.Result;
import ppkk.punk.sdkcore.domain.pojo.SdkStartUp;
import ppkk.punk.sdkcore.domain.pojo.SelectAccountInfoList;
import ppkk.punk.sdkcore.domain.pojo.SwitchAccountInfo;
import ppkk.punk.sdkcore.domain.pojo.User;
import ppkk.vender.retrofit2.Call;
import ppkk.vender.retrofit2.http.Field;
import ppkk.vender.retrofit2.http.FieldMap;
import ppkk.vender.retrofit2.http.FormUrlEncoded;
import ppkk.vender.retrofit2.http.POST;

public interface ServerService {
    /**
     * Raw Result with no type argument leaves the payload unbound; callers of send, upRole,
     * passwordSendSms, resetPassword and addAccount can only rely on the wrapper's own fields.
     */
    @FormUrlEncoded
    @POST("v9/sms/send")
    Call<Result> send(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v9/user/reg")
    Call<Result<User>> reg(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v9/user/regm")
    Call<Result<User>> regm(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v9/user/regone")
    Call<Result<User>> regOne(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v9/user/login")
    Call<Result<User>> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v9/user/loginm")
    Call<Result<User>> loginm(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v9/app/getPluginList")
    Call<Result<String>> getPluginList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v9/order/query")
    Call<Result<QueryOrder>> queryOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v9/pay/preorder")
    Call<Result<OrderInfo>> preorder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v9/user/uprole")
    Call<Result> upRole(@FieldMap Map<String, String> params);

    /**
     * open_cnt is sent as one more form field next to the map's entries, so the map should not
     * also carry that key or the field goes out twice.
     */
    @FormUrlEncoded
    @POST("v9/app/startup")
    Call<Result<SdkStartUp>> startup(@FieldMap Map<String, String> params, @Field("open_cnt") int open_cnt);

    /**
     * Result<Object> leaves the payload untyped, as for the crash upload below; callers should not
     * expect a specific bean from event or uploadErrorLog.
     */
    @FormUrlEncoded
    @POST("v9/app/event")
    Call<Result<Object>> event(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v9/app/crash")
    Call<Result<Object>> uploadErrorLog(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v9/user/agreement")
    Call<Result<AgreementBean>> getUserAgreement(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v9/password/send_sms")
    Call<Result> passwordSendSms(@FieldMap Map<String, String> params);

    /**
     * The SMS verification step posts to the usernames path, and its payload is read as
     * FindPasswordInfo.
     */
    @FormUrlEncoded
    @POST("v9/find/pwd/usernames")
    Call<Result<FindPasswordInfo>> passwordSmsVerify(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v9/find/pwd/reset")
    Call<Result> resetPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v9/auto/token/login")
    Call<Result<User>> loginByToken(@FieldMap Map<String, String> params);

    /**
     * Only endpoint under help/, outside the v9 and sdk prefixes.
     */
    @FormUrlEncoded
    @POST("help/index")
    Call<Result<CustomerServiceInfo>> customerService(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v9/user/detail")
    Call<Result<User>> getUserDetail(@FieldMap Map<String, String> params);

    /**
     * Posts to the heartbeat path; despite the method name, the payload is a HeartbeatResult.
     */
    @FormUrlEncoded
    @POST("v9/app/heartbeat")
    Call<Result<HeartbeatResult>> onlineLog(@FieldMap Map<String, String> params);

    /**
     * Logout returns a Notice payload rather than an empty result.
     */
    @FormUrlEncoded
    @POST("v9/user/logout")
    Call<Result<Notice>> logout(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v9/user/loginoauth")
    Call<Result<User>> loginOauth(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/oauth/mobile/login")
    Call<Result<User>> loginPhone(@FieldMap Map<String, String> params);

    /**
     * The account list, change and add endpoints share the sdk/v9/account prefix.
     */
    @FormUrlEncoded
    @POST("sdk/v9/account/list")
    Call<Result<SelectAccountInfoList>> getAccountList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/v9/account/change")
    Call<Result<SwitchAccountInfo>> switchAccount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/v9/account/add")
    Call<Result> addAccount(@FieldMap Map<String, String> params);

    /**
     * getPayPageData loads data for the pay page, and payPageResult posts that page's outcome to
     * v9/cpay/post.
     */
    @FormUrlEncoded
    @POST("v9/cpay/info")
    Call<Result<PayPageResultBean>> getPayPageData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v9/cpay/post")
    Call<Result<FinalPayPageResultBean>> payPageResult(@FieldMap Map<String, String> params);

}
