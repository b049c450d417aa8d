/*
 * Drives the SDK's start-up and routes the game's calls and the core's results. initSdk stores the
 * Activity and init listener. It then either shows a consent dialog once (remembered through
 * SPUtils) or goes straight to the storage permission request or loadSdk, and loadSdk loads the
 * plugin off the main thread before calling initCore. The static loadingSdkOrSuccess state and the
 * isInit flag gate repeat loads, login and orientation forwarding, and onInitSuccess and
 * onInitError set both. Game requests are serialized with Gson and forwarded to PunkSdkCore,
 * results come back to the stored listeners, and both paths run through mainHandler, which also
 * drives the update dialog and its download progress.
 */
package ppkk.punk.gamesdk.inner;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.List;

import ppkk.punk.gamesdk.listener.OnInitSdkListener;
import ppkk.punk.gamesdk.listener.OnLoginListener;
import ppkk.punk.gamesdk.listener.OnLogoutListener;
import ppkk.punk.gamesdk.listener.OnPaymentListener;
import ppkk.punk.gamesdk.listener.OnPermissionsListener;
import ppkk.punk.gamesdk.listener.SubmitRoleInfoCallBack;
import ppkk.punk.gamesdk.model.CustomPayParam;
import ppkk.punk.gamesdk.model.LoginErrorMsg;
import ppkk.punk.gamesdk.model.LogincallBack;
import ppkk.punk.gamesdk.model.PaymentCallbackInfo;
import ppkk.punk.gamesdk.model.PaymentErrorMsg;
import ppkk.punk.gamesdk.model.RoleInfo;
import ppkk.punk.gamesdk.util.DialogSDKUpdateUtil;
import ppkk.punk.gamesdk.util.DialogUtil;
import ppkk.punk.gamesdk.util.InstallOpenBugFix;
import ppkk.punk.gamesdk.util.Logger;
import ppkk.punk.gamesdk.util.PermissionsDialog;
import ppkk.punk.gamesdk.util.ReflectUtils;
import ppkk.punk.gamesdk.util.ThreadPoolUtil;
import ppkk.vender.gson.Gson;
import ppkk.vender.utilcode.constant.PermissionConstants;
import ppkk.vender.utilcode.util.PermissionUtils;
import ppkk.vender.utilcode.util.SPUtils;

public class InnerSdkManager {
    private InnerSdkManager() {
    }

    /**
     * Last value passed to setScreenOrientation; initCore applies it to the core once the core
     * starts.
     */
    private int screenOrientation = 0;

    public static InnerSdkManager getInstance() {
        return SingletonHolder.instance;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        // Forwarded at once only after init has succeeded; earlier values wait for initCore.
        if (isInit) {
            PunkSdkCore.getInstance().setScreenOrientation(screenOrientation);
        }
    }

    /**
     * Holder idiom: the JVM creates the instance the first time SingletonHolder is touched, which
     * getInstance does.
     */
    public static class SingletonHolder {
        public static final InnerSdkManager instance = new InnerSdkManager();
    }

    /**
     * The Activity given to initSdk, null until initSdk runs; removeFloatView and showFloatView
     * test for that, and getAppContext needs initSdk to have run first.
     */
    private Activity context;
    private OnInitSdkListener onInitSdkListener;
    private SubmitRoleInfoCallBack submitRoleInfoCallBack;
    private OnLoginListener onLoginListener;
    private OnLogoutListener onLogoutListener;
    private OnPaymentListener paymentListener;
    /**
     * Float button start position from setFloatInitXY, handed to the core in onInitSuccess.
     */
    private int floatInitX;
    private int floatInitY;

    public Context getAppContext() {
        return context.getApplicationContext();
    }

    public Activity getActivity() {
        return context;
    }

    public OnInitSdkListener getOnInitSdkListener() {
        return onInitSdkListener;
    }


    // 0: not loaded, 1: loading or initialized, 2: plugin preloaded but not yet initialized
    private static int loadingSdkOrSuccess = 0;

    /**
     * Sets up logging and stores the Activity and listener, then runs the start-up chain; when the
     * consent dialog is shown, the chain continues from its confirm button instead of from here.
     */
    public void initSdk(Activity context, OnInitSdkListener initSdkListener, boolean isApplyPermission) {
        this.context = context;
        this.onInitSdkListener = initSdkListener;

        //@formatter:off
        InstallOpenBugFix.bugFix(context.getApplication());
        //@formatter:on
        Logger.init(context.getApplication());

        // True means the dialog is up and owns the next step, so initSdk must stop here.
        if (showPermissions(context, isApplyPermission)) return;
        if (isApplyPermission) {
            applyPermission();
        } else {
            loadSdk();
        }
    }

    /**
     * Returns false once consent has been stored, so initSdk carries on itself. Otherwise it
     * preloads the plugin in the background while the dialog is shown and returns true; confirm
     * stores the flag and takes the same branch initSdk would have, and cancel finishes the
     * Activity.
     */
    private boolean showPermissions(Context context, boolean isApplyPermission) {
        boolean showPermissions = SPUtils.getInstance().getBoolean("SP_LOCAL_SHOW_PERMISSIONS_KEY", false);
        if (showPermissions) return false;
        //@formatter:off
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                return PunkSdkDL.getInstance().load();
            }

            @Override
            protected void onPostExecute(Boolean isLoad) {
                // State 2 tells loadSdk it only has to init the core, not load again; a loadSdk
                // started meanwhile runs its own load, so its state stays.
                if (isLoad && loadingSdkOrSuccess == 0) {
                    loadingSdkOrSuccess=2;
                }
            }
        }.executeOnExecutor(ThreadPoolUtil.THREAD_POOL_EXECUTOR);

        //@formatter:off
        PermissionsDialog.showDialog(context, new OnPermissionsListener() {
            @Override
            public void confirm() {
                SPUtils.getInstance().put("SP_LOCAL_SHOW_PERMISSIONS_KEY", true);
                if (isApplyPermission) {
                    applyPermission();
                } else {
                    loadSdk();
                }
            }

            @Override
            public void cancel() {
                ((Activity) context).finish();
            }

            @Override
            public void clickLink(View widget) {
                // The agreement comes from the core, so the link only opens once a load has
                // started or a preload finished (state 1 or 2); in state 0 a toast asks the user
                // to retry later.
                if (InnerSdkManager.loadingSdkOrSuccess > 0) {
                    PunkSdkCore.getInstance().getUserAgreement(context);
                } else {
                    Toast.makeText(context, "初始化尚未完成，请稍后再试！", Toast.LENGTH_LONG).show();
                }
            }
        });
        //@formatter:on
        return true;
    }

    /**
     * State 0 starts a fresh background load; state 2 reuses the dialog's preload and only starts
     * the core; state 1 just logs, so repeated calls never load twice.
     */
    public void loadSdk() {
        if (InnerSdkManager.loadingSdkOrSuccess > 0) {
            if (loadingSdkOrSuccess == 2) {
                initCore();
                loadingSdkOrSuccess = 1;
            } else {
                Logger.e("正在初始化或已经初始化成功，不需要再次初始化");
            }
            return;
        }
        // Set before the task starts, so a second call in the meantime sees state 1 and returns,
        // and the preload task cannot switch the state to 2.
        loadingSdkOrSuccess = 1;
        //@formatter:off
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                return PunkSdkDL.getInstance().load();
            }

            @Override
            protected void onPostExecute(Boolean isLoad) {
                if (isLoad) {
                    initCore();
                } else {
                    // onInitError resets the state to 0 on the main thread, so a later loadSdk can
                    // run a full load again.
                    onInitError("-1", "插件加载失败,请重新打开应用");
                }
            }
        }.executeOnExecutor(ThreadPoolUtil.THREAD_POOL_EXECUTOR);
    }

    /** Starts the loaded core on the game's screen; a core that fails to start goes to onInitError. */
    private void initCore() {
        try {
            // Uses the Activity stored by initSdk; the orientation is pushed right after init so
            // that values set before start-up still reach the core.
            PunkSdkCore.getInstance().init(getInstance().getActivity());
            PunkSdkCore.getInstance().setScreenOrientation(screenOrientation);
        } catch (Exception e) {
            //各种异常
            e.printStackTrace();
            onInitError("-1", "插件加载失败,请重新打开应用");
        }
    }

    /**
     * Requests storage access and calls loadSdk whether access is granted or denied, so a refusal
     * does not stop start-up.
     */
    private void applyPermission() {
        Logger.e("start applyPermission");
        //@formatter:off
        PermissionUtils.permission(PermissionConstants.STORAGE)
            .callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    Logger.d("onGranted:" + permissionsGranted.toString());
                    loadSdk();
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    if (!permissionsDeniedForever.isEmpty()) {
                        Logger.d("权限被永远拒绝！");
                    }
                    Logger.d("权限拒绝！");
                    loadSdk();
                }
            })
            .theme(new PermissionUtils.ThemeCallback() {
                @Override
                public void onActivityCreate(Activity activity) {
                    // Opens the permission request Activity full screen with no layout limits.
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }
            })
            .request();
        //@formatter:on
    }

    public void addLoginListener(OnLoginListener onLoginListener) {
        this.onLoginListener = onLoginListener;
    }

    public void addLogoutListener(OnLogoutListener onLogoutListener) {
        this.onLogoutListener = onLogoutListener;
    }

    /**
     * Set true only by onInitSuccess and false only by onInitError; gates showLogin and
     * orientation forwarding.
     */
    private boolean isInit = false;

    /**
     * Keeps the listener for paymentSuccess and paymentError, then on the main thread sends the
     * parameters to the core as Gson JSON along with the stored Activity. A second call replaces
     * the listener, so results reach the most recently given one.
     */
    public void showPay(final CustomPayParam customPayParam,  OnPaymentListener paymentListener) {
        this.paymentListener = paymentListener;

        runMainThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                String payParam = gson.toJson(customPayParam);
                PunkSdkCore.getInstance().showPay(context, payParam);
            }
        });
    }

    /**
     * Same pattern as showPay: the callback is kept for submitSuccess and submitFail, and the role
     * goes to the core as JSON.
     */
    public void setRole(final RoleInfo roleInfo,  SubmitRoleInfoCallBack submitRoleInfoCallBack) {
        this.submitRoleInfoCallBack = submitRoleInfoCallBack;
        runMainThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                String roleInfoJson = gson.toJson(roleInfo);
                PunkSdkCore.getInstance().setRole(roleInfoJson);
            }
        });
    }

    /**
     * Marks init done on the main thread: closes the loading dialog, sets isInit and state 1,
     * pushes the float position stored by setFloatInitXY, then tells the init listener.
     */
    public void onInitSuccess(final String code, final String msg) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.dismissDialog();
                isInit = true;
                loadingSdkOrSuccess = 1;
                PunkSdkCore.getInstance().setFloatInitXY(floatInitX, floatInitY);
                Logger.e("callback onInitSuccess");
                onInitSdkListener.initSuccess(code, msg);
            }
        });
    }

    public void exitGame() {
        PunkSdkCore.getInstance().exitGame();
    }

    /**
     * Resets isInit and the state to 0 so loadSdk may run a full load again, then reports the code
     * and message to the init listener.
     */
    public void onInitError(final String code, final String msg) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.dismissDialog();
                isInit = false;
                loadingSdkOrSuccess = 0;
                Logger.e("callback onInitError");
                onInitSdkListener.initError(code, msg);
            }
        });
    }


    /**
     * Before init success it shows a toast on the application context and never reaches the core.
     */
    public void showLogin(final boolean isShowQuickLogin) {
        if (isInit) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    PunkSdkCore.getInstance().showLogin(context, isShowQuickLogin);
                }
            });
        } else {
            Toast.makeText(getAppContext(), "初始化尚未完成，请稍后再试！", Toast.LENGTH_LONG).show();
        }
    }

    public void loginSuccess(final LogincallBack logincallBack) {
        // Results arriving with no registered listener are dropped; the same null check guards
        // each result method below.
        if (onLoginListener != null) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    Logger.e("callback loginSuccess");
                    onLoginListener.loginSuccess(logincallBack);
                }
            });
        }
    }

    public void loginError(final int code, final String msg) {
        if (onLoginListener != null) {

            runMainThread(new Runnable() {
                @Override
                public void run() {
                    Logger.e("callback loginError");
                    onLoginListener.loginError(new LoginErrorMsg(code, msg));
                }
            });

        }
    }

    /**
     * The float view is removed before the core logs out; switchAccount does the same before
     * switching.
     */
    public void logout() {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                PunkSdkCore.getInstance().removeFloatView();
                PunkSdkCore.getInstance().logout();
            }
        });
    }

    public void switchAccount() {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                PunkSdkCore.getInstance().removeFloatView();
                PunkSdkCore.getInstance().switchAccount();
            }
        });
    }

    public void openUcenter() {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                PunkSdkCore.getInstance().openUcenter();
            }
        });
    }

    public void paymentSuccess(final String msg, final float money) {
        if (paymentListener != null) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    Logger.e("callback paymentSuccess");
                    paymentListener.paymentSuccess(new PaymentCallbackInfo(msg, money));
                }
            });
        }
    }

    public void paymentError(final int code, final String msg, final float money) {
        if (paymentListener != null) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    Logger.e("callback paymentError");
                    paymentListener.paymentError(new PaymentErrorMsg(code, msg, money));
                }
            });
        }
    }

    public void submitSuccess() {
        if (submitRoleInfoCallBack != null) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    Logger.e("callback submitSuccess");
                    submitRoleInfoCallBack.submitSuccess();
                }
            });
        }
    }

    public void submitFail(final String msg) {
        if (submitRoleInfoCallBack != null) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    Logger.e("callback submitFail");
                    submitRoleInfoCallBack.submitFail(msg);
                }
            });
        }
    }

    /**
     * Logout results also remove the float view, for both success and error.
     */
    public void logoutSuccess(final int type, final String code, final String msg) {
        if (onLogoutListener != null) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    Logger.e("callback logoutSuccess");
                    PunkSdkCore.getInstance().removeFloatView();
                    onLogoutListener.logoutSuccess(type, code, msg);
                }
            });
        }
    }

    public void logoutError(final int type, final String code, final String msg) {
        if (onLogoutListener != null) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    Logger.e("callback logoutError");
                    PunkSdkCore.getInstance().removeFloatView();
                    onLogoutListener.logoutError(type, code, msg);
                }
            });
        }
    }

    /**
     * Only stored here; it takes effect at the next onInitSuccess, so it must be called before
     * init completes.
     */
    public void setFloatInitXY(int floatInitX, int floatInitY) {
        this.floatInitX = floatInitX;
        this.floatInitY = floatInitY;
    }

    public void removeFloatView() {
        // A null context means initSdk never ran, so the core is not touched. Errors from building
        // PunkSdkCore's singleton or from reflection are printed, not thrown.
        if (context != null) {
            try {
                PunkSdkCore.getInstance().removeFloatView();
            } catch (ExceptionInInitializerError | ReflectUtils.ReflectException e) {
                e.printStackTrace();
            }
        }
    }

    public void showFloatView() {
        // Unlike removeFloatView, errors from the core are not caught here.
        if (context != null) {
            PunkSdkCore.getInstance().showFloatView();
        }
    }

    /**
     * Posts even when already on the main thread, so the runnable runs after the current message
     * rather than inline.
     */
    public void runMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Message codes understood by mainHandler.handleMessage.
     */
    public static final int SDK_UPDATE = 1001;
    public static final int SDK_DOWN_PROGRESS = 1002;
    public static final int SDK_DOWN_SUCCESS = 1003;
    public static final int SDK_DOWN_FAIL = 1004;
    public static final int SDK_DOWN_ALL_SIZE = 1005;
    public static final int SDK_DOWN_UPDATE_DESC = 1006;

    private String desc;

    /**
     * Set true by the update dialog's down button just before the waiting thread is notified.
     */
    public boolean toDown = false;
    /**
     * Total size from SDK_DOWN_ALL_SIZE and the running sum of SDK_DOWN_PROGRESS chunks; the total
     * must arrive before any progress message, since progress divides by it.
     */
    private int allNeedUpdateSize = 0;
    private int downloadedSize = 0;
    /**
     * Main-looper handler: runMainThread posts through it, and the SDK_* messages arrive here to
     * drive the update dialog.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_UPDATE:
                    // the downloading thread waits on itself until the user confirms
                    final Thread thread = (Thread) msg.obj;
                    // The dialog text is the last SDK_DOWN_UPDATE_DESC value, so that message must
                    // come first. notify needs the thread object's monitor, hence the synchronized
                    // block, and it wakes only a thread waiting on that same object.
                    DialogSDKUpdateUtil.showDialog(context, desc, new DialogSDKUpdateUtil.OnDownListener() {
                        @Override
                        public void down() {
                            InnerSdkManager.this.toDown = true;
                            synchronized (thread) {
                                thread.notify();
                            }
                        }
                    });

                    break;
                case SDK_DOWN_UPDATE_DESC:
                    desc = (String) msg.obj;
                    break;
                case SDK_DOWN_ALL_SIZE:
                    allNeedUpdateSize = msg.arg1;
                    Logger.e("down", "all size:" + allNeedUpdateSize);
                    break;
                case SDK_DOWN_PROGRESS:
                    // msg.arg1 carries one chunk's size, added to the running total.
                    downloadedSize += msg.arg1;
                    // Cumulative bytes as a percentage, e.g. 250 of 1000 gives 25; float math
                    // avoids int overflow of downloadedSize*100.
                    int progress = (int) (downloadedSize * 100f / allNeedUpdateSize);
                    DialogSDKUpdateUtil.setProgress(progress);
                    break;
                case SDK_DOWN_SUCCESS:
                    Logger.e("down", "success");
                    DialogSDKUpdateUtil.dismissDialog();
                    break;
                // Both outcomes close the dialog; only failure also shows a toast.
                case SDK_DOWN_FAIL:
                    Logger.e("down", "fail");
                    DialogSDKUpdateUtil.dismissDialog();
                    Toast.makeText(context, "更新失败，下次更新", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A null token removes every pending message and posted runnable; the process then exits, so
     * nothing after this call runs.
     */
    public void recycle() {
        mainHandler.removeCallbacksAndMessages(null);
        System.exit(0);
    }

    /**
     * Maps only to state 1 or 0, so it cannot mark a preload as state 2.
     */
    public void setHasInitSdk(boolean hasInitSdk) {
        loadingSdkOrSuccess = hasInitSdk ? 1 : 0;
    }

    /**
     * True for both the loading or initialized state and the preloaded state.
     */
    public boolean getHasInitSdk() {
        return loadingSdkOrSuccess > 0;
    }

}
