/*
 * Callback pair for one request: success with a Response, or failure.
 */
package ppkk.union.http.core;

public interface IHttpListener {
    /** 请求成功后回调*/
    public void onSuccess(Response response);

    /** 请求失败后回调 */
    public void onFailure(Exception e, int errCode);
}
