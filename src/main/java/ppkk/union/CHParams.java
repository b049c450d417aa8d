/*
 * Resolves channel configuration strings by key. It looks first in a JSON object that init reads
 * from a text entry in the app's own installed APK, then in the <meta-data> of the application's
 * manifest. The lookups share static state: metaInfParams, which only a successful init sets, and
 * mContext, which each getParams overload with a context replaces and getMetaData overrides with
 * PKSession.application when that is set. init needs PKSession.application, and
 * getParams(Application, key) sets it. The remaining methods are number-formatting and zip-reading
 * helpers.
 */
package ppkk.union;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

import ppkk.PKSession;

public class CHParams {
    private static Context mContext;
    private static JSONObject metaInfParams;

    public static String getParams(Application mainApp, String key) {
        // Also sets the Application globally through PKSession, which getMetaData and init then
        // read.
        PKSession.application = mainApp;
        mContext = mainApp;
        if (metaInfParams != null) {
            // optString gives "" for a missing key, so a missing or empty JSON value falls back to
            // the manifest meta-data.
            String val = metaInfParams.optString(key);
            if (val.length() > 0) {
                return val;
            }
        }
        return getMetaData(key);
    }

    public static String getParams(Context context, String key) {
        mContext = context;
        if (metaInfParams != null) {
            String val = metaInfParams.optString(key);
            if (val.length() > 0) {
                return val;
            }
        }
        return getMetaData(key);
    }

    /**
     * Needs a context from an earlier call or from PKSession.application. With neither, the try in
     * getMetaData catches the NullPointerException and "" is returned.
     */
    public static String getParams(String key) {
        if (metaInfParams != null) {
            String val = metaInfParams.optString(key);
            if (val.length() > 0) {
                return val;
            }
        }
        return getMetaData(key);
    }

    public static void init() {
        readMETAINFParams();
    }

    private static String getMetaData(String key) {
        // PKSession.application takes priority over any context a getParams overload just stored.
        if (PKSession.application != null) {
            mContext = PKSession.application;
        }
        ApplicationInfo app_info = null;
        try {
            app_info = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (app_info != null && app_info.metaData != null) {
            Object result = app_info.metaData.get(key);
            if (result != null) {
                // Bundle values may be numbers or booleans, so + "" turns them into text; an
                // integer 1001 becomes "1001". Every "anm" and "ANM" substring is then removed, so
                // "anm123" gives "123".
                return (result + "").replace("anm", "").replace("ANM", "");
            }
        }
        return "";
    }

    /**
     * 将一个Object对象转换为BigDecimal
     *
     * @param value <code>Object</code>对象
     * @return <code>Object</code>对象转换的<code>BigDecimal</code>
     */
    public static BigDecimal getBigDecimal(Object value) {
        // null in gives null out. A malformed numeric String throws NumberFormatException, and
        // unsupported types throw ClassCastException.
        BigDecimal ret = null;
        if (value != null) {
            if (value instanceof BigDecimal) {
                ret = (BigDecimal) value;
            } else if (value instanceof String) {
                ret = new BigDecimal((String) value);
            } else if (value instanceof BigInteger) {
                ret = new BigDecimal((BigInteger) value);
            } else if (value instanceof Number) {
                // Other Numbers go through double, which keeps the exact binary value: Double 0.1
                // becomes 0.1000000000000000055511151231257827021181583404541015625, while the
                // String "0.1" stays 0.1.
                ret = new BigDecimal(((Number) value).doubleValue());
            } else {
                throw new ClassCastException("Not possible to coerce [" + value + "] from class " + value.getClass() + " into a BigDecimal.");
            }
        }
        return ret;
    }

    public static String double2Str(Float d) {
        if (d == null) {
            return "";
        }
        // Pattern "#" prints a whole number without grouping and rounds half-even: 2.5f gives "2",
        // 3.5f gives "4" and 1234567f gives "1234567".
        DecimalFormat df = new DecimalFormat("#");
        return df.format(d);
    }

    /**
     * 读取zip文件
     *
     * @param zipFile      zip文件
     * @param readFileName 读取的文件名
     * @throws Exception 没有找到对应的文件
     */
    public static String readZipFile(File zipFile, String readFileName) throws Exception {
        // A failure to open the archive itself is thrown as is, because it happens before the try.
        ZipFile zf = new ZipFile(zipFile);
        ZipEntry zipEntry = new ZipEntry(readFileName);
        // This first stream is never read (closing zf closes it); it makes a missing entry fail
        // early with an exception that is not rewrapped.
        zf.getInputStream(zipEntry);
        StringBuffer mFileData = new StringBuffer();
        BufferedReader br = null;
        try {
            // Reads with the platform default charset. Any exception while opening or reading the
            // entry is replaced by one that names readFileName, and finally closes both the reader
            // and the zip.
            br = new BufferedReader(new InputStreamReader(zf.getInputStream(zipEntry)));
            String line;
            while ((line = br.readLine()) != null) {
                // Line breaks are dropped, so "a\nb" comes back as "ab"; a JSON file still parses
                // unless a string value spans lines.
                mFileData.append(line);
            }
        } catch (Exception e) {
            throw new Exception("没有找到文件：" + readFileName);
        } finally {
            if (br != null) {
                br.close();
            }
            zf.close();
        }
        return mFileData.toString();
    }

    private static void readMETAINFParams() {
        // sourceDir is the path of the installed base APK, so the entry is read from the app's own
        // package. PKSession.application must already be set, or this throws NullPointerException
        // outside any try.
        ApplicationInfo app_info = PKSession.application.getApplicationInfo();
        String sourceDir = app_info.sourceDir;
        String s = "";
        try {
            s = readZipFile(new File(sourceDir), "META-INF/abc_ch_params.txt");
            Log.d("AESDK", "读取参数文件成功：" + s);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AESDK", "读取参数文件异常：" + e.toString());
        }
        // After a read or parse failure, metaInfParams keeps its earlier value (null before the
        // first success), and getParams then uses only the meta-data.
        if (s.length() > 0) {
            try {
                CHParams.metaInfParams = new JSONObject(s);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("AESDK", "解析参数文件异常：" + e.toString());
            }
        }
    }
}
