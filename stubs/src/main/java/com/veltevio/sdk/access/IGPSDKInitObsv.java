// Stand-in for the GP channel SDK's init result observer, for building and running this SDK here; not shipped.
package com.veltevio.sdk.access;

public interface IGPSDKInitObsv {
    void onInitFinish(GPSDKInitResult result);
}
