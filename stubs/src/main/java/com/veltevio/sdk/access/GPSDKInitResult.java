// Stand-in for the GP channel SDK's init result, for building and running this SDK here; not shipped.
package com.veltevio.sdk.access;

public class GPSDKInitResult {
    /** 0 = init ok. */
    public int mInitErrCode;
}
