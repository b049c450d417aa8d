/*
 * Wraps AppPreference in a lazily created singleton so SDK state survives restarts. The state
 * covers device id, OAID with its reading flag and fetch time, last init time, free-form extra
 * strings and booleans, the crash log and the floating-ball hint switch. Each method forwards to
 * AppPreference, and the crash-log and hint helpers build on the generic extra methods with fixed
 * keys. PunkPhoneUtil.getOaid reads the stored OAID and reading flag here and saves what the
 * plugin returns.
 */
package ppkk.punk.gamesdk.util.local;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import ppkk.punk.gamesdk.util.local.preference.AppPreference;
import ppkk.vender.utilcode.util.Utils;

public class LocalApi {
    private static final String PREF_UNCAUGHT_EXCEPTION_LOG = "pref_uncaught_exception_log";
    private static final String PREF_ACTION_HINT_OFF = "pref_action_hint_off";
    private final AppPreference appPreference;
    private final SimpleDateFormat dateFormat;

    public static LocalApi getInstance() {
        return LocalApi.SingletonHolder.instance;
    }

    private LocalApi() {
        // Created lazily on first getInstance(); the core SDK shares it, so it takes the
        // application rather than the context that the game-side initSdk stores.
        this.appPreference = new AppPreference(Utils.getApp());
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    public void setDeviceId(String deviceId) {
        this.appPreference.setDeviceId(deviceId);
    }

    public String getDeviceId() {
        return this.appPreference.getDeviceId();
    }

    public void setOaid(String oaid) {
        this.appPreference.setOaid(oaid);
    }

    public String getOaid() {
        return this.appPreference.getOaid();
    }

    public void setOaidReading(boolean reading) {
        this.appPreference.setOaidReading(reading);
    }

    public boolean getOaidReading() {
        return this.appPreference.getOaidReading();
    }

    public void setOaidGetTime(long time) {
        this.appPreference.setOaidGetTime(time);
    }

    public long getOaidGetTime() {
        return this.appPreference.getOaidGetTime();
    }

    /**
     * 是否今天第一次初始化
     *
     * @return
     */
    public boolean isFirstInitToday() {
        long lastInitTime = this.appPreference.getLastInitTime();
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeZone(TimeZone.getDefault());
        // Calendar.set leaves the millisecond field at its current value, so the cut-off is
        // today's local midnight plus up to 999 ms. Any last init time before it, including one
        // from yesterday, makes the result true.
        currentCalendar.set(currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return lastInitTime < currentCalendar.getTimeInMillis();
    }

    public void updateLastInitTime() {
        this.appPreference.updateLastInitTime();
    }

    public void prefSetExtraBoolean(String key, boolean result) {
        this.appPreference.setExtraBoolean(key, result);
    }

    public boolean prefGetExtraBoolean(String key) {
        return this.appPreference.getExtraBoolean(key);
    }

    public void prefSetExtra(String key, String result) {
        this.appPreference.setExtraStr(key, result);
    }

    /**
     * 拼接
     *
     * @param key
     * @param apdStr 追加的字符串
     * @return 整串
     */
    public String prefAppendExtra(String key, String apdStr, String seperator) {
        return appPreference.appendExtraStr(key, apdStr, seperator);
    }

    public String prefGetExtra(String key) {
        return this.appPreference.getExtraStr(key);
    }

    /**
     * 崩溃日志（每天首次初始化时上报，成功后清除）
     */
    public void appendUncaughtExceptionLog(String log) {
        // Each log is joined to earlier ones with a newline under one key, so entries accumulate
        // until clearExceptionLog stores an empty string.
        prefAppendExtra(PREF_UNCAUGHT_EXCEPTION_LOG, log, "\n");
    }

    public String getUncaughtExceptionLog() {
        return prefGetExtra(PREF_UNCAUGHT_EXCEPTION_LOG);
    }

    public void clearExceptionLog() {
        prefSetExtra(PREF_UNCAUGHT_EXCEPTION_LOG, "");
    }

    /**
     * 拖动悬浮球隐藏时是否不再提示
     */
    public boolean isActionHintOff() {
        return prefGetExtraBoolean(PREF_ACTION_HINT_OFF);
    }

    public void setActionHintOff(boolean off) {
        prefSetExtraBoolean(PREF_ACTION_HINT_OFF, off);
    }

    /**
     * The JVM creates the instance when getInstance first touches this holder class, and class
     * initialisation makes that creation happen once even with concurrent callers.
     */
    private static class SingletonHolder {
        private static LocalApi instance = new LocalApi();

        private SingletonHolder() {
        }
    }
}
