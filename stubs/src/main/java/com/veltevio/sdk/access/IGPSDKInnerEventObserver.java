// Stand-in for the GP channel SDK's observer of events the SDK starts itself (logout, account switch), for building and running this SDK here; not shipped.
package com.veltevio.sdk.access;

public interface IGPSDKInnerEventObserver {
    void onSdkLogout();

    void onSdkSwitchAccount();
}
