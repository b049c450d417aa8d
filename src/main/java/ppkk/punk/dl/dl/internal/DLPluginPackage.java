package ppkk.punk.dl.dl.internal;

import dalvik.system.DexClassLoader;

/**
 * A loaded plugin APK: its package name and the class loader of its code.
 */
public class DLPluginPackage {

    /**
     * Public and mutable. loadApk reads classLoader as the parent for plugins loaded after this
     * one.
     */
    public String packageName;
    public DexClassLoader classLoader;

    public DLPluginPackage(String packageName, DexClassLoader classLoader) {
        this.packageName = packageName;
        this.classLoader = classLoader;
    }
}
