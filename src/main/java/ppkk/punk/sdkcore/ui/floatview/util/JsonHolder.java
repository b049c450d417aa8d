/*
 * Holds one Gson instance for the whole process, created when the class loads.
 */
package ppkk.punk.sdkcore.ui.floatview.util;

import ppkk.vender.gson.Gson;

/**
 * One shared Gson instance.
 */
public class JsonHolder {

    private static final JsonHolder instance = new JsonHolder();
    private final Gson gson = new Gson();

    public static JsonHolder getInstance() {
        return instance;
    }

    public Gson getJsonParser() {
        return gson;
    }
}
