/*
 * Performs one HTTP request as a Runnable submitted to the engine's pool. run() checks for
 * cancellation, reports onSendRequest, builds an OkHttp request whose body is the parameters'
 * JSON, and enqueues it. The result arrives later on an OkHttp callback thread, not the pool
 * thread. cancel() may be called from any thread: it sets a flag that run() and both callbacks
 * check, and cancels the call once one exists.
 */
package ppkk.hnxd.pksuper.protocol;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import ppkk.hnxd.pksuper.protocol.utils.PKLog;
import ppkk.vender.okhttp3.Call;
import ppkk.vender.okhttp3.Callback;
import ppkk.vender.okhttp3.HttpUrl;
import ppkk.vender.okhttp3.MediaType;
import ppkk.vender.okhttp3.OkHttpClient;
import ppkk.vender.okhttp3.Request;
import ppkk.vender.okhttp3.RequestBody;
import ppkk.vender.okhttp3.Response;
import ppkk.vender.utilcode.util.LogUtils;

public final class PKGameHttpEngineTask implements Runnable {
    private static final String TAG = PKGameHttpEngineTask.class.getSimpleName();

    private final PKGameHttpRequester httpRequester;
    private final PKGameHttpResponseInterface handler;
    private final PKGameHttpEngineInfo engineInfo;
    private final int taskId;

    /**
     * Set once by cancel() and never cleared; read on both the pool thread and the callback
     * thread, hence atomic.
     */
    private AtomicBoolean isCanceled = new AtomicBoolean(false);
    /** The started request, null until run() makes it. */
    private volatile Call call;

    private PKGameHttpEngineTask(PKGameHttpEngineInfo engineInfo) {
        this.httpRequester = engineInfo.requester;
        this.handler = engineInfo.handler;
        this.engineInfo = engineInfo;
        this.taskId = EngineTaskCount.init();
    }

    public static PKGameHttpEngineTask createHttpPostEngineTask(String url, PKGameHttpSignGenerator requestParams, PKGameHttpResponseInterface responseInterface) {
        PKGameHttpEngineInfo engineInfo = new PKGameHttpEngineInfo(url, PKGameHttpMethod.POST, requestParams, responseInterface);
        return new PKGameHttpEngineTask(engineInfo);
    }

    private static class EngineTaskCount {
        private static int count = 0;

        /**
         * Counts up from 1; when count + 1 overflows past Integer.MAX_VALUE to a negative value it
         * restarts at 0, so ids run 1..MAX_VALUE, then 0, 1, and so on.
         */
        public static int init() {
            count = count + 1;
            if (count < 0) {
                count = 0;
            }
            return count;
        }
    }

    /**
     * Gets the task id, every task has a self-increasing ID covers the zero
     * int to {@link Integer#MAX_VALUE}.
     *
     * @return the id of this task
     */
    public final int getCurrentTaskId() {
        return taskId;
    }

    /**
     * Marks the task as cancelled and cancels its request if it has started.
     */
    public final void cancel() {
        // The flag is set before call is read: if run() has not stored the call yet, the callbacks
        // still see the flag and report onCancel.
        isCanceled.set(true);
        Call started = call;
        if (started != null) {
            started.cancel();
        }
    }

    /**
     * If the thread is interrupted or cancelled it will throw an TaskCancelledException
     * to stop the currently executing task.
     *
     * @throws TaskCancelledException When thread is interrupted or cancelled.
     */
    private void checkTaskCancelled() throws TaskCancelledException {
        if (isTaskInterrupted() || isCancelledTask()) {
            throw new TaskCancelledException();
        }
    }

    /**
     * Return true if the thread is interrupted.
     *
     * @return Boolean
     */
    private boolean isTaskInterrupted() {
        if (Thread.interrupted()) {
            PKLog.d(TAG, "isTaskInterrupted ---> Thread is interrupted.");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Return true if the task is cancelled.
     *
     * @return Boolean
     */
    boolean isCancelledTask() {
        return isCanceled.get();
    }

    //执行对应线程入列请求
    @Override
    public void run() {
        try {
            // A task cancelled before it starts reports only onCancel, with no onSendRequest and
            // no network call.
            checkTaskCancelled();
        } catch (TaskCancelledException e) {
            if (handler != null) {
                handler.onCancel(taskId);
            }
            return;
        }
        if (handler != null) {
            handler.onSendRequest(taskId);
        }

        // The JSON comes from toJsonObject(), so it holds sign only if generateSignString() ran
        // before submission.
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),  engineInfo.requestParams.toJsonObject());

        OkHttpClient client = new OkHttpClient();
        final Request request;
        // Only GET builds a body-less request; every other method, UNKNOWN included, is sent as
        // POST with the JSON body.
        if(engineInfo.httpMethod == PKGameHttpMethod.GET){
            HttpUrl.Builder httpBuilder = HttpUrl.parse(engineInfo.url).newBuilder();
            httpBuilder.addQueryParameter("","");
            //创建Request请求 初始化HttpUrl到Builder中，因为必须要构建一个
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(httpBuilder.build());
            request=requestBuilder.build();
        }else{
            request = new Request.Builder().url(engineInfo.url).post(formBody).build();
        }
        // Stored in the volatile field before enqueue so a concurrent cancel() can abort the
        // running request.
        call = client.newCall(request);

        // enqueue returns at once, freeing the pool thread; the outcome arrives in one of the two
        // methods below.
        call.enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG,"请求失败："+
                        "url:"+engineInfo.url+"\n" +
                        "头："+request.headers().toString()+"\n"+
                        "参数："+engineInfo.requestParams.toJsonObject()+"\n"+
                        "结果："+e.toString());
                // Cancelling an OkHttp call makes it fail with an IOException, so the flag decides
                // whether this is reported as a cancel or as an error.
                if(handler != null){
                    if (isCancelledTask()) {
                        handler.onCancel(taskId);
                    } else {
                        handler.onException(taskId,e);
                    }
                }

            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                // A task cancelled after the request went out still gets onCancel, and the
                // response is closed unread to release its connection.
                if (isCancelledTask()) {
                    response.close();
                    if (handler != null) {
                        handler.onCancel(taskId);
                    }
                    return;
                }
                String result=response.body().string();
                LogUtils.e(TAG,"请求成功："+
                        "url:"+engineInfo.url+"\n" +
                        "头："+request.headers().toString()+"\n"+
                        "参数："+engineInfo.requestParams.toJsonObject()+"\n"+
                        "结果："+result);
                if(handler != null){
                    // isSuccessful() covers codes 200 to 299; any other, e.g. 404, becomes an
                    // IOException "request failed with response code 404".
                    if (response.isSuccessful()) {
                        handler.onResponseSuccess(taskId,result);
                    } else {
                        handler.onException(taskId,
                                new IOException("request failed with response code " + response.code()));
                    }
                }
            }
        });
    }

    static class TaskCancelledException extends Exception {
    }
}
