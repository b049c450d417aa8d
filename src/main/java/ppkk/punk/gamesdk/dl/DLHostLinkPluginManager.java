package ppkk.punk.gamesdk.dl;

/**
 * Holds the plugin class loader that the plugin loader hands to the host
 * (SdkHostApi.initHostLinkPlugin); null while no plugin APK is loaded.
 */
public class DLHostLinkPluginManager {

    /**
     * Each initHostLinkPlugin call replaces the previous loader, and nothing resets it to null.
     */
    private ClassLoader pluginClassLoader;

    /**
     * The holder class delays creating the instance until the first getInstance call, and class
     * initialization creates it only once.
     */
    private static class SingletonHolder {
        private static final DLHostLinkPluginManager instance = new DLHostLinkPluginManager();
    }

    private DLHostLinkPluginManager() {
    }

    public static DLHostLinkPluginManager getInstance() {
        return SingletonHolder.instance;
    }

    public ClassLoader getPluginClassLoader() {
        return pluginClassLoader;
    }

    public void setPluginClassLoader(ClassLoader pluginClassLoader) {
        this.pluginClassLoader = pluginClassLoader;
    }
}
