/*
 * Shows a full-screen splash image from assets, then starts the game activity named by the
 * CHParams key "bigun.sactivity" and finishes itself. Screen orientation chooses between the
 * portrait and landscape images. If the image opens, the switch happens after 2500 ms; otherwise
 * it happens at once. It also fills PKSession.application when that has not been set yet.
 */
package ppkk.union;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import ppkk.PKSession;

public class PPKKSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        int screenWidth = DeviceHelper.deviceWidth(this);
        int screenHeight = DeviceHelper.deviceHeight(this);

        ImageView imageView = new ImageView(this);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth, screenHeight);
        imageView.setLayoutParams(layoutParams);
        setContentView(imageView);
        // Only fills an empty value, so an application already stored by other code is kept.
        if (PKSession.application == null) {
            PKSession.application = this.getApplication();
        }

        InputStream inputStream = null;
        try {
            String splashPath = "ppkk/splash_ch_l.png";
            if (DeviceHelper.isPortrait(this)) {
                splashPath = "ppkk/splash_ch_p.png";
            }
            inputStream = getAssets().open(splashPath);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            imageView.setImageBitmap(bitmap);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // inputStream is non-null only when the asset opened, so a missing image skips the delay,
        // while an image that opens but fails to decode still waits the full 2500 ms.
        if (inputStream == null) {
            PPKKLog.e("不存在闪屏，直接跳过！");
            toGameActivity();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toGameActivity();
                }
            }, 2500);
        }
    }

    /**
     * If the class named in CHParams cannot be found or started, the exception is only printed and
     * the splash stays on screen, because finish is not reached.
     */
    private void toGameActivity() {
        String mainActivity = CHParams.getParams("bigun.sactivity");
        try {
            Class gameActivityClass = Class.forName(mainActivity);
            Intent intent = new Intent(this, gameActivityClass);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so pressing back in the game does
            // not return to it.
            finish();
            PPKKLog.e("触发闪屏");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
