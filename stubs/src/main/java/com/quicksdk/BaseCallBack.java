// Stand-in for the host framework's (QuickSDK) result callback for extend functions, for building and running this SDK here; not shipped.
package com.quicksdk;

import org.json.JSONObject;

public interface BaseCallBack {
    void onSuccess(JSONObject result);
}
