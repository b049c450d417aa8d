/*
 * Installs itself as the process-wide default uncaught exception handler and remembers the handler
 * that was there before. On a crash it first saves the stack trace through LocalApi, then passes
 * the same thread and throwable to that earlier handler.
 */
package ppkk.punk.sdkcore;

import android.util.Log;

import ppkk.punk.gamesdk.util.local.LocalApi;

/**
 * 全局异常捕捉：把崩溃堆栈存到本地（每天首次初始化时上报），再交给原来的处理器
 */
public class PunkUnionApplicationExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;

    private static class SingletonHolder {
        private static PunkUnionApplicationExceptionHandler instance = new PunkUnionApplicationExceptionHandler();
    }

    public static PunkUnionApplicationExceptionHandler getInstance() {
        return SingletonHolder.instance;
    }

    public void init() {
        // This check stops a second init from storing this object as its own predecessor, which
        // would make uncaughtException call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            LocalApi.getInstance().appendUncaughtExceptionLog(Log.getStackTraceString(throwable));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // With no earlier handler, the method returns after saving the log.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
