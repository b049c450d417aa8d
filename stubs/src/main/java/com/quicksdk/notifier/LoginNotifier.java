// Stand-in for the host framework's (QuickSDK) login result notifier, for building and running this SDK here; not shipped.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
