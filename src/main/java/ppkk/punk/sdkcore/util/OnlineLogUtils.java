/*
 * Thin static entry points that start or stop the online log polling carried out by
 * SdkCoreService, with the interval given in seconds.
 */
package ppkk.punk.sdkcore.util;

import android.content.Context;

import ppkk.punk.sdkcore.service.SdkCoreService;
import ppkk.vender.utilcode.util.LogUtils;

public class OnlineLogUtils {
    /**
     * 开启在线日志轮询
     *
     * @param context
     * @param seconds 轮询间隔（秒）
     */
    public static void startPollingService(Context context, int seconds) {
        LogUtils.e("OnlineService", "startPollingService");
        // No null check here, unlike stopPollingService; the context and interval pass straight to
        // the service.
        SdkCoreService.startOnLineLogService(context,seconds);
    }

    /**
     * 关闭在线日志轮询
     */
    public static void stopPollingService(Context context) {
        LogUtils.e("OnlineService", "stopPollingService1111");
        // The log line is written even when context is null; only the stop call is skipped.
        if (context==null)return;
        //关闭轮询
        SdkCoreService.stopOnLineLogService(context);
    }
}
