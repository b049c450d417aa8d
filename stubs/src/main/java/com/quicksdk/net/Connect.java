// Stand-in for the host framework's (QuickSDK) own sign-in check with its server, for building and running this SDK here; not shipped.
// There is no host server here, so the user is handed straight on to the notifier's success.
package com.quicksdk.net;

import android.app.Activity;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class Connect {
    private static final Connect INSTANCE = new Connect();

    public static Connect getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
        if (notifier != null) {
            notifier.onSuccess(userInfo);
        }
    }

    public void login(Activity activity, UserInfo userInfo, SwitchAccountNotifier notifier) {
        if (notifier != null) {
            notifier.onSuccess(userInfo);
        }
    }
}
