/*
 * Offers a static init hook that receives an Android Context.
 */
package ppkk.punk.sdkweb;

import android.content.Context;

public class SdkWebApi {


    public static void init(Context context) {
    }


}
