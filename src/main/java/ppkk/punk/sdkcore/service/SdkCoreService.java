/*
 * Runs a repeating heartbeat on the main looper. startOnLineLogService cancels any running loop,
 * then schedules a Runnable that reports online status and reposts itself after the given seconds.
 * The handler and Runnable are static, so only one loop exists per process.
 */
package ppkk.punk.sdkcore.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.punk.sdkcore.domain.HeartBeatServerCallback;

/**
 * SDK 服务，初始化时启动；登录后按服务器给的间隔（秒）在主线程定时上报心跳
 */
public class SdkCoreService extends Service {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable heartBeat;

    public static void startOnLineLogService(Context context, final int seconds) {
        // Stopping first keeps a repeated start from leaving two loops running.
        stopOnLineLogService(context);
        heartBeat = new Runnable() {
            @Override
            public void run() {
                PunkSdkManager.getInstance().startOnlineLog(new HeartBeatServerCallback());
                // Reposting from inside run keeps the loop going until stop removes it. With
                // seconds = 30 the first report comes 30 seconds after start, not at once. With 0
                // each report is queued again with no delay.
                handler.postDelayed(this, seconds * 1000L);
            }
        };
        // The 1000L factor makes the product a long, so a value such as 3,000,000 seconds does not
        // overflow int.
        handler.postDelayed(heartBeat, seconds * 1000L);
    }

    public static void stopOnLineLogService(Context context) {
        if (heartBeat != null) {
            // Clearing the field lets a later stop see that nothing is running.
            handler.removeCallbacks(heartBeat);
            heartBeat = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
