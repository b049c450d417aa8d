/*
 * Holds the channel id, channel key and channel flag as plain mutable strings. AssetsUtils fills
 * one from channel params, PkUtils may overwrite the id and key with switch values, and
 * PKGameSdkEngine reads the id for each request.
 */
package ppkk.hnxd.pksuper.protocol.sdk;

/**
 * 渠道相关参数
 */
public class PkGameConfiguration {

  private String hsChannelId;     //分配的渠道ID
  private String hsChannelKey;    //渠道密钥
  private String hsChannel;    //渠道标识


  public String getHsChannelKey() {
    return hsChannelKey;
  }

  public void setHsChannelKey(String hsChannelKey) {
    this.hsChannelKey = hsChannelKey;
  }

  public String getHsChannelId() {
    return hsChannelId;
  }

  public void setHsChannelId(String hsChannelId) {
    this.hsChannelId = hsChannelId;
  }

  public String getHsChannel() {
    return hsChannel;
  }

  public void setHsChannel(String hsChannel) {
    this.hsChannel = hsChannel;
  }

  @Override
  public String toString() {
    // The output includes the channel key in clear text.
    return "PkGameConfiguration{" +
        "hsChannelId='" + hsChannelId + '\'' +
        ", hsChannelKey='" + hsChannelKey + '\'' +
        ", hsChannel='" + hsChannel + '\'' +
        '}';
  }
}
