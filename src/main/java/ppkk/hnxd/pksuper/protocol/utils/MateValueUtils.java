/*
 * Reads a manifest meta-data value as a string, returning "" whenever the lookup fails.
 */
package ppkk.hnxd.pksuper.protocol.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 获取AndroidManifest.xml中的meta-data值
 */

public class MateValueUtils {
  public static String getMetaValue(Context context, String metaKey) {
    try {
      PackageManager pm = context.getPackageManager();
      ApplicationInfo appInfo =
          pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Object metaValue = appInfo.metaData.get(metaKey);
      // A missing key gives null here, so toString throws and the catch below turns it into "". A
      // null context or an absent meta-data bundle ends the same way.
      return metaValue.toString();
    } catch (PackageManager.NameNotFoundException e) {
    } catch (Exception e) {
    }
    return "";
  }
}
