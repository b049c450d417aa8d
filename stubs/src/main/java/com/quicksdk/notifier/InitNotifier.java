// Stand-in for the host framework's (QuickSDK) init result notifier, for building and running this SDK here; not shipped.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
