package ppkk.union.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class ApkHelper {

    /**
     * Decodes an image from the app's assets, e.g. "hhhddd/splash_p.jpg"; null when it is missing
     * or cannot be decoded.
     */
    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        Bitmap image = null;
        try {
            // fileName is a path relative to the assets root.
            InputStream is = context.getAssets().open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
        }
        return image;
    }
}
