/*
 * Loads SDK plugin APKs described by a JSON map from plugin name to SdkPluginInfo, then hands
 * control back to a host API class through reflection. loadAllPlugin must run first, because it
 * stores the host class that getHostActivityClassByName, getHostServiceClassByName and
 * getSdkHostApiCls read later. Plugins load in ascending type order from a fixed directory beside
 * the app's files directory. Each one is chained onto the previously loaded package of its own
 * group, and the class loader of the last standalone package is passed to the host's
 * initHostLinkPlugin.
 */
package ppkk.punk.dl;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import ppkk.punk.dl.dl.internal.DLPluginManager;
import ppkk.punk.dl.dl.internal.DLPluginPackage;
import ppkk.punk.dl.model.SdkPluginInfo;
import ppkk.vender.gson.Gson;
import ppkk.vender.gson.JsonSyntaxException;
import ppkk.vender.gson.reflect.TypeToken;
import ppkk.vender.utilcode.util.ActivityUtils;
import ppkk.vender.utilcode.util.LogUtils;
import ppkk.vender.utilcode.util.ReflectUtils;
import ppkk.vender.utilcode.util.Utils;

/**
 * 动态加载SDK插件包的管理类,负责加载所有SDK.
 */
public class SdkDLManager {

    /** 日志全局标签，也是插件所在目录的名字。 */
    public static final String PUNKSDKV_1 = "punksdkv1";

    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily and only once, and JVM class initialization guards concurrent first calls.
     */
    private static class SingletonHolder {
        public static final SdkDLManager instance = new SdkDLManager();
    }

    public static SdkDLManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holds null until loadAllPlugin assigns it; the reflective lookups below all go through this
     * field.
     */
    @SuppressWarnings("rawtypes")
    private Class sdkHostApiCls;

    private SdkDLManager() {
    }

    /**
     * 如果设备上存在开log的应用界面，就打开log日志开关，否则关闭。
     */
    private void checkLogOpen() {
        // Only the presence of that activity on the device decides the switch, and it is checked
        // again on every loadAllPlugin call.
        if (ActivityUtils.isActivityExists(
                // 开log开关的应用包名及界面。
                "com.punk.openlogapp", "com.punk.openlogapp.MainActivity")) {
            Log.e("punk_sdk", "log is open11!");
            LogUtils.getConfig().setLogSwitch(true);
        } else {
            LogUtils.getConfig().setLogSwitch(false);
        }
    }

    /**
     * 加载全部的插件。
     *
     * @param application    应用上下文
     * @param pluginInfoJson 插件名到插件信息的json
     * @param sdkHostApiCls  宿主API类
     * @return json解析失败或为空时返回false
     */
    @SuppressWarnings("rawtypes")
    public boolean loadAllPlugin(Context application, String pluginInfoJson, Class sdkHostApiCls) {
        // Stored before any parsing, so the host class is kept even when this method later returns
        // false.
        this.sdkHostApiCls = sdkHostApiCls;

        // LogUtils初始化.
        Utils.init((Application) application.getApplicationContext());
        // The global tag is the same constant that names the plugin directory below.
        LogUtils.getConfig().setGlobalTag(PUNKSDKV_1)
                // 设置 log 边框的开关
                .setBorderSwitch(false)
                // 设置 log 头部信息的开关
                .setLogHeadSwitch(false);
        checkLogOpen();

        LogUtils.e("dl-classLoader=" + this.getClass().getClassLoader());

        Map<String, SdkPluginInfo> sdkPluginInfoMap;
        try {
            Gson gson = new Gson();
            // Malformed json returns false, and so does an empty or "null" string, which gives a
            // null map.
            sdkPluginInfoMap = gson.fromJson(pluginInfoJson, new TypeToken<Map<String, SdkPluginInfo>>() {
            }.getType());
        } catch (JsonSyntaxException jse) {
            jse.printStackTrace();
            return false;
        }
        if (sdkPluginInfoMap == null) {
            return false;
        }

        // 按插件类型排序加载顺序。
        TreeMap<Integer, String> sortPluginMap = sortPlugin(sdkPluginInfoMap);

        // There are two independent chains: each loaded package becomes the base for the next one
        // in its group, so hosted plugins (100-199) and standalone plugins (200 and above) never
        // share a chain.
        DLPluginPackage preHostDlPluginPackage = null; // 上一个加载的 宿主插件信息
        DLPluginPackage preAloneDlPluginPackage = null; // 上一个加载的 独立插件信息

        // Plugin files are expected at <data dir>/punksdkv1/<plugin name>, which is a sibling of
        // the files directory and not inside it.
        File parentFile = application.getFilesDir().getParentFile();
        File sdkDir = new File(parentFile, PUNKSDKV_1);
        // Names are visited in ascending type order; for example, types 150, 100 and 210 load as
        // 100, then 150, then 210.
        for (String key : sortPluginMap.values()) {
            SdkPluginInfo sdkPluginInfo = sdkPluginInfoMap.get(key);
            File destApkFile = new File(sdkDir, key);

            // The dex path is always rebuilt from the map key, so any path that came from the JSON
            // is replaced.
            sdkPluginInfo.setDexPath(destApkFile.getAbsolutePath());

            if (sdkPluginInfo.getType() < 100) {
                // 类型 0-99 的插件不加载。
            } else if (sdkPluginInfo.getType() >= 100 && sdkPluginInfo.getType() < 200) { // 宿主下面的插件。

                // 以上一个加载的宿主插件为基础加载当前插件。
                preHostDlPluginPackage = DLPluginManager.getInstance(application).loadApk(sdkPluginInfo,
                        preHostDlPluginPackage);
                // Logs the new package's class loader and its parent loader.
                LogUtils.d("添加一个插件宿主插件：" + preHostDlPluginPackage.classLoader);
                LogUtils.d("宿主插件的父classloader：" + preHostDlPluginPackage.classLoader.getParent());

            } else {
                // Reached for type 200 and above, which form the standalone chain.
                preAloneDlPluginPackage = DLPluginManager.getInstance(application).loadApk(sdkPluginInfo,
                        preAloneDlPluginPackage);
                LogUtils.d("添加一个插件：" + preAloneDlPluginPackage.classLoader);
            }

        }

        // The host receives null when no plugin of type 200 or above was loaded; the last package
        // of the hosted chain is never passed here.
        LogUtils.d("加载完所有插件");
        // 初始化插件之间的联动链接。
        ReflectUtils.reflect(this.sdkHostApiCls).method("initHostLinkPlugin",
                preAloneDlPluginPackage == null ? null : preAloneDlPluginPackage.classLoader);

        // Returns true once the loop finishes, however many plugins were actually loaded.
        return true;
    }

    /**
     * 通过treeMap根据插件的类型对插件名进行排序。
     *
     * @param sdkPluginInfoMap 插件名到插件信息的映射
     * @return treeMap 插件类型到插件名的有序映射。
     */
    private TreeMap<Integer, String> sortPlugin(Map<String, SdkPluginInfo> sdkPluginInfoMap) {

        // The map is keyed by type, so plugins with equal types collapse: the name seen later in
        // keySet iteration replaces the earlier one, and only that plugin is loaded.
        TreeMap<Integer, String> treeSdkNameMap = new TreeMap<>();
        for (String sdkName : sdkPluginInfoMap.keySet()) {
            treeSdkNameMap.put(sdkPluginInfoMap.get(sdkName).getType(), sdkName);
        }
        return treeSdkNameMap;
    }


    /**
     * 通过宿主API类按名称获取宿主的界面类。
     *
     * @param clsName 类名
     * @return 宿主的界面类
     */
    public Class getHostActivityClassByName(String clsName) {
        // Calls the method of the same name on the host API class through reflection, so
        // loadAllPlugin must have set that class first.
        return ReflectUtils.reflect(sdkHostApiCls).method("getHostActivityClassByName", clsName).get();
    }

    /**
     * 通过宿主API类按名称获取宿主的服务类。
     *
     * @param clsName 类名
     * @return 宿主的服务类
     */
    public Class getHostServiceClassByName(String clsName) {
        // Same reflective delegation as above, using the host's service lookup method.
        return ReflectUtils.reflect(sdkHostApiCls).method("getHostServiceClassByName", clsName).get();
    }

    @SuppressWarnings("rawtypes")
    public Class getSdkHostApiCls() {
        // Returns null until loadAllPlugin has run.
        return sdkHostApiCls;
    }
}
