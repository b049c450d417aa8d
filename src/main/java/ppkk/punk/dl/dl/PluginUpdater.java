/*
 * Makes sure a plugin APK whose MD5 matches an expected digest is present at an extract path. It
 * checks the extract file first, then a cached update.apk in the SDK data directory. A matching
 * cached file is copied over the extract file. Only when neither matches does it download over
 * HTTP GET into update.apk and repeat the check. Instances come from a holder-class singleton, and
 * digests are compared as lowercase hex strings.
 */
package ppkk.punk.dl.dl;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import ppkk.punk.dl.dl.utils.PathUtil;
import ppkk.vender.utilcode.util.CloseUtils;
import ppkk.vender.utilcode.util.LogUtils;

public class PluginUpdater {
  private HttpURLConnection downloadTask;

  public static PluginUpdater getInstance() {
    return SingletonHolder.instance;
  }

  /**
   * Returns true once the extract path holds a matching file. Throws RuntimeException if the
   * download or the copy fails. Returns false if the freshly downloaded file still has the wrong
   * digest.
   */
  public boolean ensureNewSDKExist(final int newVersionCode, final String newVersionDigest,
                                String newVersionDownloadUrl, String extractAPKPath) {
    final String updateAPKPath = PathUtil.getSdkDataPath() + File.separator + "update.apk";
    if (ensureLocalSDKExtract(newVersionCode, newVersionDigest, extractAPKPath, updateAPKPath)) {
      return true;
    }
    // Reached only when neither local file matched, so update.apk is overwritten with the
    // downloaded content.
    if (!downloadFile(newVersionDownloadUrl, updateAPKPath)) {
      throw new RuntimeException("下载更新文件失败");
    }
    return ensureLocalSDKExtract(newVersionCode, newVersionDigest, extractAPKPath, updateAPKPath);
  }

  /**
   * Returns true only for an HTTP 200 response whose body was fully streamed to the target. Other
   * status codes or any exception are logged and return false. Streams and the connection are
   * closed in every case.
   */
  private boolean downloadFile(String urlPath, String to) {
    final File storeFile = new File(to);
    // An existing file passes this check unchanged; the FileOutputStream below truncates it before
    // writing.
    if (!ensureNewFile(storeFile)) {
      LogUtils.e("下载失败，新文件创建失败：" + storeFile.getAbsolutePath());
      return false;
    }
    boolean result = false;
    InputStream isRemote = null;
    OutputStream osTo = null;
    HttpURLConnection conn = null;
    try {
      URL url = new URL(urlPath);
      conn = (HttpURLConnection) url.openConnection();
      conn.setDoInput(true);
      conn.setRequestMethod("GET");
      conn.setRequestProperty("Charset", "UTF-8");
      conn.setConnectTimeout(10000);
      conn.connect();

      if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
        isRemote = conn.getInputStream();
        osTo = new FileOutputStream(storeFile);
        final byte[] content = new byte[1024];
        int length;
        // The body is copied in 1 KB chunks until read returns -1 at end of stream.
        while ((length = isRemote.read(content)) > 0) {
          osTo.write(content, 0, length);
        }
        result = true;
      } else {
        LogUtils.e("下载失败，状态码是：" + conn.getResponseCode());
      }
    } catch (Exception ex) {
      LogUtils.e("下载失败，原因是：" + ex.toString());
    } finally {
      CloseUtils.closeIO(isRemote, osTo);
      if (conn != null) {
        conn.disconnect();
      }
    }
    return result;
  }

  /**
   * The extract file is checked before update.apk, so a valid extracted copy never triggers a
   * copy. TextUtils.equals treats two nulls as equal, so a null expected digest matches any file
   * whose hashing returned null.
   */
  private boolean ensureLocalSDKExtract(final int newVersionCode, final String newVersionDigest,
                                        String extractAPKPath, String updateAPKPath) {
    final File extractAPK = new File(extractAPKPath);
    if (extractAPK.exists() && TextUtils.equals(newVersionDigest,
        getFileMD5(extractAPK))){
      return true;
    }
    final File updateAPK = new File(updateAPKPath);
    if (updateAPK.exists()
        && TextUtils.equals(newVersionDigest, getFileMD5(updateAPK))) {
      // FileOutputStream in copyFile truncates the extract file, so a stale extract is fully
      // replaced.
      if (!ensureNewFile(extractAPK) || !copyFile(updateAPK, extractAPK)) {
        throw new RuntimeException("写入文件失败");
      }
      return true;
    }
    return false;
  }

  /**
   * Returns null for a path that is not a regular file, or when hashing fails. Otherwise returns
   * the 32-character lowercase hex MD5, reading 8 KB at a time.
   */
  public final static String getFileMD5(File file) {
    if (!file.isFile()) {
      return null;
    }
    MessageDigest digest;
    FileInputStream in = null;
    final byte[] buffer = new byte[8192];
    int len;
    try {
      digest = MessageDigest.getInstance("MD5");
      in = new FileInputStream(file);
      while ((len = in.read(buffer)) != -1) {
        digest.update(buffer, 0, len);
      }
      return getMD5(digest.digest());
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Each byte becomes two hex chars, high nibble first. The & 0xf strips sign extension: byte -89
   * (0xA7) gives 'a' then '7'.
   */
  private static final String getMD5(byte[] bytes) {
    final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6',
        '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    final int length = bytes.length;
    final char[] chars = new char[length * 2];
    for (int i = 0; i < length; i++) {
      byte byte0 = bytes[i];
      chars[i * 2] = hexDigits[byte0 >>> 4 & 0xf];
      chars[i * 2 + 1] = hexDigits[byte0 & 0xf];
    }
    return new String(chars);
  }

  /**
   * The instance is created when this holder class is first initialized, which happens on the
   * first getInstance call.
   */
  private static class SingletonHolder {
    private static PluginUpdater instance = new PluginUpdater();
  }

  /**
   * Returns true without touching a file that already exists. The result of mkdirs is ignored; if
   * the parent is still missing, createNewFile throws and this returns false.
   */
  private final boolean ensureNewFile(File newFile) {
    if (newFile == null) {
      return false;
    }
    if (newFile.exists()) {
      return true;
    }
    final File newFileParentDir = newFile.getParentFile();
    if (!newFileParentDir.exists()) {
      newFileParentDir.mkdirs();
    }
    boolean result = false;
    try {
      newFile.createNewFile();
      result = true;
    } catch (IOException e) {
      LogUtils.e("创建新文件出错，路径为 ", newFile.getAbsolutePath());
    }
    return result;
  }

  /**
   * Any exception while opening, reading or writing yields false; both streams are always closed.
   */
  private final boolean copyFile(File from, File to) {
    InputStream isFrom = null;
    FileOutputStream osTo = null;
    try {
      isFrom = new FileInputStream(from);
      osTo = new FileOutputStream(to);
      final byte[] content = new byte[1024];
      int length;
      while ((length = isFrom.read(content)) > 0) {
        osTo.write(content, 0, length);
      }
    } catch (Exception e) {
      return false;
    } finally {
      CloseUtils.closeIO(isFrom, osTo);
    }
    return true;
  }

  public void cancel() {
    if (downloadTask != null) {
      downloadTask.disconnect();
    }
  }
}
