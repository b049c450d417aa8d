package ppkk.punk.dl.model;

/**
 * One plugin entry of the plugin list JSON, as the loader needs it; dexPath is set by the loader
 * to the installed file.
 */
public class SdkPluginInfo {
    private int type;
    /**
     * Null until the loader sets it. loadApk passes it as is to the package manager and the class
     * loader.
     */
    private String dexPath;

    /**
     * Below 100: not loaded here; 100-199: plugin under the host; 200 and above: stand-alone.
     */
    public int getType() {
        return type;
    }

    public String getDexPath() {
        return dexPath;
    }

    public void setDexPath(String dexPath) {
        this.dexPath = dexPath;
    }
}
