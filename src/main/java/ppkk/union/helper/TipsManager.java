/*
 * Shows in-game overlays on top of the current Activity: a timed splash image added to the decor
 * view, and a top pop-up that offers to switch accounts before login continues. A lazily created
 * singleton holds the state, including the flag that keeps only one switch-account tip up at a
 * time. showSplash reads channel parameters, loads the image from assets and removes the view
 * after the configured delay. showSwitchAccoutTips reads PKSession.activity, so that field must be
 * set first, and reports the outcome through PKListener.onFinish.
 */
package ppkk.union.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ppkk.PKListener;
import ppkk.PKSession;
import ppkk.union.BGUIHelper;
import ppkk.union.CHParams;
import ppkk.union.DeviceHelper;
import ppkk.union.PPKKLog;

/**
 * 游戏中弹出窗口控制类
 * <p>
 * 现在使用的是在游戏activity中添加的弹框，然后显示窗口
 */
public class TipsManager {
    private final static String TAG = TipsManager.class.getSimpleName();

    private static TipsManager instance = null;

    private BPopWindow mRealnamePopwin = null;
    private BPopWindow mMessagePopWindow = null;
    private BPopWindow mXiaomiAgreementPopWindow = null;
    private View mMessageWin = null;
    /**
     * True while a switch-account tip is on screen; set and cleared only in showSwitchAccoutTips.
     */
    boolean isShowSwitchAccount = false;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private TipsManager() {
    }

    /**
     * @return TipsManager instance
     */
    public static TipsManager getInstance() {
        if (instance == null) {
            instance = new TipsManager();
        }
        return instance;
    }

    /**
     * 直接在游戏Activity的顶部添加闪屏视图，一段时间后移除
     *
     * @param activity the current game Activity
     */
    public void showSplash(final Activity activity) {

        // 判断是否需要显示闪屏
        boolean chIsShowSplash = CHParams.getParams(activity.getApplication(),
                "htb_splash").equals("show");
        // 判断是否是方法存在，从而判定渠道是否接入
        try {
            // If this class loads, the splash appears only when htb_splash is show; if it is
            // absent, the exception is ignored and htb_splash no longer matters.
            Class cls = Class
                    .forName("htbsdk.channel.HTB3rdChannel");
            if (null != cls && !chIsShowSplash) {
                PPKKLog.d("存在渠道--不弹闪屏");
                return;
            }
        } catch (ClassNotFoundException e) {
        }

        // Fills the shared application only when nothing has set it yet.
        if (PKSession.application == null) {
            PKSession.application = activity.getApplication();
        }
        // Defaults to 1000 ms when htb_splash_duration is empty or absent; a non-numeric value
        // makes Long.valueOf throw before the view is added, which the catch below logs.
        String duration = "1000";
        String s = CHParams.getParams("htb_splash_duration");
        if (!TextUtils.isEmpty(s)) {
            duration = s;
        }
        if (duration != null && duration.length() > 0) {
            try {
                final long delayMillis = Long.valueOf(duration);
                final LayoutInflater factory = LayoutInflater.from(activity);
                final View view = factory.inflate(
                        BGUIHelper.layoutID("htb_self_splash_view"), null);

                ImageView splash = view.findViewById(BGUIHelper
                        .ID("bg_imageview"));
                // The asset path is the orientation name plus an extension, with .png as the
                // fallback; in portrait it tries hhhddd/splash_p.jpg, then hhhddd/splash_p.png.
                Bitmap bitmap = ApkHelper.getImageFromAssetsFile(activity, getSplashName(activity) + ".jpg");
                if (bitmap == null) bitmap = ApkHelper.getImageFromAssetsFile(activity, getSplashName(activity) + ".png");
                // With neither image present, no view is added and no removal is scheduled.
                if (bitmap == null) {

                } else {
                    splash.setBackground(new BitmapDrawable(bitmap));

                    // The overlay goes on the decor view, above the Activity content, and a
                    // runnable posted on that same view removes it after delayMillis;
                    // htb_splash_duration 3000 keeps it for three seconds.
                    final ViewGroup contentView = (ViewGroup) activity
                            .getWindow().getDecorView();
                    contentView.addView(view);

                    contentView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            contentView.removeView(view);
                        }
                    }, delayMillis);

                }

            } catch (Exception e) {
                PPKKLog.e("显示闪屏时异常！！！");
                e.printStackTrace();
            }
        }
    }

    private String getSplashName(final Context context) {
        // Orientation comes from DeviceHelper.isPortrait at call time, so the image matches the
        // screen when the splash is shown.
        if (DeviceHelper.isPortrait(context)) {
            return "hhhddd/splash_p";
        } else {
            return "hhhddd/splash_l";
        }
    }

    /**
     * 提示用户是否切换账号
     */
    public void showSwitchAccoutTips(final PKListener callback) {

        try {

            // Set by the lifecycle callbacks; if it is still null, LayoutInflater.from throws and
            // the catch below reports completion.
            final Activity activity = PKSession.activity;

            // Guards against stacking a second tip while one is still showing; the flag is cleared
            // on timeout, on the switch-account click, or when the tip cannot be shown.
            if (isShowSwitchAccount) {
                return;
            }
            isShowSwitchAccount = true;

            final LayoutInflater factory = LayoutInflater.from(activity);
            View view = factory.inflate(
                    BGUIHelper.layoutID("htb_login_tip_top_view"),
                    null);
            final BPopWindow popWindow = new BPopWindow(activity, view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

            // Anchors the pop-up to the content view, 100 pixels below the top, centred
            // horizontally.
            View rootview = activity.getWindow().getDecorView()
                    .findViewById(android.R.id.content);

            popWindow.setAnimationStyle(BGUIHelper.styleID(
                    "bg_popwin_toptips_anim_style"));
            // 显示自动消失
            popWindow.showAtLocation(rootview, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);

            ((TextView) view.findViewById(BGUIHelper
                    .ID("htb_login_tip_logging_in"))).setText("登录中...");

            // Fires once after 1500 ms; the 1000 ms ticks do nothing, and onFinish closes the tip,
            // clears the flag and reports onFinish(null, true).
            final CountDownTimer countDownTimer = new CountDownTimer(1500L,
                    1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    popWindow.closePopWin();
                    isShowSwitchAccount = false;
                    callback.onFinish(null, true);
                }
            };
            countDownTimer.start();

            //切换账号点击逻辑
            view.findViewById(BGUIHelper.ID("qiezi_login_tv_sw_account"))
                    .setOnClickListener(new View.OnClickListener() {
                        // A click before the timer ends cancels it, so the timeout result is never
                        // also sent, and reports false instead.
                        @Override
                        public void onClick(View v) {
                            popWindow.closePopWin();
                            isShowSwitchAccount = false;
                            countDownTimer.cancel();
                            callback.onFinish(null, false);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "切换账号异常：" + e.toString());
            // No tip could be shown: the login proceeds as on timeout.
            isShowSwitchAccount = false;
            callback.onFinish(null, true);
        }

    }


}
