package ppkk.punk.dl.dl.internal;

import android.content.Intent;

/**
 * Intent for a plugin component: names the plugin package and the component class.
 */
public class DLIntent extends Intent {

    private final String mPluginPackage;
    private final String mPluginClass;

    public DLIntent(String pluginPackage, Class<?> clazz) {
        super();
        mPluginPackage = pluginPackage;
        // Only the class name is kept. The intent's component is not set here; DLPluginManager
        // sets it from this name before starting.
        mPluginClass = clazz.getName();
    }

    public String getPluginPackage() {
        return mPluginPackage;
    }

    public String getPluginClass() {
        return mPluginClass;
    }
}
