// Stand-in for the GP channel SDK's API object (sign-in and billing), for building and running this SDK here; not shipped.
package com.veltevio.sdk.access;

import android.app.Activity;
import android.content.Context;

public interface IGPApi {
    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv observer);

    void login(Context context, IGPUserObsv observer);

    String getLoginUin();

    String getLoginToken();

    void logout();

    void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv observer);

    void buy(GPSDKGamePayment payment, IGPPayObsv observer);

    void exit(IGPExitObsv observer);
}
