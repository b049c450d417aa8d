/*
 * Installs SDK plugin files into a punksdkv1 directory beside the app's files directory, and keeps
 * a stored record of which plugin versions are installed. checkPluginIsOK goes through each entry
 * in the bundled assets/punksdkv1/plugin.json and compares it with the stored record and the
 * installed file. When requireUpdate says so, it copies the asset in and saves the record after
 * each copied plugin. A second path downloads plugins into cache/punksdkv1, checks each against
 * its expected MD5 and copies it into the same install directory, after first reporting the total
 * download size to InnerSdkManager's main handler. Both paths stop at the first plugin that fails
 * and return false.
 */
package ppkk.punk.gamesdk.dl;

import android.content.res.AssetManager;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import ppkk.punk.gamesdk.inner.InnerSdkManager;
import ppkk.punk.gamesdk.model.SdkPluginInfo;
import ppkk.punk.gamesdk.util.FileUtils;
import ppkk.punk.gamesdk.util.HttpUtils;
import ppkk.punk.gamesdk.util.Logger;
import ppkk.vender.utilcode.util.FileIOUtils;

/**
 * 负责将内置的插件，安装到 GameSDK 的插件安装目录
 */
public class PluginUpdater {

    //设置是否仅使用本地插件
    public static final boolean IS_ONLY_LOCAL = true;

    /**
     * The JVM loads this nested class, and so creates the instance, only on the first getInstance
     * call.
     */
    private static class SingletonHolder {
        //静态初始化器，由JVM来保证线程安全
        private static PluginUpdater instance = new PluginUpdater();
    }

    public static PluginUpdater getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * True when every plugin listed in the bundled assets is already current or was copied in;
     * false on the first failed copy or IOException.
     */
    public boolean checkPluginIsOK() {
        return ensureLocalSDKExtract();
    }

    //下载需要更新的插件，校验md5后拷贝到插件安装目录
    private boolean ensureDownSDKExtract(Map<String, SdkPluginInfo> localSdkPluginInfoMap, Map<String, SdkPluginInfo> needUpdateSdkPlugins) {
        // The keys of needUpdateSdkPlugins are used directly as file names in both the cache and
        // install directories. localSdkPluginInfoMap is updated and saved after each plugin that
        // lands, so plugins finished before a failure stay recorded.
        Logger.e("down", "local plugin is old");//本地插件不是最新的了。
        File cacheDir = InnerSdkManager.getInstance().getAppContext().getCacheDir();
        Logger.e("down", cacheDir.getAbsolutePath());
        // Leftovers from an earlier download are wiped before this folder is recreated, so the MD5
        // checks below read only freshly downloaded bytes.
        File cacheFile = new File(cacheDir, SdkPluginInfoManager.PUNKSDKV_1);
        Logger.e("down", cacheFile.getAbsolutePath());

        //先删除缓存目录下的 punksdkv1 文件夹
        FileUtils.deleteDir(cacheFile);
        //再创建缓存目录下的 punksdkv1 文件夹
        cacheFile.mkdirs();
        //插件安装目录为 files 目录的父目录下的 punksdkv1
        File punksdkFile = InnerSdkManager.getInstance().getAppContext().getFilesDir().getParentFile();
        Logger.e("down", punksdkFile.getAbsolutePath());
        punksdkFile = new File(punksdkFile, SdkPluginInfoManager.PUNKSDKV_1);
        Logger.e("down", punksdkFile.getAbsolutePath());


        // A total of zero aborts before any message is sent or any file is downloaded.
        int totalSize = HttpUtils.getTotalSize(needUpdateSdkPlugins);
        if (totalSize == 0) {
            Logger.e("下载失败", "获取不到更新apk文件");
            return false;
        }
        // The main handler gets SDK_DOWN_ALL_SIZE with the total byte count in arg1, once, before
        // any file is fetched.
        Message message = new Message();
        message.what = InnerSdkManager.SDK_DOWN_ALL_SIZE;
        message.arg1 = totalSize;
        InnerSdkManager.getInstance().mainHandler.sendMessage(message);

        for (String code : needUpdateSdkPlugins.keySet()) {
            SdkPluginInfo sdkPluginInfo = needUpdateSdkPlugins.get(code);
            File cache_sdk_file = new File(cacheFile, code);
            File sdk_file = new File(punksdkFile, code);
            Logger.d("down", "cacheFile:" + cache_sdk_file.getAbsolutePath());
            Logger.d("down", "pluginFile:" + sdk_file.getAbsolutePath());

            Logger.e("down", "start down");
            Logger.e("down", sdkPluginInfo.getUrl());
            // isOk passes through three gates: download, MD5 match and copy. A false from the
            // download or MD5 gate skips the copy, and any false ends the method.
            boolean isOk = HttpUtils.downloadFile(sdkPluginInfo.getUrl(), cache_sdk_file.getAbsolutePath());
            Logger.e("down", "isOk1:" + isOk);
            String md5 = FileUtils.getFileMD5ToString(cache_sdk_file);
            Logger.e("down", "cache md5:" + md5);
            Logger.e("down", "net md5:" + sdkPluginInfo.getMd5());
            // The comparison ignores case, so an upper-case digest from the plugin info still
            // matches a lower-case local one; a null local digest counts as a mismatch.
            if (md5 == null || md5.compareToIgnoreCase(sdkPluginInfo.getMd5()) != 0) {
                isOk = false;
            }
            Logger.e("down", "isOk2:" + isOk);

            if (isOk) {
                // The listener returns true unconditionally, so the copy may overwrite an existing
                // installed file.
                isOk = FileUtils.copyFile(cache_sdk_file, sdk_file, new FileUtils.OnReplaceListener() {
                    @Override
                    public boolean onReplace() {
                        return true;
                    }
                });
            }
            Logger.e("down", "isOk3:" + isOk);
            if (isOk == false) {
                return false;
            }
            // Saving inside the loop keeps the stored record in step with the files on disk: if a
            // later plugin fails, those already copied remain recorded.
            localSdkPluginInfoMap.put(code, sdkPluginInfo);
            SdkPluginInfoManager.saveSdkPluginInfo(localSdkPluginInfoMap);

            // deleteOnExit only schedules removal for when the VM terminates normally; until then
            // the download stays in the cache, and the next run also wipes the folder first.
            cache_sdk_file.deleteOnExit();

        }
        return true;
    }

    /**
     * 本地sdk解压校验是否是新版本的插件文件
     * 如果版本高/md5不相同，就代表是新的插件
     *
     * @return 所有需要更新的插件都拷贝成功返回true
     */
    private boolean ensureLocalSDKExtract() {
        //读取本地保存的插件信息（没有保存过则为空）
        Map<String, SdkPluginInfo> localSdkPluginInfoMap = SdkPluginInfoManager.getLocalSdkPluginInfo();
        //读取asset下 内置plugin.json 文件内容
        Map<String, SdkPluginInfo> assetsSdkPluginInfoMap = SdkPluginInfoManager.getAssetsSdkPluginInfo();

        try {
            // Iterates the bundled list rather than the stored record, so a stored plugin absent
            // from plugin.json is neither copied nor removed.
            for (Map.Entry<String, SdkPluginInfo> entry : assetsSdkPluginInfoMap.entrySet()) {
                String code = entry.getKey();

                SdkPluginInfo assetsSdkPluginInfo = assetsSdkPluginInfoMap.get(code);
                // Null for a plugin never recorded, which requireUpdate treats as needing a copy.
                SdkPluginInfo localSdkPluginInfo = localSdkPluginInfoMap.get(code);

                //如果请求更新，就从本地asset拷贝需要更新的插件到本地
                if (requireUpdate(localSdkPluginInfo, assetsSdkPluginInfo, true)) {
                    //拷贝插件
                    boolean isOk = copyPluginFromAssets(code);
                    // Returning here leaves earlier plugins copied and recorded, while this plugin
                    // and later ones are left untouched.
                    if (!isOk) {
                        return false;
                    }
                    //同时更新本地插件信息
                    localSdkPluginInfoMap.put(code, assetsSdkPluginInfo);
                    //保存新的插件信息
                    SdkPluginInfoManager.saveSdkPluginInfo(localSdkPluginInfoMap);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * boolean matchMD5 版本相同时，newPluginInfo 的md5 和本地插件文件的md5比对（有一定IO操作，但是更稳妥）
     * true 判断是否一致
     * false 不判断是否一致
     */
    private boolean requireUpdate(SdkPluginInfo oldPluginInfo, SdkPluginInfo newPluginInfo, boolean matchMD5) {
        // Decides by version first and reads the installed file's MD5 only when versions are equal
        // and matchMD5 is true. With stored version 3: bundled 2 gives false and bundled 4 gives
        // true. Bundled 3 gives false when the installed file's MD5 equals the bundled one,
        // ignoring case, and true otherwise, including when the bundled MD5 is null.
        Logger.e("oldPluginInfo=" + oldPluginInfo);
        Logger.e("newPluginInfo=" + newPluginInfo);
        //插件安装目录为 files 目录的父目录下的 punksdkv1
        File punksdkFile = InnerSdkManager.getInstance().getAppContext().getFilesDir().getParentFile();
        punksdkFile = new File(punksdkFile, SdkPluginInfoManager.PUNKSDKV_1);

        //没有旧的插件信息或插件文件不存在，则更新
        //否则版本低不更新，版本相同时md5相同（或不比对md5）不更新
        File sdkTarget = new File(punksdkFile, newPluginInfo.getCode() + SdkPluginInfoManager.PLUGIN_FILE_SUFFIX);
        // The installed file is looked up as code plus .apk; if it is gone, the stored record is
        // ignored and a copy is forced.
        if (oldPluginInfo != null && sdkTarget.exists()) {
            //版本低，则不更新
            if (newPluginInfo.getVersion() < oldPluginInfo.getVersion()) {
                return false;
            }
            //版本相同且md5相同，则不更新
            if (newPluginInfo.getVersion() == oldPluginInfo.getVersion()) {
                if (matchMD5 == false) {
                    return false;
                }
                String sdkTarget_md5 = FileUtils.getFileMD5ToString(sdkTarget);
                Logger.d(newPluginInfo.getPlugin_name() + " local md5=" + sdkTarget_md5);
                Logger.d("newPluginInfo_md5=" + newPluginInfo.getMd5());
                if (newPluginInfo.getMd5() != null && newPluginInfo.getMd5().equalsIgnoreCase(sdkTarget_md5)) {
                    return false;
                }
            }

        }

        return true;
    }

    /**
     * Streams assets/punksdkv1/<code> into the install directory under the same name; a missing
     * asset makes AssetManager.open throw an IOException, which the caller turns into false.
     */
    private boolean copyPluginFromAssets(String code) throws IOException {
        AssetManager assetManager = InnerSdkManager.getInstance().getAppContext().getAssets();
        //插件安装目录为 files 目录的父目录下的 punksdkv1
        File punksdkFile = InnerSdkManager.getInstance().getAppContext().getFilesDir().getParentFile();
        punksdkFile = new File(punksdkFile, SdkPluginInfoManager.PUNKSDKV_1);
        //创建从assets/punksdkv1中读取文件的流
        InputStream inputStream = assetManager.open(SdkPluginInfoManager.PUNKSDKV_1 + "/" + code);
        File targetFile = new File(punksdkFile, code);
        return FileIOUtils.writeFileFromIS(targetFile, inputStream);
    }

}
