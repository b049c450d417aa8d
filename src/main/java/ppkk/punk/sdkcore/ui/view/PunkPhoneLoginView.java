/*
 * Provides the phone-number login panel: the user enters a mobile number, requests an SMS code,
 * then logs in with the number and code. initView sizes the card the same way the password panel
 * does, and it prefills the last stored account only when that account looks like a mobile number.
 * onClick dispatches by resource id: send the code, confirm login, toggle or open the agreement,
 * or swap to the password login or registration panel through ViewStackManager. After a code is
 * sent, startCodeTime runs a 60-second countdown on btnCode, driven by the handler field.
 */
package ppkk.punk.sdkcore.ui.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ppkk.punk.game.sdk.db.impl.UserLoginInfodao;
import ppkk.punk.game.sdk.domain.UserInfo;
import ppkk.vender.utilcode.util.SPUtils;
import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.punk.sdkcore.domain.BaseServerCallback;
import ppkk.punk.sdkcore.domain.NetworkApi;
import ppkk.punk.sdkcore.domain.pojo.AgreementBean;
import ppkk.punk.sdkcore.domain.pojo.Sms;
import ppkk.punk.sdkcore.domain.pojo.User;
import ppkk.punk.sdkcore.ui.activity.UserActivity;
import ppkk.punk.sdkcore.ui.activity.WebViewActivity;
import ppkk.punk.sdkcore.ui.floatview.util.DisplayUtil;
import ppkk.punk.sdkcore.util.DialogUtil;
import ppkk.punk.sdkcore.util.EditTextUtil;
import ppkk.union.BGUIHelper;
import ppkk.vender.utilcode.util.RegexUtils;
import ppkk.vender.utilcode.util.ToastUtils;
import ppkk.vender.utilcode.util.Utils;

public class PunkPhoneLoginView extends FrameLayout implements View.OnClickListener {

    LinearLayout sdkRlLogin;
    /*用户登录输入账号*/
    EditText etAccount;
    /*验证码输入*/
    EditText etCode;
    CheckBox cbAgreement;

    /**
     * Code button that doubles as the countdown label; its tag holds the seconds still remaining.
     */
    TextView btnCode;

    private ViewStackManager viewStackManager;

    /**
     * Created with the view, on the constructing thread's looper; it posts the countdown ticks.
     */
    Handler handler = new Handler();

    public PunkPhoneLoginView(Context context) {
        this(context, null);
    }

    public PunkPhoneLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PunkPhoneLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(BGUIHelper.getResourceId("R.layout.qh_punk_sdk_phone_login_view"), this);

        sdkRlLogin = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_rl_login"));
        etAccount = findViewById(BGUIHelper.getResourceId("R.id.et_account"));
        etCode = findViewById(BGUIHelper.getResourceId("R.id.et_code"));
        btnCode = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_tv_code"));
        cbAgreement = findViewById(BGUIHelper.getResourceId("R.id.cb_agreement"));

        findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_tv_code")).setOnClickListener(this);
        findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_btn_confirm")).setOnClickListener(this);
        findViewById(BGUIHelper.getResourceId("R.id.tv_agreement")).setOnClickListener(this);
        findViewById(BGUIHelper.getResourceId("R.id.tv_goto_agreement")).setOnClickListener(this);
        findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_tv_login")).setOnClickListener(this);
        findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_tv_register")).setOnClickListener(this);

        viewStackManager = ViewStackManager.getInstance();
        int screenWidth = DisplayUtil.getScreenWidth();
        int screenHeight = DisplayUtil.getScreenHeight();
        // Same sizing as the password panel: shorter side minus 30/360 of it on each edge, e.g.
        // 720 gives 720 - 2*60 = 600 px.
        int width = screenWidth < screenHeight ? screenWidth : screenHeight;
        int padding = width * 30 / 360;
        ViewGroup.LayoutParams params = sdkRlLogin.getLayoutParams();
        params.width = width - padding * 2;

        //禁止账号密码框输入空格
        EditTextUtil.setEditTextInhibitInputSpace(etAccount);
        EditTextUtil.setEditTextInhibitInputSpace(etCode);
        //预设账号
        UserInfo user = UserLoginInfodao.getInstance(Utils.getApp()).getUserInfoLast();
        // Each guard returns early and leaves the field empty; the stored name is used only if it
        // passes the simple mobile-number check.
        if (user == null) {
            return;
        }
        if (TextUtils.isEmpty(user.username)) {
            return;
        }
        if (RegexUtils.isMobileSimple(user.username)) {
            this.etAccount.setText(user.username);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == BGUIHelper.getResourceId("R.id.punk_sdk_tv_code")) {
            sendSms();
        } else if (id == BGUIHelper.getResourceId("R.id.punk_sdk_btn_confirm")) {
            confirmLogin();
        } else if (id == BGUIHelper.getResourceId("R.id.tv_agreement")) {
            cbAgreement.setChecked(!cbAgreement.isChecked());
        } else if (id == BGUIHelper.getResourceId("R.id.tv_goto_agreement")) {
            getUserAgreement();
        } else if (id == BGUIHelper.getResourceId("R.id.punk_sdk_tv_login")) {
            // Shows the password panel and then removes this one, so the panel is replaced rather
            // than stacked on top.
            viewStackManager.showView(getUserActivity().getPunkLoginView());
            viewStackManager.removeView(PunkPhoneLoginView.this);
        } else if (id == BGUIHelper.getResourceId("R.id.punk_sdk_tv_register")) {
            viewStackManager.showView(getUserActivity().getPunkUserNameRegisterView(PunkUserNameRegisterView.TYPE_USERNAME_REGISTER));
            viewStackManager.removeView(PunkPhoneLoginView.this);
        }
    }

    private void getUserAgreement() {
        NetworkApi.getInstance().getUserAgreement().enqueue(new BaseServerCallback<AgreementBean>() {
            @Override
            public void onSuccess(AgreementBean result, String message) {
                String title = result.getPost_title();
                String content = result.getPost_content();
                Map<String, String> bundleMap = new HashMap<>();
                bundleMap.put("title", title);
                bundleMap.put("htmlText", content);
                PunkSdkManager.getInstance().startPluginActivity(WebViewActivity.class, bundleMap);
            }

            @Override
            protected void onError(int code, String msg) {

            }
        });
    }

    /**
     * Checks the number format first, then the agreement; the countdown starts only after a
     * successful send, so a failed request leaves the button usable.
     */
    private void sendSms() {
        if (!RegexUtils.isMobileSimple(getAccount())) {
            ToastUtils.showShort(getResources().getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_correct_phone")));
            return;
        }
        if (!cbAgreement.isChecked()) {
            ToastUtils.showShort(getResources().getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_agree_user_agreement")));
            return;
        }
        PunkSdkManager.getInstance().send(new Sms(4, getAccount()), new BaseServerCallback() {
            @Override
            public void onSuccess(Object serverResult, String message) {
                startCodeTime(60);
            }
        });
    }

    /**
     * Each tick stores the remaining seconds in btnCode's tag, shows them, keeps the button
     * disabled, and reposts itself one second later with one less. Example: 60 shows "60秒", then
     * 59 a second later, down to "1秒"; after 60 seconds it reaches 0, and the button resets to
     * "获取" and is enabled again.
     */
    private void startCodeTime(final int time) {
        btnCode.setTag(time);
        if (time <= 0) {
            btnCode.setText("获取");
            btnCode.setEnabled(true);
        } else {
            btnCode.setEnabled(false);
            btnCode.setText(time + "秒");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The next value is read from the tag rather than from the captured time, so
                    // it follows whatever the button currently holds.
                    startCodeTime((int) btnCode.getTag() - 1);
                }
            }, 1000);
        }
    }

    private String getAccount() {
        return etAccount.getText().toString().trim();
    }

    private String getCode() {
        return etCode.getText().toString().trim();
    }

    public UserActivity getUserActivity() {
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }

    private void confirmLogin() {
        // Only the agreement is checked; the number and code are sent trimmed but with no format
        // check.
        if (!cbAgreement.isChecked()) {
            ToastUtils.showShort(getResources().getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_agree_user_agreement")));
            return;
        }
        DialogUtil.showDialog(getContext(), "登录中...");

        PunkSdkManager.getInstance().loginm(new Sms(2, getAccount(), getCode()), new BaseServerCallback<User>() {
            @Override
            public void onSuccess(User user, String message) {
                DialogUtil.dismissDialog();
                if (null != user) {
                    getUserActivity().callBackFinish();
                    if (!TextUtils.isEmpty(user.float_url)) {
                        NetworkApi.floatUrl = user.float_url;
                    }
                    Log.d("ppkk-debug","是否手机注册："+user.is_reg);
                    if (user.is_reg == 1) {
                        // Stores is_reg = 1 in SharedPreferences when the server reports it; any
                        // other value leaves the stored value as it was.
                        SPUtils.getInstance().put("is_reg", 1);//缓存该用户为手机注册用户
                    }
                    // The password passed on is user.password from the server response, not the
                    // typed SMS code.
                    PunkSdkManager.getInstance().loginSuccess(getAccount(), user.password, user);
                } else {
                    getUserActivity().callBackFinish();
                    PunkSdkManager.getInstance().loginError(-1, "登录失败");
                }
            }
        });
    }
}
