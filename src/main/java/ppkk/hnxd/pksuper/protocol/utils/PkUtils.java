/*
 * Picks a set of implementation class names from the SDK's init result and creates objects by
 * reflection. getModelPName chooses a JSON config string by switch status, may replace the stored
 * channel id and key with switch values, and parses five class names into a PkModeBean.
 * getApplicationInterface then creates the application class named in that bean through the
 * Context-constructor factory.
 */
package ppkk.hnxd.pksuper.protocol.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Constructor;

import org.json.JSONException;
import org.json.JSONObject;

import ppkk.hnxd.pksuper.protocol.model.PkModeBean;
import ppkk.hnxd.pksuper.protocol.model.PkModel;
import ppkk.hnxd.pksuper.protocol.model.icallback.IApplication;
import ppkk.hnxd.pksuper.protocol.sdk.PKGameSDK;
import ppkk.hnxd.pksuper.protocol.sdk.PkGameConfiguration;

public class PkUtils {

  /**
   * Needs a constructor taking Activity. A context that is not an Activity makes newInstance
   * throw, which is caught, so the result is null.
   */
  public static Object getObjectByFullPackageName(Context activity, String className, boolean tag) {
    if (activity == null) {
      return null;
    }
    if (TextUtils.isEmpty(className)) {
      return null;
    }
    Class<?> aClass = null;
    try {
      aClass = Class.forName(className);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      return null;
    }
    try {
      Constructor<?> constructor = aClass.getDeclaredConstructor(Activity.class);
      if (constructor == null) {
        return null;
      }
      return constructor.newInstance(activity);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Unlike the Activity variant, a null context is not rejected here; it is passed straight to a
   * constructor taking Context. Any lookup or construction failure yields null.
   */
  public static Object getObjectByFullPackageName(Context activity, String className) {
    if (TextUtils.isEmpty(className)) {
      return null;
    }
    Class<?> aClass = null;
    try {
      aClass = Class.forName(className);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      return null;
    }
    try {
      Constructor<?> constructor = aClass.getDeclaredConstructor(Context.class);
      if (constructor == null) {
        return null;
      }
      return constructor.newInstance(activity);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static IApplication getApplicationInterface(Context activity) {
    PkModeBean pModelPName = getModelPName();
    if (pModelPName == null) {
      return null;
    }
    return (IApplication) getObjectByFullPackageName(activity, pModelPName.getApplication_pk());
  }

  /**
   * Requires PKGameSDK's init info to be loaded, since the switch status and switch channel values
   * are read from it.
   */
  public static PkModeBean getModelPName() {
    String s;
    // Status 0 selects the channel config, 2 the switch pay config, and any other value, e.g. 1,
    // the default config.
    int code = PKGameSDK.getInstance().getInitInfo().getSwitch_status();
    if (code == 0) {
      s = PkModel.getChannelConfig();
    } else if (code == 2) {
      s = PkModel.getSwitchPayConfig();
    } else {
      s = PkModel.getDefaultConfig();
      // Only the default branch replaces the channel id and key with the switch values. The result
      // is set back because getConfiguration may have returned a fresh object.
      PkGameConfiguration pkGameConfiguration = PkGameManager.getInstance().getConfiguration();
      pkGameConfiguration.setHsChannelId(PKGameSDK.getInstance().getInitInfo().getSwitch_channel_id());
      pkGameConfiguration.setHsChannelKey(PKGameSDK.getInstance().getInitInfo().getSwitch_channel_key());
      PkGameManager.getInstance().setConfiguration(pkGameConfiguration);
    }
    PKLog.w("qhgame", "s : " + s);
    PkModeBean pMode = null;
    try {
      JSONObject jsonObject = new JSONObject(s);
      // optString gives "" for a missing key, so absent names become empty strings rather than
      // failing the parse.
      String init_pk = jsonObject.optString("init_pk");
      String login_pk = jsonObject.optString("login_pk");
      String pay_pk = jsonObject.optString("pay_pk");
      String submit_pk = jsonObject.optString("submit_pk");
      String application_pk = jsonObject.optString("application_pk");
      pMode = new PkModeBean(init_pk, login_pk, pay_pk, submit_pk, application_pk);
    } catch (JSONException e) {
      PKLog.w("qhgame", "e : " + e.getMessage());
      e.printStackTrace();
    }
    return pMode;
  }
}
