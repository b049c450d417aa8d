/*
 * Offers blocking HTTP helpers for plugin downloads, so they must run off the main thread.
 * getTotalSize asks each plugin URL for its reported content length and adds the lengths up.
 * downloadFile streams one URL into a file. After each chunk is written it posts a progress
 * message to InnerSdkManager's main handler. The message's arg1 carries that chunk's byte count,
 * so a receiver can add up the arg1 values and compare the sum against the total size.
 */
package ppkk.punk.gamesdk.util;

import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import ppkk.punk.gamesdk.inner.InnerSdkManager;
import ppkk.punk.gamesdk.model.SdkPluginInfo;
import ppkk.vender.utilcode.util.CloseUtils;

public class HttpUtils {


    public static String postHttp(){
        return "";
    }

    /**
     * 下载文件到指定路径
     *
     * @param urlPath    下载地址
     * @param to    保存的文件路径
     * @return 下载成功返回 true
     */
    public static boolean downloadFile(String urlPath, String to) {
        // Becomes true only after the whole body has been copied from an HTTP 200 response; every
        // other path returns false.
        boolean isSuccess = false;
        File storeFile = new File(to);
        // The target file is created, along with its parents, before any network work, so a bad
        // path fails fast without opening a connection.
        if (!FileUtils.createOrExistsFile(to)) {
            Logger.e("下载失败，新文件创建失败：" + storeFile.getAbsolutePath());
            return false;
        }
        InputStream isRemote = null;
        OutputStream osTo = null;
        HttpURLConnection conn = null;
        // Acts as a template only: each chunk gets a fresh Message copied from it, because a
        // Message that has been sent cannot be reused.
        Message progressMsg = Message.obtain();
        progressMsg.what = InnerSdkManager.SDK_DOWN_PROGRESS;
        try {
            URL url = new URL(urlPath);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setConnectTimeout(10000);
            conn.connect();
            // Only a 200 reply is written to the file; any other code, redirects included, is
            // logged and gives false.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                isRemote = conn.getInputStream();
                osTo = new FileOutputStream(storeFile);
                byte[] content = new byte[1024];
                int length;
                // 每写入一段数据，向主线程发送一次进度消息
                while ((length = isRemote.read(content)) > 0) {
                    osTo.write(content,0, length);
                    Message message = new Message();
                    message.copyFrom(progressMsg);
                    // arg1 holds this chunk's byte count, not a running total; with a 1024-byte
                    // buffer, a 2500-byte body might post 1024, 1024 and 452.
                    message.arg1 = length;
                    InnerSdkManager.getInstance().mainHandler.sendMessage(message);
                }
                isSuccess = true;
            } else {
                Logger.e("下载失败，状态码是：" + conn.getResponseCode());
            }
        } catch (Exception ex) {

            Logger.e("下载失败，原因是：" + ex.toString());
        } finally {
            // Streams are closed and the connection released on success, on failure and on
            // exceptions alike.
            CloseUtils.closeIO(isRemote, osTo);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return isSuccess;
    }

    public static int getTotalSize(Map<String, SdkPluginInfo> sdkPluginInfoMap){
        int totalSize = 0;
        // A null or empty map gives 0 without any network access.
        if (sdkPluginInfoMap != null && sdkPluginInfoMap.size() > 0) {
            URL url = null;
            for (String key : sdkPluginInfoMap.keySet()) {
                SdkPluginInfo pluginInfo = sdkPluginInfoMap.get(key);
                try {
                    // Entries without an http or https URL are skipped, and one failing request is
                    // logged without stopping the others.
                    if (!TextUtils.isEmpty(pluginInfo.getUrl()) && (URLUtil.isHttpsUrl(pluginInfo.getUrl()) || URLUtil.isHttpUrl(pluginInfo.getUrl()))) {
                        url = new URL(pluginInfo.getUrl());
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setDoInput(true);
                        conn.setRequestMethod("GET");
                        conn.setRequestProperty("Charset", "UTF-8");
                        conn.setConnectTimeout(10000);
                        conn.connect();
                        totalSize += conn.getContentLength();
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return totalSize;
    }
}
