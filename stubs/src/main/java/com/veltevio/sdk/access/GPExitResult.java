// Stand-in for the GP channel SDK's exit result, for building and running this SDK here; not shipped.
package com.veltevio.sdk.access;

public class GPExitResult {
    /** 1 = the player confirmed the exit. */
    public int mResultCode;
}
