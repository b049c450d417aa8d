// Stand-in for the GP channel SDK's entry point and its sign-in and billing service, for building and running this SDK here;
// not shipped. Every answer is posted to the main looper, as the real SDK answers on the main thread.
// No payment is taken: buy answers unpaid unless a test has called setBuyPays(true). initSdk answers ok unless
// a test has called setInitFails(true).
package com.veltevio.sdk.access;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class GPApiFactory {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final StandInApi API = new StandInApi();
    private static int userCount;
    private static boolean buyPays;
    private static boolean initFails;

    public static void getGPApiForMarshmellow(Activity activity, final Callback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onCallBack(API);
            }
        });
    }

    /**
     * For tests only: when true, buy answers paid (mErrCode 0). Off by default.
     */
    public static void setBuyPays(boolean pays) {
        buyPays = pays;
    }

    /**
     * For tests only: when true, initSdk answers a nonzero error code. Off by default.
     */
    public static void setInitFails(boolean fails) {
        initFails = fails;
    }

    private static class StandInApi implements IGPApi {
        private IGPSDKInnerEventObserver innerEventObserver;
        /** One user per app run, taken from an in-memory counter at the first login. */
        private String uin;
        private String token;

        @Override
        public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
            innerEventObserver = observer;
        }

        @Override
        public void initSdk(Activity activity, String appId, String appKey, final IGPSDKInitObsv observer) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    GPSDKInitResult result = new GPSDKInitResult();
                    result.mInitErrCode = initFails ? -1 : 0;
                    observer.onInitFinish(result);
                }
            });
        }

        @Override
        public void login(Context context, final IGPUserObsv observer) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (uin == null) {
                        uin = String.valueOf(++userCount);
                    }
                    token = UUID.randomUUID().toString();
                    GPUserResult result = new GPUserResult();
                    result.mErrCode = 0;
                    observer.onFinish(result);
                }
            });
        }

        @Override
        public String getLoginUin() {
            return uin;
        }

        @Override
        public String getLoginToken() {
            return token;
        }

        @Override
        public void logout() {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    token = null;
                    if (innerEventObserver != null) {
                        innerEventObserver.onSdkLogout();
                    }
                }
            });
        }

        @Override
        public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, final IGPUploadPlayerInfoObsv observer) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    observer.onUploadFinish(new GPUploadPlayerInfoResult());
                }
            });
        }

        @Override
        public void buy(GPSDKGamePayment payment, final IGPPayObsv observer) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    GPPayResult result = new GPPayResult();
                    result.mErrCode = buyPays ? 0 : -1;
                    observer.onPayFinish(result);
                }
            });
        }

        @Override
        public void exit(final IGPExitObsv observer) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    GPExitResult result = new GPExitResult();
                    result.mResultCode = 1;
                    observer.onExitFinish(result);
                }
            });
        }
    }
}
