/*
 * Reads a plugin APK's provider declarations through the hidden PackageParser, then registers
 * those providers in the running process by calling ActivityThread.installContentProviders
 * reflectively. installProviders drives the flow: parseProviders yields ProviderInfo objects, each
 * is relabeled with the host package name and sorted by which class loader can find its class, and
 * each non-empty group is installed with a matching Context. hookPackageManager runs on its own:
 * it puts one proxy, wrapping the original object, in place of ActivityThread's sPackageManager
 * and the application PackageManager's mPM field. All access is reflective, so a missing hidden
 * member surfaces as a reflection exception.
 */
package com.veltevio.sdkf.provider;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.util.Log;

import com.veltevio.sdkf.core.AppContextHolder;
import com.veltevio.sdkf.plugin.PluginContext;
import com.veltevio.sdkf.hook.PackageManagerHook;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载内部contentprovider
 * installProviders->
 * ActivityThread.installContentProviders(context, List<ProviderInfo>) 通过反射调用
 */

public class ProviderLoader {
    /**
     * 解析插件apk里的provider节点信息,不验证最后的provider,仅做安装用
     */
    public static List parseProviders(File apk) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        // Hidden framework class; Class.forName throws ClassNotFoundException where it is not
        // present.
        Class<?> packageParserClass = Class.forName("android.content.pm.PackageParser");
        Method parsePackageMethod = packageParserClass.getDeclaredMethod("parsePackage", File.class, int.class);
        Object packageParser = packageParserClass.newInstance();
        // 这里构造出的packageObj其实是一个PackageParser.Package类型的对象
        int flags = PackageManager.GET_PROVIDERS;
        // Only GET_PROVIDERS is requested, and of the parsed package only its providers list is
        // read below.
        Object packageObj = parsePackageMethod.invoke(packageParser, apk, flags);
        Field providersField = packageObj.getClass().getDeclaredField("providers");
        List providers = (List) providersField.get(packageObj);

        // 获取packageParser.generateProviderInfo方法，把每个PackageParser.Provider转成ProviderInfo
        Class<?> providerClass = Class.forName("android.content.pm.PackageParser$Provider");
        Class<?> packageUserStateClass = Class.forName("android.content.pm.PackageUserState");
        Class<?> userHandleClass = Class.forName("android.os.UserHandle");
        // The calling user's id is passed on to generateProviderInfo so each info is generated for
        // the current user.
        int userId = (Integer) userHandleClass.getDeclaredMethod("getCallingUserId").invoke(null);
        // A freshly constructed PackageUserState supplies the per-user state argument.
        Object packageUserState = packageUserStateClass.newInstance();
        Method generateProviderInfoMethod = packageParserClass.getDeclaredMethod("generateProviderInfo", providerClass, int.class, packageUserStateClass, int.class);
        List providerInfos = new ArrayList();
        // Zero flags are passed for every provider, requesting no optional extras in the generated
        // ProviderInfo.
        int flag = 0;
        for (Object provider: providers) {
            ProviderInfo info = (ProviderInfo) generateProviderInfoMethod.invoke(packageParser, provider, flag, packageUserState, userId);
            providerInfos.add(info);
        }

        // Entries follow the order of the parsed declarations; an APK with no providers gives an
        // empty list.
        return providerInfos;
    }
    /**
     * 安装插件apk的ContentProvider
     */
    public static void installProviders(Context context, File apk,ClassLoader loader)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        // Parsing happens first, so a reflection failure while parsing propagates before anything
        // is installed.
        List<ProviderInfo> providers = parseProviders(apk);
        List<ProviderInfo> hostProviders = new ArrayList<>();
        List<ProviderInfo> sdkProviders =  new ArrayList<>();
        for(ProviderInfo info : providers){
            // Each provider is relabeled with the host's package name before it is installed.
            info.applicationInfo.packageName = context.getPackageName();
            try{
                // The host loader is tried first, so a class visible to both loaders ends up only
                // in the host group.
                context.getClassLoader().loadClass(info.name);
                hostProviders.add(info);
            }catch(ClassNotFoundException e){
                // 宿主找不到时尝试用插件的ClassLoader加载
                try{
                    // A class found by neither loader is dropped without notice and never
                    // installed.
                    loader.loadClass(info.name);
                    sdkProviders.add(info);
                }catch(ClassNotFoundException e1){
                }
            }
        }

        android.util.Log.d("test",providers.toString());
        Class<?> activityThreadClass =
                Class.forName("android.app.ActivityThread");
        Method currentActivityThreadMethod =
                activityThreadClass.getDeclaredMethod("currentActivityThread");
        Object activityThread = currentActivityThreadMethod.invoke(null);

        // installContentProviders takes a Context and a List of ProviderInfo; setAccessible is
        // called on it before invoking.
        Method installContentProvidersMethod =
                activityThreadClass.getDeclaredMethod("installContentProviders", Context.class,List.class);

        installContentProvidersMethod.setAccessible(true);
        // Empty groups are skipped rather than passed to the framework, so nothing is installed
        // for them.
        if(!hostProviders.isEmpty()){
            installContentProvidersMethod.invoke(activityThread, context,hostProviders);
        }
        if(!sdkProviders.isEmpty()){
            // Plugin providers are installed with a PluginContext built from the plugin loader and
            // the application context instead of the host context.
            installContentProvidersMethod.invoke(activityThread, new PluginContext(loader,context.getApplicationContext()),sdkProviders);
        }

    }
    /**
     * hook PackageManager：用代理替换ActivityThread的sPackageManager和PackageManager的mPM
     */
    public static void hookPackageManager(){
        //替换掉sPackageManager
        try{
            Class activityThreadClass =    Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod   = activityThreadClass.getDeclaredMethod("currentActivityThread");
            Object currentActivityThread = currentActivityThreadMethod.invoke(null);
            Field mPackageManagerField   = activityThreadClass.getDeclaredField("sPackageManager");
            mPackageManagerField.setAccessible(true);
            // The object read here is the original that the proxy below wraps.
            Object mPackageManager = mPackageManagerField.get(currentActivityThread);

            Class iPackageManagerClass = Class.forName("android.content.pm.IPackageManager");
            // Each IPackageManager call on the proxy is routed to the PackageManagerHook, which
            // receives the original object.
            Object proxyPackageManager = Proxy.newProxyInstance(iPackageManagerClass.getClassLoader(), new Class[] {iPackageManagerClass}, new PackageManagerHook(mPackageManager));
            mPackageManagerField.set(currentActivityThread, proxyPackageManager);
            // The application PackageManager keeps its own mPM reference, so it is replaced as
            // well; otherwise calls through it would skip the proxy.
            PackageManager pm = AppContextHolder.getInstance().getContext().getPackageManager();
            Class<?> pmClass = pm.getClass();
            Field mPm = pmClass.getDeclaredField("mPM");
            mPm.setAccessible(true);
            mPm.set(pm, proxyPackageManager);

        }catch(Exception e){
            // Failures are only printed; if one occurs after sPackageManager is set, mPM keeps the
            // original object.
            e.printStackTrace();
        }
    }
}
