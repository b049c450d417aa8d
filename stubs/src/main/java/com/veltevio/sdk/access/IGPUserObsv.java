// Stand-in for the GP channel SDK's login result observer, for building and running this SDK here; not shipped.
package com.veltevio.sdk.access;

public interface IGPUserObsv {
    void onFinish(GPUserResult result);
}
