/*
 * Builds a channel configuration from the values CHParams returns for pk_ch_id and pk_ch_key, sets
 * the channel flag to "true", and installs it on PkGameManager, replacing any earlier
 * configuration.
 */
package ppkk.hnxd.pksuper.protocol.utils;

import android.content.Context;
import android.util.Log;

import ppkk.hnxd.pksuper.protocol.sdk.PkGameConfiguration;
import ppkk.union.CHParams;

public class AssetsUtils {
  private static final String TAG = AssetsUtils.class.getSimpleName();

  public static void readAssetsJson(Context context, String path) {
    PkGameConfiguration configBean = new PkGameConfiguration();
    configBean.setHsChannelId(CHParams.getParams(context, "pk_ch_id"));
    configBean.setHsChannelKey(CHParams.getParams(context, "pk_ch_key"));
    configBean.setHsChannel("true");
    Log.e(TAG, "渠道参数：" + configBean.getHsChannelId());
    PkGameManager.getInstance().setConfiguration(configBean);
  }
}
