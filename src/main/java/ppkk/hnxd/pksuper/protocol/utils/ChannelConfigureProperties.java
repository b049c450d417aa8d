/*
 * Loads key-value settings from an assets properties file into one eagerly created instance and
 * serves them by key, with channel id and SDK version as named shortcuts. Until initProperties
 * succeeds, every lookup returns the empty string default.
 */
package ppkk.hnxd.pksuper.protocol.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class ChannelConfigureProperties {

  public static final String CONFIG_SDK_VERSION = "config.sdk.version";//版本
  public static final String CONFIG_GAME_CHANNEL_ID = "config.game.channel";//渠道

  private static final String GAME_PROPERTIES_FILE_NAME = "qili_sdk_config.properties";//配置文件

  private static final String TAG = ChannelConfigureProperties.class.getSimpleName();//TAG名称

  private final Properties mProperties = new Properties();

  private static volatile ChannelConfigureProperties mInstance =
      new ChannelConfigureProperties();

  private ChannelConfigureProperties() {
  }

  public static ChannelConfigureProperties getInstance() {
    return mInstance;
  }

  /**
   * A null context is skipped. If opening or parsing fails, the stack trace is printed and any
   * keys already read stay. Calling it again loads the file over existing entries, replacing equal
   * keys.
   */
  public void initProperties(Context context) {
    if (context != null) {
      InputStream in = null;
      try {
        in = context.getAssets().open(GAME_PROPERTIES_FILE_NAME);
        mProperties.load(in);
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        IoUtils.closeSilently(in);
      }
    }
  }

  /**
   * A missing key yields "" rather than null.
   */
  public final String getProperty(String key) {
    return getProperty(key, "");
  }

  public final String getProperty(String key, String defaultValue) {
    return mProperties.getProperty(key, defaultValue);
  }

  /**
   * 获取渠道ID
   */
  public final String getGameChannelId() {
    return getProperty(CONFIG_GAME_CHANNEL_ID);
  }

  /**
   * 获取SDK版本
   */
  public final String getGameSdkVersion() {
    return getProperty(CONFIG_SDK_VERSION);
  }
}
