/*
 * Serves InnerSdkManager's plugin loading. load reports true without doing any work, so loadSdk
 * always goes on to initCore, and the consent dialog's preload can set state 2. loadPreClass
 * builds a chain of DexClassLoaders over the APK files listed by SdkPluginInfoManager.
 */
package ppkk.punk.gamesdk.inner;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.TreeMap;

import ppkk.punk.gamesdk.dl.SdkPluginInfoManager;
import ppkk.punk.gamesdk.util.ReflectUtils;

public class PunkSdkDL {

    public static final String SDK_API = "com.punk.dl.SdkDLApi";
    private ReflectUtils reflect;
    private PunkSdkDL() {
    }

    private static class SingletonHolder {
        public static final PunkSdkDL instance = new PunkSdkDL();
    }

    public static PunkSdkDL getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Called from background tasks in InnerSdkManager; a false result would route loadSdk to
     * onInitError.
     */
    public boolean load() {
        return true;
    }

    // Chains a DexClassLoader for each pre-class SDK file, in key order
    private ClassLoader loadPreClass() {
        // TreeMap iterates its keys in ascending order, so each later APK's loader has the earlier
        // one as parent; an empty map returns the starting loader.
        TreeMap<Integer, String> preClassSdksSortMap = SdkPluginInfoManager.getPreClassSdks();
        Context appContext = InnerSdkManager.getInstance().getAppContext();
        File filesDir = appContext.getFilesDir();
        File parentFile = filesDir.getParentFile();
        // punksdkv1 sits beside the files directory inside the app's data directory and holds the
        // APKs plus the optimized and lib subdirectories.
        File sdkRootDir = new File(parentFile, "punksdkv1");
        File sdkFileOptimizedDir = new File(sdkRootDir, "optimized");
        File nativeLibDir = new File(sdkRootDir, "lib");

        // The chain starts above this class's own loader, not at it.
        ClassLoader classLoader = this.getClass().getClassLoader().getParent();

        for (String apkFileName : preClassSdksSortMap.values()) {
            File destApkFile = new File(sdkRootDir, apkFileName);
            if (!sdkFileOptimizedDir.exists())
                sdkFileOptimizedDir.mkdirs();
            if (!nativeLibDir.exists())
                nativeLibDir.mkdirs();
            classLoader = new DexClassLoader(destApkFile.getAbsolutePath(), sdkFileOptimizedDir.getAbsolutePath(), nativeLibDir.getAbsolutePath(), classLoader);

        }
        return classLoader;
    }

}
