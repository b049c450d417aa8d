// Stand-in for the GP channel SDK's callback that receives the API object, for building and running this SDK here; not shipped.
package com.veltevio.sdk.access;

public interface Callback {
    void onCallBack(IGPApi api);
}
