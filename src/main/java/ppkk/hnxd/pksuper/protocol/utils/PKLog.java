/*
 * Static logger that writes every level under the fixed Android tag "qhgame", moving the caller's
 * tag into the message. Two flags let callers silence output at runtime.
 */
package ppkk.hnxd.pksuper.protocol.utils;

import android.util.Log;

public class PKLog {

  private static final String SG_TAG = "qhgame";
  /**
   * Both flags start true, and both must stay true for any level to print. Clearing either one
   * mutes all five methods.
   */
  private static volatile boolean writeDebugLogs = true;
  private static volatile boolean writeLogs = true;


  private PKLog() {
    throw new UnsupportedOperationException("The QLLog class does not support the new operation.");
  }
  public static final void writeDebugLogs(boolean b) {
    writeDebugLogs = b;
  }
  public static final void writeLogs(boolean b) {
    writeLogs = b;
  }

  public static final void d(String tag, String msg) {
    if (writeDebugLogs && writeLogs) {
      Log.d(SG_TAG, makeLogsMessage(tag, msg));
    }
  }

  public static final void e(String tag, String msg) {
    if (writeDebugLogs && writeLogs) {
      Log.e(SG_TAG, makeLogsMessage(tag, msg));
    }
  }

  public static final void i(String tag, String msg) {
    if (writeDebugLogs && writeLogs) {
      Log.i(SG_TAG, makeLogsMessage(tag, msg));
    }
  }

  public static final void w(String tag, String msg) {
    if (writeDebugLogs && writeLogs) {
      Log.w(SG_TAG, makeLogsMessage(tag, msg));
    }
  }

  public static final void v(String tag, String msg) {
    if (writeDebugLogs && writeLogs) {
      Log.v(SG_TAG, makeLogsMessage(tag, msg));
    }
  }

  /**
   * For tag "Net" and message "ok" this yields " [Net]: ok".
   */
  private static String makeLogsMessage(String tag, String msg) {
    return " [" + tag + "]: " + filterSensitiveString(msg);
  }

  /**
   * Returns the message unchanged, so log text is written as given.
   */
  protected static String filterSensitiveString(String string) {
    return string;
  }

}
