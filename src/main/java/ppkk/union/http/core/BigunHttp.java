/*
 * Entry point for HTTP calls: post and get stamp the method on the Request before sendRequest
 * runs. sendRequest wraps the request in a StringHttpService and a main-thread StringHttpListener,
 * then queues them as an HttpTask on ThreadPoolManager. The method must be set first, because the
 * service reads it.
 */
package ppkk.union.http.core;

/**
 * You can using this class to request network data.
 */
public class BigunHttp {

    public static void post(Request request, IHttpListener httpListener) {
        request.setMethod("POST");
        sendRequest(request, httpListener);
    }

    public static void get(Request request, IHttpListener httpListener) {
        request.setMethod("GET");
        sendRequest(request, httpListener);
    }




    public static void sendRequest(Request request, IHttpListener httpListener) {
        IHttpService httpService = new StringHttpService();
        IHttpListener listener = new StringHttpListener(request, httpListener);
        HttpTask httpTask = new HttpTask(request, httpService, listener);
        ThreadPoolManager.getInstance().execute(httpTask);
    }

}
