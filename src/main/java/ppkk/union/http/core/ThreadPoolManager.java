/*
 * One shared executor that runs every submitted http task on a cached thread pool, in whatever
 * order threads become free.
 */
package ppkk.union.http.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Worker threads that run the http tasks.
 */
public class ThreadPoolManager {
    private static final ThreadPoolManager instance = new ThreadPoolManager();
    /**
     * The cached pool makes threads on demand and reuses idle ones. This class never shuts it
     * down.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
