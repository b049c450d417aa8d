/*
 * Persists SDK values in one private SharedPreferences file: a device id, OAID data, the last init
 * time, and string or boolean entries under any key the caller names. The device id, init time and
 * every Extra setter write with commit, which blocks until the write finishes. The OAID setters
 * use apply, which returns at once and writes in the background.
 */
package ppkk.punk.gamesdk.util.local.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class AppPreference {

    private final String PREF_FILE_NAME = "com.punk.union.sdk.pref";

    private static final String PREF_DEVICE_ID = "pref_device_id";

    private static final String PREF_OAID = "pref_oaid";

    private static final String PREF_OAID_READING = "pref_oaid_reading";

    private static final String PREF_OAID_GET_TIME = "pref_oaid_get_time";

    private static final String PREF_LAST_INIT_TIME = "pref_last_init_time";

    private SharedPreferences sharedPreferences;

    /**
     * Any Context may be passed; the file is always opened from its application context.
     */
    public AppPreference(Context appContext) {
        this.sharedPreferences = appContext.getApplicationContext().getSharedPreferences(PREF_FILE_NAME,
                Context.MODE_PRIVATE);
    }

    public void setDeviceId(String deviceId) {
        sharedPreferences.edit().putString(PREF_DEVICE_ID, deviceId).commit();
    }

    public String getDeviceId() {
        return sharedPreferences.getString(PREF_DEVICE_ID, "");
    }

    public void setOaid(String oaid) {
        sharedPreferences.edit().putString(PREF_OAID, oaid).apply();
    }

    public String getOaid() {
        return sharedPreferences.getString(PREF_OAID, "");
    }

    public void setOaidReading(boolean reading) {
        sharedPreferences.edit().putBoolean(PREF_OAID_READING, reading).apply();
    }

    /**
     * Returns true until setOaidReading has stored a value.
     */
    public boolean getOaidReading() {
        return sharedPreferences.getBoolean(PREF_OAID_READING, true);
    }

    public void setOaidGetTime(long time) {
        sharedPreferences.edit().putLong(PREF_OAID_GET_TIME, time).apply();
    }

    public long getOaidGetTime() {
        return sharedPreferences.getLong(PREF_OAID_GET_TIME, 0);
    }

    public void updateLastInitTime(){
        sharedPreferences.edit().putLong(PREF_LAST_INIT_TIME, System.currentTimeMillis()).commit();
    }

    /**
     * With nothing stored, the default is the current time, so a caller computing now minus this
     * value gets about 0 rather than a huge span.
     */
    public long getLastInitTime(){
        return sharedPreferences.getLong(PREF_LAST_INIT_TIME, System.currentTimeMillis());
    }


    /**
     * Reads the stored value, joins the new piece with separator and writes the result back with
     * commit. Example: stored "a", result "b" and separator "," give "a,b". With nothing stored
     * (empty string) it stores just "b".
     */
    public String appendExtraStr(String key, String result, String separator) {
        String oldResult = getExtraStr(key);
        String concatResult = TextUtils.isEmpty(oldResult) ? result : (oldResult + separator + result);
        sharedPreferences.edit().putString(key, concatResult).commit();
        return concatResult;
    }

    public void setExtraStr(String key, String result) {
        sharedPreferences.edit().putString(key, result).commit();
    }

    /**
     * Extra keys share the file with the fixed pref_ keys above, so passing one of those names
     * reads or overwrites that entry. Returns an empty string when the key is absent.
     */
    public String getExtraStr(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void setExtraBoolean(String key, boolean result) {
        sharedPreferences.edit().putBoolean(key, result).commit();
    }

    public boolean getExtraBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }


}
