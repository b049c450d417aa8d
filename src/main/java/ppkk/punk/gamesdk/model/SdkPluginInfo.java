package ppkk.punk.gamesdk.model;

/**
 * One plugin entry of plugin.json and of the saved plugin list (Gson field names are the JSON
 * keys).
 */
public class SdkPluginInfo {
    /**
     * There are no setters because Gson fills these fields by reflection, so renaming a field
     * changes which JSON key is read.
     */
    private String plugin_name;
    private String code;
    private int type;
    /**
     * version is an int, so versions compare as numbers, not as strings.
     */
    private int version;
    private String md5;
    private String url;

    public String getPlugin_name() {
        return plugin_name;
    }

    public String getCode() {
        return code;
    }

    /**
     * Below 100: pre-class plugin; 100-199: plugin under the host; 200 and above: stand-alone.
     */
    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "SdkPluginInfo{" +
                "plugin_name='" + plugin_name + '\'' +
                ", code='" + code + '\'' +
                ", type=" + type +
                ", version=" + version +
                ", md5='" + md5 + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
