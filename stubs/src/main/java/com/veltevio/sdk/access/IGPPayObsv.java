// Stand-in for the GP channel SDK's payment result observer, for building and running this SDK here; not shipped.
package com.veltevio.sdk.access;

public interface IGPPayObsv {
    void onPayFinish(GPPayResult result);
}
