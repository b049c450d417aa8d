package ppkk.punk.dl.dl.internal;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;
import java.util.HashMap;

import dalvik.system.DexClassLoader;
import ppkk.punk.dl.model.SdkPluginInfo;

/**
 * Loads plugin APKs and starts plugin components.
 * <p>
 * Plugin classes sit on the app's own class path, so a plugin activity or service is started as
 * that class directly (a plain intent to the class, declared in the app manifest).
 */
public class DLPluginManager {

    public static final int START_RESULT_SUCCESS = 0;

    private static DLPluginManager sInstance;

    private final Context mContext;
    private final HashMap<String, DLPluginPackage> mPackagesHolder = new HashMap<>();

    private DLPluginManager(Context context) {
        // The application context is kept so the singleton never holds an activity.
        mContext = context.getApplicationContext();
    }

    /**
     * The context of the first call is used. Later calls ignore theirs.
     */
    public static synchronized DLPluginManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DLPluginManager(context);
        }
        return sInstance;
    }

    /**
     * Loads the APK at sdkPluginInfo's dex path. Its class loader has the class loader of
     * parentPackage as parent (the app's class loader when null), so plugins loaded one after
     * another form one chain.
     *
     * @return the loaded package, or null if the file is no APK
     */
    public DLPluginPackage loadApk(SdkPluginInfo sdkPluginInfo, DLPluginPackage parentPackage) {
        String dexPath = sdkPluginInfo.getDexPath();
        // null when the file is not an APK or cannot be parsed.
        PackageInfo packageInfo = mContext.getPackageManager().getPackageArchiveInfo(dexPath, 0);
        if (packageInfo == null) {
            return null;
        }
        // Packages are cached by package name. A second APK with the same name returns the first
        // one's package, and parentPackage is then ignored.
        DLPluginPackage pluginPackage = mPackagesHolder.get(packageInfo.packageName);
        if (pluginPackage != null) {
            return pluginPackage;
        }
        ClassLoader parent = parentPackage == null ? mContext.getClassLoader() : parentPackage.classLoader;
        File dexOutputDir = mContext.getDir("dex", Context.MODE_PRIVATE);
        // No native library path is given, so this loader does not search the plugin for native
        // libraries.
        DexClassLoader classLoader = new DexClassLoader(dexPath, dexOutputDir.getAbsolutePath(), null, parent);
        pluginPackage = new DLPluginPackage(packageInfo.packageName, classLoader);
        mPackagesHolder.put(packageInfo.packageName, pluginPackage);
        return pluginPackage;
    }

    /**
     * @return the loaded package of that name, or null if none was loaded
     */
    public DLPluginPackage getPackage(String packageName) {
        return mPackagesHolder.get(packageName);
    }

    public int startPluginActivity(Context context, DLIntent dlIntent) {
        // A request code of -1 asks for no result, so this behaves like a plain start.
        return startPluginActivityForResult(context, dlIntent, -1);
    }

    public int startPluginActivityForResult(Context context, DLIntent dlIntent, int requestCode) {
        // The component is resolved in the calling context's package, so the class must be
        // declared in that app's manifest.
        dlIntent.setClassName(context, dlIntent.getPluginClass());
        // Only an Activity can receive a result. From any other context a plain start is used.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(dlIntent, requestCode);
        } else {
            context.startActivity(dlIntent);
        }
        // Always returns success. A start that fails throws instead of returning another code.
        return START_RESULT_SUCCESS;
    }

    public int startPluginService(Context context, DLIntent dlIntent) {
        dlIntent.setClassName(context, dlIntent.getPluginClass());
        context.startService(dlIntent);
        return START_RESULT_SUCCESS;
    }
}
