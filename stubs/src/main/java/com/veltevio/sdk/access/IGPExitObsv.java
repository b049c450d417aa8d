// Stand-in for the GP channel SDK's exit result observer, for building and running this SDK here; not shipped.
package com.veltevio.sdk.access;

public interface IGPExitObsv {
    void onExitFinish(GPExitResult result);
}
