/*
 * Builds and sends the SDK's four backend calls (init, login, role report, order creation) through
 * one shared engine built on PKGameHttpEngine. Each public method fills a CommonObject-based
 * request with app, channel and client ids from PkGameManager plus a millisecond timestamp. It
 * then signs the request against the endpoint path and posts it to the base publish URL joined
 * with that path. Role report and order creation first copy the current token from PkGameManager,
 * so they carry a token only if login has stored one.
 */
package ppkk.hnxd.pksuper.protocol.sdk;

import ppkk.hnxd.pksuper.protocol.PKGameApiService;
import ppkk.hnxd.pksuper.protocol.PKGameHttpEngine;
import ppkk.hnxd.pksuper.protocol.PKGameHttpResponseSimpleHandler;
import ppkk.hnxd.pksuper.protocol.request.CommonObject;
import ppkk.hnxd.pksuper.protocol.request.PKLoginInfo;
import ppkk.hnxd.pksuper.protocol.request.PKPayInfo;
import ppkk.hnxd.pksuper.protocol.request.PKReportRoleInfo;
import ppkk.hnxd.pksuper.protocol.utils.PkGameManager;
import ppkk.punk.sdkcore.domain.NetworkApi;

public final class PKGameSdkEngine extends PKGameHttpEngine {

  private static final String TAG = PKGameSdkEngine.class.getSimpleName();

  private static final String DEFAULT_API_URL = NetworkApi.BASE_PUBLISH_URL;

  private static final int DEFAULT_THREAD_POOL_SIZE = 1;

  /**
   * volatile so the double-checked lock in getInstance hands other threads a fully built engine.
   */
  private static volatile PKGameSdkEngine instance;

  private PKGameSdkEngine() {
    super(DEFAULT_THREAD_POOL_SIZE);
  }

  public static PKGameSdkEngine getInstance() {
    if (instance == null) {
      synchronized (PKGameSdkEngine.class) {
        if (instance == null) {
          instance = new PKGameSdkEngine();
        }
      }
    }
    return instance;
  }

  /**
   * Plain concatenation with no separator added, e.g. a service path "/x" becomes BASE_PUBLISH_URL
   * + "/x".
   */
  protected String getBaseUrl(PKGameApiService apiService) {
    return DEFAULT_API_URL + apiService.value();
  }

  /**
   * Overwrites the shared fields on every call, so a reused request gets a fresh timestamp.
   * Signing runs last, after all these fields are set, and takes the relative path rather than the
   * full URL.
   */
  private void resetCommonObjectData(CommonObject commonObject, String url) {
    commonObject.setApp_id(PkGameManager.getInstance().getHsAppId());
    // If no configuration was set, getConfiguration returns an empty one, so the channel id is
    // null.
    commonObject.setChannel_id(
        PkGameManager.getInstance().getConfiguration().getHsChannelId());
    commonObject.setClient_id(PkGameManager.getInstance().getHsClientID());
    commonObject.setTs(System.currentTimeMillis() + "");
    commonObject.generateSignString("POST", url);
  }

  /**
   * SDK--获取初始化参数
   *
   * @param callback
   */
  public int getInitInfo(PKGameHttpResponseSimpleHandler callback) {
    // Init has no call-specific fields, so a bare CommonObject carries only the shared ones.
    CommonObject request = new CommonObject();
    resetCommonObjectData(request, PKGameApiService.SDK_INIT.value());
    return post(getBaseUrl(PKGameApiService.SDK_INIT), request, callback);
  }

  /**
   * SDK--登陆验证
   *
   * @param request
   * @param callback
   */
  public int loginInfo(PKLoginInfo request, PKGameHttpResponseSimpleHandler callback) {
    resetCommonObjectData(request, PKGameApiService.LOGIN.value());
    return post(getBaseUrl(PKGameApiService.LOGIN), request, callback);
  }

  /**
   * SDK--游戏账号角色信息上报接口
   *
   * @param request
   * @param callback
   */
  public int submitRoleInfo(PKReportRoleInfo request, PKGameHttpResponseSimpleHandler callback) {
    // The token is set before the shared fields are filled and the request is signed.
    request.setToken(PkGameManager.getInstance().getToken());
    resetCommonObjectData(request, PKGameApiService.UP_ROLE_INFO.value());
    return post(getBaseUrl(PKGameApiService.UP_ROLE_INFO), request, callback);
  }

  /**
   * SDK--生成定单
   *
   * @param payInfo
   * @param callback
   */
  public int onCreateOrder(PKPayInfo payInfo, PKGameHttpResponseSimpleHandler callback) {
    payInfo.setToken(PkGameManager.getInstance().getToken());
    resetCommonObjectData(payInfo, PKGameApiService.ORDER_CREATE.value());
    return post(getBaseUrl(PKGameApiService.ORDER_CREATE), payInfo, callback);
  }
}
