/*
 * Resolves resource IDs by name through the application context's Resources.getIdentifier in the
 * app's own package. Each public method fixes the resource type string. All return 0 when
 * PKSession has no application context or no resource matches the name.
 */
package ppkk.union.helper;

import android.content.Context;

import ppkk.PKSession;

public class UIHelper {
    private static int resID(String type, String resName) {

        Context context = PKSession.getApplicationContext();
        if (context == null) {
            new Exception("请初始化SDK").printStackTrace();
            return 0;
        }
        return context.getResources().getIdentifier(resName, type, context.getPackageName());
    }


    public static int layoutID(String resName) {
        return resID("layout", resName);
    }

    public static int drawableID(String resName) {
        return resID("drawable", resName);
    }

    public static int animID(String resName) {
        return resID("anim", resName);
    }

    public static int styleID(String resName) {
        return resID("style", resName);
    }

    public static int ID(String resName) {
        return resID("id", resName);
    }
}
