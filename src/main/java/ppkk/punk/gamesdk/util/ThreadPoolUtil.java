/*
 * Holds one shared executor for background work, built once when the class loads.
 */
package ppkk.punk.gamesdk.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {

    // 10 core threads, at most 20 threads in the pool,
    // idle threads are kept for 60 seconds.
    private static final int CORE_POOL_SIZE = 10;
    private static final int MAXIMUM_POOL_SIZE = 20;
    private static final int KEEP_ALIVE_SEC = 60;

    /**
     * Tasks beyond the 10 core threads wait in this bounded queue first; extra threads start only
     * once 128 tasks are queued.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue
            = new LinkedBlockingQueue<Runnable>(128);

    public static final Executor THREAD_POOL_EXECUTOR;

    static {
        // When 20 threads are busy and the queue is full, the oldest queued task is silently
        // dropped.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SEC,
                TimeUnit.SECONDS, sPoolWorkQueue, new ThreadPoolExecutor.DiscardOldestPolicy());
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        THREAD_POOL_EXECUTOR = threadPoolExecutor;
    }
}
