// Stand-in for the GP channel SDK's player info sent to the channel, for building and running this SDK here; not shipped.
package com.veltevio.sdk.access;

public class GPSDKPlayerInfo {
    public int mType;
    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public double mBalance;
    public String mGameVipLevel;
    public String mPartyName;
}
