/*
 * Shows a quick-login panel with a spinning loader and, each time it is made visible, decides how
 * the user gets logged in. With the local auto-login setting on, it reads the last stored login
 * record. A name with a password is logged in through submitLogin, and a name without a password
 * that looks like a mobile number goes to the phone login view. Any other case either falls back
 * to the normal login view or fetches and registers a fresh account through the username register
 * view. Successful paths close the SDK screen after a delay on the shared handler and report to
 * PunkSdkManager, while server errors and empty registration data push the login view and remove
 * this one from ViewStackManager.
 */
package ppkk.punk.sdkcore.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ppkk.punk.game.sdk.db.impl.UserLoginInfodao;
import ppkk.punk.game.sdk.domain.UserInfo;
import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.punk.sdkcore.SdkConfig;
import ppkk.punk.sdkcore.SdkConstant;
import ppkk.punk.sdkcore.domain.BaseServerCallback;
import ppkk.punk.sdkcore.domain.NetworkApi;
import ppkk.punk.sdkcore.domain.pojo.Mem;
import ppkk.punk.sdkcore.domain.pojo.Result;
import ppkk.punk.sdkcore.domain.pojo.User;
import ppkk.punk.sdkcore.ui.activity.UserActivity;
import ppkk.punk.sdkcore.ui.floatview.util.DisplayUtil;
import ppkk.union.BGUIHelper;
import ppkk.vender.retrofit2.Call;
import ppkk.vender.utilcode.util.RegexUtils;
import ppkk.vender.utilcode.util.SPUtils;

/**
 * Function 快速登录
 */

public class PunkFastLoginView extends FrameLayout {
    /**
     * Runs the delayed login completions on the looper of the thread that built the view; its
     * queue is cleared on detach and when the user switches account, which drops any finish and
     * loginSuccess posted before then.
     */
    Handler handler = new Handler();
    ImageView ivFastLoading;
    TextView tvFastUserName;
    private ViewStackManager viewStackManager;
    LinearLayout llFastLogin;
    /**
     * Set just before each getRegOne call and read again inside its success callback to call
     * registerUser, so the same instance both fetches and registers the account.
     */
    private PunkUserNameRegisterView registerView;

    public PunkFastLoginView(Context context) {
        this(context, null);
    }

    public PunkFastLoginView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }


    public PunkFastLoginView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        setupUI();
    }

    private void setupUI() {

        // The layout and every view ID are resolved at runtime from name strings through
        // BGUIHelper rather than from generated R fields.
        LayoutInflater.from(getContext()).inflate(BGUIHelper.getResourceId("R.layout.qh_punk_sdk_include_fast_login"), this);
        ivFastLoading = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_iv_fastLoading"));
        tvFastUserName = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_tv_fastUserName"));
        llFastLogin = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_ll_fast_login"));
        findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_tv_fastChangeAccount")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the switch flag and cancels pending delayed logins before leaving, so a
                // login already counting down does not close the SDK screen after the user chose
                // another account.
                SdkConfig.HAS_SWITCH_LITTLE_ACCOUNT = false;
                if (handler != null) {

                    handler.removeCallbacksAndMessages(null);
                }
                viewStackManager.addView(getUserActivity().getPunkLoginView());
                viewStackManager.removeView(PunkFastLoginView.this);
            }
        });
        int screenWidth = DisplayUtil.getScreenWidth();
        int screenHeight = DisplayUtil.getScreenHeight();
        int min = Math.min(screenWidth, screenHeight);
        // Side margin is 20/360 of the shorter screen side. For example, min 1080 gives margin 60 and a
        // panel width of 960.
        int margin = (min * 20) / 360;
        llFastLogin.getLayoutParams().width = min - margin * 2;

        // Assigned after the click listener is set; the listener reads this field only when
        // clicked, by which time it holds the instance.
        viewStackManager = ViewStackManager.getInstance();
        // setAnimation only attaches the rotation to the image; it plays once the view is drawn.
        ivFastLoading.setAnimation(rotateAnimation());
    }

    private Animation rotateAnimation() {
        // Spins from 0 to 355 degrees around the image centre, one pass every 888 ms with no
        // easing, restarting from 0 each time.
        RotateAnimation ra = new RotateAnimation(0, 355, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画的插补器
        ra.setInterpolator(new LinearInterpolator());
        //设置动画时长
        ra.setDuration(444 * 2);
        //设置动画循环播放
        ra.setRepeatCount(Animation.INFINITE);
        //设置动画的开始时间(延迟的时间)
        ra.setStartOffset(0);
        //设置动画的重复模式
        ra.setRepeatMode(Animation.RESTART);
        return ra;
    }

    /**
     * Every call with VISIBLE reruns the login decision, network requests included, so showing the
     * view twice runs it twice; other visibility values only change visibility.
     */
    @Override
    public void setVisibility(int visibility) {

        super.setVisibility(visibility);
        if (visibility == VISIBLE) {

            // The stored auto-login flag defaults to true when it was never written, so a device
            // without the setting takes this branch.
            if (SPUtils.getInstance().getBoolean(SdkConstant.SP_LOCAL_AUTO_LOGIN_KEY, true)) {

                // Clears any name left from an earlier showing before a branch below sets the new
                // one.
                setFastUserName("");
                // The most recent saved login; when it is null the outer else branch chooses
                // between the login view and a generated account.
                UserInfo userInfoLast = UserLoginInfodao.getInstance(getUserActivity()).getUserInfoLast();
                if (userInfoLast != null) {
                    if (!TextUtils.isEmpty(userInfoLast.username) &&
                            !TextUtils.isEmpty(userInfoLast.password)) {
                        // With full stored credentials the login view is taken off the stack, so
                        // only this panel shows while submitLogin runs.
                        viewStackManager.removeView(getUserActivity().getPunkLoginView());
                        setFastUserName(userInfoLast.username);
                        submitLogin(userInfoLast.username, userInfoLast.password);
                    } else if (!TextUtils.isEmpty(userInfoLast.username) &&
                            TextUtils.isEmpty(userInfoLast.password) &&
                            RegexUtils.isMobileSimple(userInfoLast.username)) {

                        // Reached when the record has a name but no password and the name passes
                        // RegexUtils' simple mobile check, as with a stored phone number and an
                        // empty password; the phone login view is shown instead of logging in.
                        viewStackManager.showView(getUserActivity().getPunkPhoneLoginView());
                        viewStackManager.removeView(this);

                    } else {

                        // Any other record, such as an empty name or a non-phone name without a
                        // password, ends here: auto_login equal to 1 or a cleared auto-login flag
                        // opens the normal login view, otherwise a new account is generated.
                        if (SdkConstant.auto_login == 1 || !SPUtils.getInstance().getBoolean(SdkConstant.SP_LOCAL_AUTO_LOGIN_KEY, true)) {


                            viewStackManager.addView(getUserActivity().getPunkLoginView());
                            viewStackManager.removeView(PunkFastLoginView.this);


                        } else {

                            // Guest registration: getRegOne fetches a name and password from the
                            // server, registerUser registers that pair, and only after both
                            // succeed is the login reported.
                            registerView = getUserActivity().getPunkUserNameRegisterView(PunkUserNameRegisterView.TYPE_USERNAME_REGISTER);
                            registerView.getRegOne(new BaseServerCallback<User>() {
                                @Override
                                public void onSuccess(User result, String message) {

                                    // An empty name or password from the server leads to the
                                    // login view, as a failed registration does.
                                    if (TextUtils.isEmpty(result.username) || TextUtils.isEmpty(result.password)) {
                                        viewStackManager.addView(getUserActivity().getPunkLoginView());
                                        viewStackManager.removeView(PunkFastLoginView.this);
                                    } else {
                                        setFastUserName(result.username);
                                        // The inner callbacks read result again, so the
                                        // credentials reported on success are the ones from
                                        // getRegOne, paired with the user returned by
                                        // registration.
                                        registerView.registerUser(result.username, result.password, new BaseServerCallback<User>() {
                                            @Override
                                            public void onSuccess(final User user, String message) {

                                                // Finishing waits one second on the shared handler,
                                                // so detaching or switching account within that
                                                // second cancels it.
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        getUserActivity().callBackFinish();//关闭SDK界面
                                                        PunkSdkManager.getInstance().loginSuccess(result.username, result.password, user);
                                                    }
                                                }, 1000);

                                            }

                                            @Override
                                            public void onFailure(Call call, Throwable throwable) {

                                                // A failed registration drops back to manual login.
                                                viewStackManager.addView(getUserActivity().getPunkLoginView());
                                                viewStackManager.removeView(PunkFastLoginView.this);

                                            }
                                        });
                                    }

                                }

                                @Override
                                public void onFailure(Call<Result<User>> call, Throwable throwable) {
                                    super.onFailure(call, throwable);

                                    viewStackManager.addView(getUserActivity().getPunkLoginView());
                                    viewStackManager.removeView(PunkFastLoginView.this);
                                }
                            });
                        }


                    }
                } else {
                    // No stored record: the same choice as for an unusable record, between the
                    // login view and a generated account.
                    if (SdkConstant.auto_login == 1 || !SPUtils.getInstance().getBoolean(SdkConstant.SP_LOCAL_AUTO_LOGIN_KEY, true)) {


                        viewStackManager.addView(getUserActivity().getPunkLoginView());
                        viewStackManager.removeView(PunkFastLoginView.this);


                    } else {

                        // Same fetch-then-register sequence as in the record branch above.
                        registerView = getUserActivity().getPunkUserNameRegisterView(PunkUserNameRegisterView.TYPE_USERNAME_REGISTER);
                        registerView.getRegOne(new BaseServerCallback<User>() {
                            @Override
                            public void onSuccess(User result, String message) {

                                if (TextUtils.isEmpty(result.username) || TextUtils.isEmpty(result.password)) {
                                    viewStackManager.addView(getUserActivity().getPunkLoginView());
                                    viewStackManager.removeView(PunkFastLoginView.this);
                                } else {
                                    setFastUserName(result.username);
                                    registerView.registerUser(result.username, result.password, new BaseServerCallback<User>() {
                                        @Override
                                        public void onSuccess(final User user, String message) {

                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                    getUserActivity().callBackFinish();//关闭SDK界面
                                                    PunkSdkManager.getInstance().loginSuccess(result.username, result.password, user);
                                                }
                                            }, 1000);

                                        }

                                        @Override
                                        public void onFailure(Call call, Throwable throwable) {

                                            viewStackManager.addView(getUserActivity().getPunkLoginView());
                                            viewStackManager.removeView(PunkFastLoginView.this);

                                        }
                                    });
                                }


                            }

                            @Override
                            public void onFailure(Call<Result<User>> call, Throwable throwable) {
                                super.onFailure(call, throwable);

                                viewStackManager.addView(getUserActivity().getPunkLoginView());
                                viewStackManager.removeView(PunkFastLoginView.this);
                            }
                        });
                    }

                }
            } else {

                // With the auto-login flag off, the second read of it normally makes this
                // condition true and the login view is shown.
                if (SdkConstant.auto_login == 1 || !SPUtils.getInstance().getBoolean(SdkConstant.SP_LOCAL_AUTO_LOGIN_KEY, true)) {


                    viewStackManager.addView(getUserActivity().getPunkLoginView());
                    viewStackManager.removeView(PunkFastLoginView.this);


                } else {

                    // Same fetch-then-register sequence as the two branches above.
                    registerView = getUserActivity().getPunkUserNameRegisterView(PunkUserNameRegisterView.TYPE_USERNAME_REGISTER);
                    registerView.getRegOne(new BaseServerCallback<User>() {
                        @Override
                        public void onSuccess(User result, String message) {

                            if (TextUtils.isEmpty(result.username) || TextUtils.isEmpty(result.password)) {
                                viewStackManager.addView(getUserActivity().getPunkLoginView());
                                viewStackManager.removeView(PunkFastLoginView.this);
                            } else {
                                setFastUserName(result.username);
                                registerView.registerUser(result.username, result.password, new BaseServerCallback<User>() {
                                    @Override
                                    public void onSuccess(final User user, String message) {

                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                getUserActivity().callBackFinish();//关闭SDK界面
                                                PunkSdkManager.getInstance().loginSuccess(result.username, result.password, user);
                                            }
                                        }, 1000);

                                    }

                                    @Override
                                    public void onFailure(Call call, Throwable throwable) {

                                        viewStackManager.addView(getUserActivity().getPunkLoginView());
                                        viewStackManager.removeView(PunkFastLoginView.this);

                                    }
                                });
                            }


                        }

                        @Override
                        public void onFailure(Call<Result<User>> call, Throwable throwable) {
                            super.onFailure(call, throwable);

                            viewStackManager.addView(getUserActivity().getPunkLoginView());
                            viewStackManager.removeView(PunkFastLoginView.this);
                        }
                    });
                }

            }

        }
    }

    private void setFastUserName(String userName) {

        // Null and empty names both give an empty label.
        tvFastUserName.setText(TextUtils.isEmpty(userName) ? "" : userName);
    }


    public UserActivity getUserActivity() {
        // The stack's activity must be a UserActivity or this cast throws ClassCastException;
        // every navigation step in this view goes through it.
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }


    public void submitLogin(final String userName, final String password) {

        // Wraps the name and password passed in, which for the auto-login path are the ones kept
        // by UserLoginInfodao.
        final Mem member = new Mem(userName, password);
        PunkSdkManager.getInstance().login(member, new BaseServerCallback<User>() {
            @Override
            public void onSuccess(final User user, String message) {

                // The user chose another account while this reply was on its way: this view is
                // off the stack then, and no login is finished.
                if (getParent() == null) {
                    return;
                }
                // Completion is delayed three seconds on the shared handler, which gives the
                // change-account link that long to cancel it by clearing the handler.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // A successful reply without a user body still closes the SDK screen, but
                        // reports loginError with code -1 instead of success.
                        if (user != null) {

                            getUserActivity().callBackFinish();//关闭SDK界面
                            if (!TextUtils.isEmpty(user.float_url)) {

                                // Stores the float URL globally only when the server sent one,
                                // leaving any earlier value in place otherwise.
                                NetworkApi.floatUrl = user.float_url;
                            }
                            PunkSdkManager.getInstance().loginSuccess(userName, password, user);
                        } else {
                            getUserActivity().callBackFinish();//关闭SDK界面

                            PunkSdkManager.getInstance().loginError(-1, "登录失败");

                        }
                    }
                }, 3000);
            }

            @Override
            public void onError(int code, String msg) {
                // Server errors send the user to manual login instead of finishing.
                viewStackManager.addView(getUserActivity().getPunkLoginView());
                viewStackManager.removeView(PunkFastLoginView.this);
            }
        });

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing here stops pending delayed finishes from touching the activity after the view
        // leaves the window.
        if (handler != null) {

            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On a configuration change, resets the first inflated child's side margins from a
        // dimension resource; the panel width computed in setupUI is not recomputed here.
        if (getChildCount() > 0) {
            View childAt = getChildAt(0);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) childAt.getLayoutParams();
            layoutParams.leftMargin = (int) getResources().getDimension(BGUIHelper.getResourceId("R.dimen.qhpunk_sdk_activity_horizontal_margin"));
            layoutParams.rightMargin = layoutParams.leftMargin;
        }
    }
}
