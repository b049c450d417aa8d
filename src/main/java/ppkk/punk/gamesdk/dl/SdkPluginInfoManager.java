/*
 * Reads and stores plugin descriptions as JSON maps keyed by string. One map is parsed from the
 * bundled assets/punksdkv1/plugin.json; the other is kept in shared preferences as the record of
 * installed plugins. getLocalSdkPluginInfo parses the stored record once and keeps it in a static
 * field. saveSdkPluginInfo replaces that field and rewrites the preferences, so callers see the
 * saved map without reparsing. The constants fix the directory name and .apk suffix used for asset
 * paths and install locations.
 */
package ppkk.punk.gamesdk.dl;

import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ppkk.punk.gamesdk.inner.InnerSdkManager;
import ppkk.punk.gamesdk.model.SdkPluginInfo;
import ppkk.punk.gamesdk.util.FileIOUtils;
import ppkk.punk.gamesdk.util.Logger;
import ppkk.vender.gson.Gson;
import ppkk.vender.gson.JsonSyntaxException;
import ppkk.vender.gson.reflect.TypeToken;
import ppkk.vender.utilcode.util.SPUtils;

public class SdkPluginInfoManager {
    /**
     * Cache of the stored record; null until the first read of non-empty stored data or the first
     * save.
     */
    private static Map<String, SdkPluginInfo> sdkPluginInfoMap = null;
    private static final String SP_PLUGIN_INFO = "sp_plugin_info";
    private static final String KEY_PLUGIN_INFO = "key_plugin_info";

    public static final String PUNKSDKV_1 = "punksdkv1";
    public static final String PLUGIN_FILE_SUFFIX = ".apk";
    public static final String PUNKSDKV1_PLUGIN_JSON = PUNKSDKV_1 + "/plugin.json";

    /**
     * A null list gives null, not an empty map.
     */
    public static Map<String, SdkPluginInfo> transformPluginListToMap(List<SdkPluginInfo> pluginList) {
        if (pluginList == null) {
            Logger.e("pluginList is null,not transform map!");
            return null;
        }
        Map<String, SdkPluginInfo> map = new HashMap<>();
        for (SdkPluginInfo sdkPluginInfo : pluginList) {
            // Each key is the code plus .apk, so code pay becomes pay.apk; a later entry with the
            // same code replaces an earlier one.
            map.put(sdkPluginInfo.getCode() + SdkPluginInfoManager.PLUGIN_FILE_SUFFIX, sdkPluginInfo);
        }
        return map;
    }

    /**
     * 获取assets中内置的plugin.json文件数据，并解析成map并返回
     *
     * @return 解析失败返回null
     */
    public static Map<String, SdkPluginInfo> getAssetsSdkPluginInfo() {
        //获取sdk包apk中assets的引用
        AssetManager assetManager = InnerSdkManager.getInstance().getAppContext().getAssets();
        try {
            //从sdk包apk中punksdkv1目录下读取plugin.json文件的数据内容
            InputStream inputStream = assetManager.open(PUNKSDKV1_PLUGIN_JSON);
            String content = FileIOUtils.readFile2String(inputStream, "utf-8");
            Logger.d("assets plugin data=" + content);

            //解析plugin.json文件成为map
            Map<String, SdkPluginInfo> sdkPluginInfoMap = null;
            try {
                // A malformed file is logged and yields null, the same result as a missing asset,
                // so callers cannot tell the two apart.
                sdkPluginInfoMap = new Gson().fromJson(content, new TypeToken<Map<String, SdkPluginInfo>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return sdkPluginInfoMap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getLocalSdkPluginInfoJSON() {
        // Returns the raw stored JSON straight from preferences, bypassing the static cache.
        return SPUtils.getInstance(SP_PLUGIN_INFO).getString(KEY_PLUGIN_INFO);
    }

    //本地插件中 type 小于100 的插件，按 type 排序
    public static TreeMap<Integer, String> getPreClassSdks() {
        TreeMap<Integer, String> treeMap = new TreeMap<>();

        Map<String, SdkPluginInfo> localSdkPluginInfos = getLocalSdkPluginInfo();
        for (String key : localSdkPluginInfos.keySet()) {
            // Only types below 100 are kept, keyed by type so iteration runs in ascending type
            // order: types 7 and 2 come out as 2 then 7. Two plugins with the same type leave only
            // the one visited last.
            if (localSdkPluginInfos.get(key).getType() < 100) {
                treeMap.put(localSdkPluginInfos.get(key).getType(), key);
            }
        }
        return treeMap;
    }

    public static Map<String, SdkPluginInfo> getLocalSdkPluginInfo() {
        if (sdkPluginInfoMap != null) {
            return sdkPluginInfoMap;
        }
        String sdkPluginInfoJSON = SPUtils.getInstance(SP_PLUGIN_INFO).getString(KEY_PLUGIN_INFO);
        if (TextUtils.isEmpty(sdkPluginInfoJSON)) {
            // With nothing stored, a fresh empty map is returned without being cached, so changes
            // to it are lost unless it is passed to saveSdkPluginInfo.
            return new HashMap<>(10);
        }
        try {
            sdkPluginInfoMap = new Gson().fromJson(sdkPluginInfoJSON, new TypeToken<Map<String, SdkPluginInfo>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // A corrupt record is replaced, in memory only, by an empty cached map, which makes
            // every plugin look unrecorded until the next save.
            sdkPluginInfoMap = new HashMap<>(10);

        }
        return sdkPluginInfoMap;
    }

    public static void saveSdkPluginInfo(Map<String, SdkPluginInfo> sdkPluginInfoMap) {
        // The passed map becomes the cache itself, so later edits to it by the caller show up in
        // getLocalSdkPluginInfo even before the next save.
        SdkPluginInfoManager.sdkPluginInfoMap = sdkPluginInfoMap;
        SPUtils.getInstance(SP_PLUGIN_INFO).put(KEY_PLUGIN_INFO, new Gson().toJson(sdkPluginInfoMap), true);
        Logger.e("保存后的：" + SPUtils.getInstance(SP_PLUGIN_INFO).getString(KEY_PLUGIN_INFO));
    }
}
