/*
 * Loads classes by name through a given class loader and keeps at most one shared instance per
 * class name in a static map. getClass records the class without an instance, while getObject
 * creates the instance with the no-argument constructor on first request and returns that same
 * object afterwards. Failures print the stack trace and return null, and cleanCache empties the
 * map so later calls load and create afresh.
 */
package ppkk.punk.sdkpay.reflect;

import java.util.HashMap;
import java.util.Map;

/**
 * 反射时缓存类和对象
 */


public class ReflectCacheHelp {

    private static Map<String, ReflectCache> reflectCacheMap = new HashMap<>();


    public static Class getClass(String className, ClassLoader classLoader) {

        try {
            Class clazz = Class.forName(className, true, classLoader);
            // An existing entry is kept, so an instance already cached by getObject survives this
            // call.
            if (!reflectCacheMap.containsKey(className)) {
                reflectCacheMap.put(className, new ReflectCache(className, clazz, null));
            }
            return clazz;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;


    }


    /**
     * 对象单例
     */
    public static Object getObject(String className, ClassLoader classLoader) {
        try {
            // The cache is keyed by name only, so a hit ignores the classLoader argument and
            // reuses whatever class was stored first.
            ReflectCache reflectCache = reflectCacheMap.get(className);
            if (reflectCache != null) {
                if (reflectCache.object != null) {
                    return reflectCache.object;
                } else {
                    return reflectCache.object = reflectCache.clazz.newInstance();
                }
            }


            Class clazz = Class.forName(className, true, classLoader);
            Object object = clazz.newInstance();
            reflectCacheMap.put(className, new ReflectCache(className, clazz, object));
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    public static class ReflectCache {
        public String className;
        public Class clazz;
        public Object object;


        public ReflectCache(String className, Class clazz, Object object) {
            this.className = className;
            this.clazz = clazz;
            this.object = object;

        }
    }

    public static void cleanCache() {
        reflectCacheMap.clear();
    }


}
