/*
 * Performs one request; HttpTask sets request and callback before execute.
 */
package ppkk.union.http.core;

public interface IHttpService {



    void setHttpCallBack(IHttpListener httpListener);

    void setRequest(Request request);

    /**
     * execute task
     */
    void execute();


}
