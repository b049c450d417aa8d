/*
 * Eager singleton that maps a request's type to a connection. Download and FileUpload get their
 * own classes, and every other type falls back to StringHttpUrlConnect. A null type makes the
 * switch throw NullPointerException.
 */
package ppkk.union.http.core.connect;

import ppkk.union.http.core.IHttpListener;
import ppkk.union.http.core.Request;
import ppkk.union.http.core.RequestType;

public class ConnectFactory {
    private static ConnectFactory instance = new ConnectFactory();
    private ConnectFactory(){

    }
    public static ConnectFactory getInstance(){
        return instance;
    }

    public IHttpUrlConnect createConnect(Request request, IHttpListener httpListener){
        RequestType type = request.getRequestType();

        switch (type){
            case Download:
                return new DownLoadConnect(request, httpListener);
            case FileUpload:
                return new FileHttpUrlConnect(request, httpListener);

        }
        return new StringHttpUrlConnect(request, httpListener);
    }
}
