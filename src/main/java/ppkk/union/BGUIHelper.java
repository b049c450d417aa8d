/*
 * Maps a resource type and name to an Android resource id with Resources.getIdentifier. Lookups
 * use the package of PKSession.application, or of the passed Context in the two overloads that
 * take one. getResourceId accepts the dotted form written in code, such as "R.layout.main", and
 * dispatches on its middle part to the matching typed helper. A result of 0 means the resource was
 * not found or the application is not yet set.
 */
package ppkk.union;

import android.content.Context;

import ppkk.PKSession;

public class BGUIHelper {

    private static Context sContext;

    /**
     * 初始化
     */
    public static void init(Context context) {
        // sContext is set by the first call that finds it null; later calls leave it unchanged.
        if (sContext == null) {
            sContext = context;
        }
    }
    /**
     * 获取资源ID
     *
     * @param type layout,string,id,drawable ...
     */
    private static int resID(String type, String name) {
        // Without an application it prints a stack trace and returns 0 instead of throwing, the
        // same value getIdentifier gives for an unknown name.
        if (PKSession.application == null) {
            new Exception("请初始化SDK").printStackTrace();
            return 0;
        }
        return PKSession.application.getResources().getIdentifier(name,
                type, PKSession.application.getPackageName());
    }
    /**
     * 按 "R.type.name" 形式的字符串获取资源ID
     */
    public static int getResourceId(String resourceName){
        // Splits on literal dots, so "R.drawable.icon" gives ["R", "drawable", "icon"]: res[1] is
        // the type and res[2] the name. The first part is not checked and parts after the third
        // are ignored. Fewer than three parts throws ArrayIndexOutOfBoundsException.
        String[] res = resourceName.split("\\.");
        if (res[1].equals("layout")){
           return layoutID(res[2]);
        }else if (res[1].equals("id")){
            return ID(res[2]);
        }else if (res[1].equals("drawable")){
            return drawableID(res[2]);
        }else if (res[1].equals("mipmap")){
            return mipmapID(res[2]);
        }else if (res[1].equals("anim")){
            return animID(res[2]);
        }else if (res[1].equals("string")){
            return stringID(res[2]);
        }else if (res[1].equals("styleable")){
            return styleableID(res[2]);
        }else if (res[1].equals("color")){
            return colorID(res[2]);
        }else if (res[1].equals("style")){
            return styleID(res[2]);
        }else if (res[1].equals("dimen")){
            return dimenID(res[2]);
        } else {
            // An unlisted type, such as "R.raw.x", returns 888 rather than the 0 that a failed
            // lookup gives.
            return 888;
        }

    }

    /**
     * 获取资源ID
     *
     * @param type layout,string,id,drawable ...
     */
    private static int resID(String type, String name, Context context) {
        // Unlike the two-argument resID, this uses the given context's package and has no
        // initialization check.
        return context.getResources().getIdentifier(name,
                type, context.getPackageName());
    }


    public static int layoutID(String name) {
        return resID("layout", name);
    }

    public static int layoutID(String name, Context context) {
        return resID("layout", name, context);
    }

    public static int drawableID(String name) {
        return resID("drawable", name);
    }
    public static int mipmapID(String name) {
        return resID("mipmap", name);
    }

    public static int animID(String name) {
        return resID("anim", name);
    }

    public static int styleID(String name) {
        return resID("style", name);
    }

    public static int stringID(String name) {
        return resID("string", name);
    }

    public static int styleableID(String name) {
        return resID("styleable", name);
    }
    public static int dimenID(String name) {
        return resID("dimen", name);
    }
    public static int colorID(String name) {
        return resID("color", name);
    }
    public static int ID(String name) {
        return resID("id", name);
    }

    public static int ID(String name, Context context) {
        return resID("id", name, context);
    }

}
