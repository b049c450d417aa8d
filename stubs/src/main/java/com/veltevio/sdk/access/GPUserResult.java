// Stand-in for the GP channel SDK's login result, for building and running this SDK here; not shipped.
package com.veltevio.sdk.access;

public class GPUserResult {
    /** 0 = signed in. */
    public int mErrCode;
}
