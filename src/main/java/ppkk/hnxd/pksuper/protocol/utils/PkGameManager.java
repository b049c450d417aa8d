/*
 * Process-wide holder for the context, channel configuration and login token that the request
 * engine reads. App id, client id and client key come from manifest meta-data. Each tries the
 * PPKK_ key first and falls back to the HS_ key when the first yields "".
 */
package ppkk.hnxd.pksuper.protocol.utils;

import android.content.Context;

import ppkk.hnxd.pksuper.protocol.sdk.PkGameConfiguration;

public class PkGameManager {

  private static PkGameManager manager;
  private PkGameConfiguration configuration;
  private Context context;
  private String token;

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  /**
   * When nothing is set, each call returns a new empty object, so edits to it are lost unless
   * passed back through setConfiguration.
   */
  public PkGameConfiguration getConfiguration() {
    if (configuration == null) {
      return new PkGameConfiguration();
    }
    return configuration;
  }

  public void setConfiguration(PkGameConfiguration configuration) {
    this.configuration = configuration;
  }

  public static PkGameManager getInstance() {
    if (manager == null) {
      manager = new PkGameManager();
    }
    return manager;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }

  public String getHsAppId() {
    // Needs setContext first; with a null context both lookups return "". The result is also ""
    // when neither key exists.
    String appId = MateValueUtils.getMetaValue(context, "PPKK_APPID");
    if (!appId.isEmpty()) {
      return appId;
    } else {
      return MateValueUtils.getMetaValue(context, "HS_APPID");
    }
  }

  public String getHsClientID() {
    String clientId = MateValueUtils.getMetaValue(context, "PPKK_CLIENTID");
    if (!clientId.isEmpty()) {
      return clientId;
    } else {
      return MateValueUtils.getMetaValue(context, "HS_CLIENTID");
    }
  }

  public String getHsClientKey() {
    String appClientKey = MateValueUtils.getMetaValue(context, "PPKK_CLIENTKEY");
    if (!appClientKey.isEmpty()) {
      return appClientKey;
    } else {
      return MateValueUtils.getMetaValue(context, "HS_CLIENTKEY");
    }
  }
}
