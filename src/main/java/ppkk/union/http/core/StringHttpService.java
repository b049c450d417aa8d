/*
 * Holds the request and listener for one call. On execute it asks ConnectFactory for the
 * connection that matches the request type and starts it on the calling thread.
 */
package ppkk.union.http.core;

import ppkk.union.http.core.connect.ConnectFactory;
import ppkk.union.http.core.connect.IHttpUrlConnect;

public class StringHttpService implements IHttpService {

    private Request request;
    private IHttpListener httpListener;

    public StringHttpService() {

    }

    @Override
    public void setHttpCallBack(IHttpListener httpListener) {
        this.httpListener = httpListener;
    }

    @Override
    public void setRequest(Request request) {
        this.request = request;
        // Set url and params
        if (request.getMethod().equals("GET")) {
            String url = request.getUrl();

            // For GET, the body string becomes a query: /a turns into /a?k=v and /a?x=1 into
            // /a?x=1&k=v. The shared Request is changed in place, so a second call would append
            // the query again.
            url += url.contains("?") ? "&" : "?";
            url += request.getRequestBodyString();

            this.request.setUrl(url);
        }
    }

    @Override
    public void execute() {
        IHttpUrlConnect httpUrlConnect = ConnectFactory.getInstance().createConnect(request, httpListener);
        httpUrlConnect.connect();
    }



}
