// Stand-in for the host framework's (QuickSDK) extend adapter interface, for building and running this SDK here; not shipped.
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.BaseCallBack;

public interface IExtendAdapter {
    String callFunction(Activity activity, int funcType);

    boolean isFunctionSupported(int funcType);

    void callFunctionWithParams(Activity activity, int funcType, Object... args);

    void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack, Object... args);
}
