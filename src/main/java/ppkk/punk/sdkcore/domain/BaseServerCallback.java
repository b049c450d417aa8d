/*
 * Retrofit callback that unpacks the server's Result envelope and routes it. Codes 200 and 50000
 * go to the subclass's onSuccess. A token error clears the stored phone token and then either
 * reports the error or logs out. Every other outcome becomes an error, handled by dispatchError,
 * which closes the shared dialog, optionally shows a long toast and then calls the overridable
 * onError.
 */
package ppkk.punk.sdkcore.domain;

import java.io.IOException;

import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.punk.sdkcore.SdkConstant;
import ppkk.punk.sdkcore.domain.pojo.Result;
import ppkk.punk.sdkcore.util.DialogUtil;
import ppkk.vender.retrofit2.Call;
import ppkk.vender.retrofit2.Callback;
import ppkk.vender.retrofit2.Response;
import ppkk.vender.utilcode.util.SPUtils;
import ppkk.vender.utilcode.util.ToastUtils;

/**
 * 封装默认的错误处理 只处理了成功或者网络异常
 * 成功的处理交给子类
 */
public abstract class BaseServerCallback<T> implements Callback<Result<T>> {

    //服务器返回正常的code
    private static final int SUCCESS_CODE = 200;
    private static final int CPAY_CODE = 50000;
    // 服务器返回的token错误状态码
    private static final int TOKEN_ERROR = 1002;
    //内部的错误码
    private static final int INNER_ERROR = -1;

    private int TYPE_NORMAL_LOGOUT = 1;
    private int TYPE_SWITCH_ACCOUNT = 2;
    private int TYPE_TOKEN_INVALID = 3;
    //请求出错时是否统一显示一个错误Toast 默认true
    private boolean showToast = true;

    public BaseServerCallback() {
    }

    /**
     * Pass false to keep errors silent; onError is still called.
     */
    public BaseServerCallback(boolean showToast) {
        this.showToast = showToast;
    }

    /**
     * 成功
     */
    public abstract void onSuccess(T data, String msg);

    /**
     * 返回错误 可为空
     * @param code
     * @param msg
     */
    protected void onError(int code, String msg) {

    }

    @Override
    public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {

        // A non-2xx HTTP status, a null body, or any exception thrown while handling the body
        // skips the return below and ends in the INNER_ERROR parse message. That includes an
        // exception thrown by the subclass's onSuccess.
        if (response.isSuccessful()) {
            try {
                Result<T> serverResult = response.body();
                if (serverResult != null) {
                    if(serverResult.code == SUCCESS_CODE) {
                        onSuccess(serverResult.data,serverResult.msg);
                    } else if (serverResult.code == (TOKEN_ERROR)) {
                        //token失效 清除手机token并退出登录
                        SPUtils.getInstance().put(SdkConstant.SP_PHONE_TOKEN, "");
                        // The token-error path bypasses dispatchError, so no toast is shown and
                        // the dialog is not dismissed here.
                        if (SdkConstant.callPhoneTokenApi) { //手机半token登陆不用走该弹窗
                            onError(serverResult.code, serverResult.msg);
                        }else {
                            PunkSdkManager.getInstance().logoutExecute(TYPE_TOKEN_INVALID);
                        }
                    }else if (serverResult.code == (CPAY_CODE)) {
                        // Code 50000 still counts as success: data is passed through and the
                        // server message is replaced by a fixed prompt.
                        onSuccess(serverResult.data,"请认证");
                    }else{
                        dispatchError(serverResult.code, serverResult.msg);
                    }
                    return;
                }
            } catch (Exception e) {
                //NetworkApi里的json数据格式化是泛型对象，可能这里会出现转换异常
                e.printStackTrace();
            }
        }
        dispatchError(INNER_ERROR, "格式解析出错，请稍后重试");
    }

    @Override
    public void onFailure(Call<Result<T>> call, Throwable throwable) {
        throwable.printStackTrace();
        // NoNetworkException and other IOException subtypes get the network message; any other
        // throwable gets the server-busy one.
        if (throwable instanceof IOException) {
            dispatchError(INNER_ERROR, "网络不给力哦，请检查网络设置");
        }else {
            dispatchError(INNER_ERROR, "服务器忙，请稍后重试");
        }
    }

    private void dispatchError(int code, String msg){
        DialogUtil.dismissDialog();
        if(showToast) {
            ToastUtils.showLong(msg);
        }
        onError(code, msg);
    }



}
