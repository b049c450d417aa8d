// Stand-in for the host framework's (QuickSDK) user adapter interface, for building and running this SDK here; not shipped.
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public interface IUserAdapter {
    void login(Activity activity);

    void logout(Activity activity);

    void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreate);

    UserInfo getUserInfo(Activity activity);
}
