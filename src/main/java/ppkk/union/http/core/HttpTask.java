/*
 * Runnable that hands the request and listener to the service at construction, then runs the
 * service on whatever thread calls run.
 */
package ppkk.union.http.core;

public class HttpTask implements Runnable{
    private IHttpService httpService;

    public HttpTask(Request request, IHttpService httpService, IHttpListener httpListener){
        this.httpService = httpService;
        httpService.setRequest(request);
        httpService.setHttpCallBack(httpListener);
    }

    @Override
    public void run() {
        // execute request
        httpService.execute();
    }
}
