// Stand-in for the GP channel SDK's player info upload result observer, for building and running this SDK here; not shipped.
package com.veltevio.sdk.access;

public interface IGPUploadPlayerInfoObsv {
    void onUploadFinish(GPUploadPlayerInfoResult result);
}
