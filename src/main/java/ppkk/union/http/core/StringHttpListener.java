/*
 * Wraps a caller's listener and reposts each callback through a Handler on the main Looper, so the
 * caller's code runs on the main thread, not the network thread. If the wrapped listener is null,
 * both callbacks do nothing.
 */
package ppkk.union.http.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers the wrapped listener's callbacks on the main thread.
 */
public class StringHttpListener implements IHttpListener {
    Handler handler = new Handler(Looper.getMainLooper());
    IHttpListener httpListener;
    Request request;


    public StringHttpListener(Request request, IHttpListener httpListener){
        this.httpListener = httpListener;
        this.request = request;
    }

    @Override
    public void onSuccess(final Response response) {

        if (httpListener != null){
            // Posting makes delivery asynchronous: the callback runs later on the main thread,
            // after the network thread has moved on.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    httpListener.onSuccess(response);
                }
            });
        }

    }

    @Override
    public void onFailure(final Exception e, final int errCode) {
        if (httpListener != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    httpListener.onFailure(e, errCode);
                }
            });
        }

    }

}
