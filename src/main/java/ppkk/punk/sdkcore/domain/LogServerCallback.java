/*
 * Callback that ignores both the returned data and any error code.
 */
package ppkk.punk.sdkcore.domain;

public class LogServerCallback extends BaseServerCallback<Object> {

    @Override
    public void onSuccess(Object serverResult, String message) {

    }

    @Override
    public void onError(int code, String msg) {

    }

}
