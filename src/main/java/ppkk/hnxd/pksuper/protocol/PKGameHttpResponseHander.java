/*
 * Base class for callers that want request events on the main thread. The engine actually calls
 * its proxy. The proxy's parent class parses a success body into PKGameResponseResult. Each event
 * is then posted as a Message to a Handler on the main looper, whose handleMessage() calls the
 * matching onAsync* method, so subclasses get events in posting order and never on the network
 * thread.
 */
package ppkk.hnxd.pksuper.protocol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class PKGameHttpResponseHander {

    /**
     * One proxy, and so one main-looper Handler, per handler instance, handed to the engine by
     * getHttpResponseInterface().
     */
    private final AsyncQLGameHttpResponseHandlerProxy handlerProxy = new AsyncQLGameHttpResponseHandlerProxy();

    final PKGameHttpResponseInterface getHttpResponseInterface() {
        return handlerProxy;
    }

    public abstract void onAsyncSendRequest(int taskId);

    public abstract void onAsyncResponseSuccess(int taskId, PKGameResponseResult resultJson);

    public abstract void onAsyncCancel(int taskId);

    public abstract void onAsyncException(int taskId, Exception e);

    class AsyncQLGameHttpResponseHandlerProxy extends PKGameHttpResponseJsonInterface implements Handler.Callback {
        private final Handler mHandler;
        private static final int ASYNC_MSG_SEND_REQUEST = 0;
        private static final int ASYNC_MSG_RESPONSE_SUCCESS = ASYNC_MSG_SEND_REQUEST + 1;
        private static final int ASYNC_MSG_CANCEL_SEND = ASYNC_MSG_RESPONSE_SUCCESS + 1;
        /**
         * Evaluates to 4, so the codes are 0, 1, 2 and 4, all distinct; any other what goes to the
         * default branch.
         */
        private static final int ASYNC_MSG_OTHER_EXCEPTION = ASYNC_MSG_CANCEL_SEND + 2;

        AsyncQLGameHttpResponseHandlerProxy() {
            mHandler = new Handler(Looper.getMainLooper(), this);
        }

        /**
         * arg1 carries the task id (arg2 repeats it) and obj the parsed result or exception;
         * returning true marks the message consumed.
         */
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case ASYNC_MSG_RESPONSE_SUCCESS:
                    onAsyncResponseSuccess(msg.arg1, (PKGameResponseResult) msg.obj);
                    return true;
                case ASYNC_MSG_CANCEL_SEND:
                    onAsyncCancel(msg.arg1);
                    return true;
                case ASYNC_MSG_SEND_REQUEST:
                    onAsyncSendRequest(msg.arg1);
                    return true;
                case ASYNC_MSG_OTHER_EXCEPTION:
                    onAsyncException(msg.arg1, (Exception) msg.obj);
                    return true;
                default:
                    onAsyncException(msg.arg1, new IllegalArgumentException("This condition branch is undefined."));
                    return true;
            }
        }

        @Override
        public void onSendRequest(int taskId) {
            mHandler.sendMessage(mHandler.obtainMessage(ASYNC_MSG_SEND_REQUEST, taskId, taskId));
        }

        @Override
        void onResponseSuccess(int taskId, PKGameResponseResult resultJson) {
            mHandler.sendMessage(mHandler.obtainMessage(ASYNC_MSG_RESPONSE_SUCCESS, taskId, taskId, resultJson));
        }

        @Override
        public void onCancel(int taskId) {
            mHandler.sendMessage(mHandler.obtainMessage(ASYNC_MSG_CANCEL_SEND, taskId, taskId));
        }

        @Override
        public void onException(int taskId, Exception e) {
            mHandler.sendMessage(mHandler.obtainMessage(ASYNC_MSG_OTHER_EXCEPTION, taskId, taskId, e));
        }
    }

}
