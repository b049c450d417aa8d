// Stand-in for the host framework's (QuickSDK) logout result notifier, for building and running this SDK here; not shipped.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
