// Stand-in for the GP channel SDK's payment result, for building and running this SDK here; not shipped.
package com.veltevio.sdk.access;

public class GPPayResult {
    /** 0 = paid. */
    public int mErrCode;
}
