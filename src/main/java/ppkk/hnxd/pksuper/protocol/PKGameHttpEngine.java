/*
 * Runs HTTP POST requests on a private thread pool and keeps each live task in a map keyed by its
 * id. A subclass calls post(), which wraps the caller's handler in an interceptor, builds a task
 * and submits it. The task reports to the interceptor, which removes the task from the map on
 * success, cancel or error before passing the event on. shutdown() stops further submissions,
 * after which submitTask() returns -1.
 */
package ppkk.hnxd.pksuper.protocol;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ppkk.hnxd.pksuper.protocol.utils.PKLog;

public abstract class PKGameHttpEngine {
    private static final String TAG = PKGameHttpEngine.class.getSimpleName();

    ExecutorService httpThreadPool;
    /**
     * Submitted tasks not yet finished or cancelled, filled by submitTask() and emptied by
     * cancelTask().
     */
    ConcurrentHashMap<Integer, PKGameHttpEngineTask> tasks;

    /**
     * Any size of 1 or less, including 0 or negatives that a fixed pool would reject, gets one
     * worker thread.
     */
    protected PKGameHttpEngine(int threadPoolSize) {
        if (threadPoolSize <= 1) {
            httpThreadPool = Executors.newSingleThreadExecutor();
        } else {
            httpThreadPool = Executors.newFixedThreadPool(threadPoolSize);
        }
        tasks = new ConcurrentHashMap<Integer, PKGameHttpEngineTask>();
    }

    /**
     * Shutdown the thread pool. Tasks submitted afterwards are rejected.
     */
    public void shutdown() {
        if (httpThreadPool != null && !httpThreadPool.isShutdown()) {
            httpThreadPool.shutdown();
            // Dropping the reference makes isShutdown() true and submitTask() refuse work, while
            // already queued tasks still run.
            httpThreadPool = null;
            PKLog.d(TAG, "Destroy QLGameHttpEngine thread pool");
        }
    }

    /**
     * Return Whether the thread pool is shutdown or not.
     *
     * @return true if shutdown, false if not.
     */
    public boolean isShutdown() {
        if (null == httpThreadPool) {
            return true;
        }
        return httpThreadPool.isShutdown();
    }

    /**
     * 提交HTTP请求到线程池Submits a task to execute.
     *
     * @param task The task to be executed.
     * @return the task id, or -1 if the thread pool is shut down
     */
    protected int submitTask(PKGameHttpEngineTask task) {
        if (null != httpThreadPool && !httpThreadPool.isShutdown()) {
            int taskId = task.getCurrentTaskId();
            // Stored before execute() so a callback on another thread can already find and remove
            // it by id.
            tasks.put(taskId, task);
            httpThreadPool.execute(task);
            PKLog.d(TAG, "Submit new task, id: " + taskId);
            return taskId;
        } else {
            return -1;
        }
    }

    /**
     * Cancels the task and removes it from map.
     *
     * @param taskId The task to be cancelled.
     */
    public void cancelTask(int taskId) {
        PKLog.d(TAG, "Cancel old task, id: " + taskId);
        // Removing first makes a repeat call a no-op: when the cancelled task reports onCancel,
        // the interceptor calls this again, finds no entry and cancels nothing.
        PKGameHttpEngineTask task = tasks.remove(taskId);
        if (null != task && !task.isCancelledTask()) {
            task.cancel();
        }
    }



    /**
     * Returns the id for cancelTask(), or -1 after shutdown; a null handler still gets an
     * interceptor, so the map is cleaned up.
     */
    protected int post(String url, PKGameHttpSignGenerator requestParams, PKGameHttpResponseHander handler) {
        PKGameHttpResponseInterface handlerInterface = null;
        if (null != handler) {
            handlerInterface = handler.getHttpResponseInterface();
        }
        PKGameHttpEngineTask task = PKGameHttpEngineTask.createHttpPostEngineTask(url, requestParams, new HttpResponseInterceptor(handlerInterface));
        return submitTask(task);
    }

    private class HttpResponseInterceptor implements PKGameHttpResponseInterface{
        private final PKGameHttpResponseInterface responseInterface;

        HttpResponseInterceptor(PKGameHttpResponseInterface responseInterface) {
            this.responseInterface = responseInterface;
        }

        @Override
        public void onSendRequest(int taskId) {
            if (responseInterface != null) {
                responseInterface.onSendRequest(taskId);
            }
        }

        @Override
        public void onResponseSuccess(int taskId, String response) {
            // This also flags the task and cancels its call, but the body is already read, so it
            // only clears the map entry.
            cancelTask(taskId);
            if (responseInterface != null) {
                responseInterface.onResponseSuccess(taskId, response);
            }
        }

        @Override
        public void onCancel(int taskId) {
            cancelTask(taskId);
            if (responseInterface != null) {
                responseInterface.onCancel(taskId);
            }
        }

        @Override
        public void onException(int taskId, Exception ex) {
            cancelTask(taskId);
            if (responseInterface != null) {
                responseInterface.onException(taskId, ex);
            }
        }
    }
}
