/*
 * Lets a user recover a password with an account and an SMS code. The code button sends an SMS for
 * the typed account and, once the server accepts, runs a 60-second countdown on itself through the
 * handler. The confirm button checks that a code was typed, verifies it with PunkSdkManager and,
 * on success, pushes the reset-password view with the account, the returned FindPasswordInfo and
 * the customer service info. The back link returns to the login view, and a clickable tail on the
 * customer service text opens customer service with whatever info setCustomerServiceInfo last
 * stored.
 */
package ppkk.punk.sdkcore.ui.view;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.punk.sdkcore.domain.BaseServerCallback;
import ppkk.punk.sdkcore.domain.pojo.CustomerServiceInfo;
import ppkk.punk.sdkcore.domain.pojo.FindPasswordInfo;
import ppkk.punk.sdkcore.domain.pojo.Sms;
import ppkk.punk.sdkcore.ui.activity.UserActivity;
import ppkk.punk.sdkcore.ui.floatview.util.DisplayUtil;
import ppkk.union.BGUIHelper;
import ppkk.vender.utilcode.util.ToastUtils;

/**
 * Function 忘记密码
 */
public class PunkForgetPasswordView extends FrameLayout implements View.OnClickListener {
    LinearLayout llContainer;
    EditText etAccount;
    EditText etCode;
    TextView tvCode;
    TextView tvCustomer;
    private ViewStackManager viewStackManager;
    /**
     * Drives the code countdown; clearing it on detach also stops the countdown.
     */
    Handler handler = new Handler();
    /**
     * Null until setCustomerServiceInfo is called; it is read when the link is tapped and when
     * moving to the reset view, and a null value is passed on unchanged.
     */
    CustomerServiceInfo customerServiceInfo;

    public PunkForgetPasswordView(Context context) {
        this(context, null);
    }

    public PunkForgetPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PunkForgetPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs before initData, but nothing in initView reads viewStackManager, which is
        // first used on a click.
        initView();
        initData();
    }

    private void initView() {

        LayoutInflater.from(getContext()).inflate(BGUIHelper.getResourceId("R.layout.qh_punk_sdk_forget_password"), this);
        llContainer = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_ll_forget_password"));
        etAccount = findViewById(BGUIHelper.getResourceId("R.id.et_account"));
        etCode = findViewById(BGUIHelper.getResourceId("R.id.et_code"));
        tvCode = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_tv_code"));
        tvCustomer = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_tv_customer_service"));
        findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_btn_confirm")).setOnClickListener(this);
        findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_tv_back")).setOnClickListener(this);
        findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_tv_code")).setOnClickListener(this);
        int screenWidth = DisplayUtil.getScreenWidth();
        int screenHeight = DisplayUtil.getScreenHeight();
        int min = Math.min(screenWidth, screenHeight);
        // Side margin is 30/360 of the shorter screen side. For example, min 720 gives margin 60 and a
        // width of 600.
        int margin = (min * 30) / 360;
        llContainer.getLayoutParams().width = min - margin * 2;
        // The text is built once here; a later setCustomerServiceInfo still takes effect because
        // the span reads the field at click time.
        buildCustomerService();

    }

    private void initData() {
        viewStackManager = ViewStackManager.getInstance();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == BGUIHelper.getResourceId("R.id.punk_sdk_btn_confirm")) {

            verifyCode();
        } else if (id == BGUIHelper.getResourceId("R.id.punk_sdk_tv_back")) {

            backToLogin();
        } else if (id == BGUIHelper.getResourceId("R.id.punk_sdk_tv_code")) {

            sendSms();
        }
    }

    private String getCode() {
        // Trimmed, so a code made only of spaces counts as empty in verifyCode.
        return etCode.getText().toString().trim();
    }

    private String getAccount() {
        return etAccount.getText().toString().trim();
    }

    public UserActivity getUserActivity() {
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }

    private void sendSms() {
        // The trimmed account is sent with no format check here; the countdown starts only after
        // the server accepts, so the button stays clickable while the request is pending.
        Sms sms = new Sms(4, getAccount());
        PunkSdkManager.getInstance().send(sms, new BaseServerCallback() {
            @Override
            public void onSuccess(Object serverResult, String message) {

                startCodeTime(60);

            }

        });
    }

    private void verifyCode() {

        // Only the code is checked locally; an empty account is left to the server.
        if (TextUtils.isEmpty(getCode())) {

            ToastUtils.showShort(getResources().getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_input_verification")));
            return;
        }
        PunkSdkManager.getInstance().passwordSmsVerify(getAccount(), getCode(), new BaseServerCallback<FindPasswordInfo>() {
            @Override
            public void onSuccess(FindPasswordInfo result, String message) {

                gotoResetPassword(result);

            }

            @Override
            protected void onError(int code, String msg) {
                // Errors get only the base callback's handling, and the user stays on this view.
                super.onError(code, msg);

            }

        });
    }

    private void gotoResetPassword(FindPasswordInfo info) {
        // The reset view is pushed first and then given the data; the account is read from the
        // field again at this moment, not at request time.
        viewStackManager.addView(getUserActivity().getPunkResetPasswordView());
        getUserActivity().getPunkResetPasswordView().initData(getAccount(), info, customerServiceInfo);
    }

    /**
     * The tag holds the seconds left so the posted Runnable can read them back. For example, 60
     * shows "60秒" and posts a tick; each tick reads the tag, decrements it and calls again, until
     * the call with 0 restores the prompt text and clickability about 60 seconds later.
     */
    private void startCodeTime(int time) {
        tvCode.setTag(time);
        if (time <= 0) {

            tvCode.setText(getResources().getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_input_get_code")));
            tvCode.setClickable(true);
        } else {

            // Disabling clicks during the count prevents a second SMS request until it ends.
            tvCode.setClickable(false);
            tvCode.setText(time + "秒");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    int delayTime = (int) tvCode.getTag();
                    startCodeTime(--delayTime);
                }
            }, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdown when the view leaves the window; the code button keeps whatever
        // clickable state it had.
        handler.removeCallbacksAndMessages(null);
    }

    private void backToLogin() {

        // The login view is shown with showView, then this view leaves the stack.
        viewStackManager.showView(getUserActivity().getPunkLoginView());
        viewStackManager.removeView(this);
    }

    private void buildCustomerService() {

        String line1 = getResources().getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_tv_customer_service"));
        String line2 = getResources().getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_tv_contact_customer_service"));
        String content = line1 + line2;

        // The clickable span covers only line2: it starts at line1's length and ends at the full
        // length, so lengths 6 and 4 give the range 6 to 10.
        int start = line1.length();
        int end = content.length();
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {

                PunkSdkManager.getInstance().openCustomer(customerServiceInfo);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link part in the contact colour and underlined.
                ds.setColor(getResources().getColor(BGUIHelper.getResourceId("R.color.qhpunk_sdk_color_contact_customer_service")));
                ds.setUnderlineText(true);
            }

        }, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvCustomer.setText(spannableString);
        // LinkMovementMethod delivers taps to the ClickableSpan; without it the link would not
        // respond.
        tvCustomer.setMovementMethod(LinkMovementMethod.getInstance());

    }

    public void setCustomerServiceInfo(CustomerServiceInfo customerServiceInfo) {
        this.customerServiceInfo = customerServiceInfo;
    }
}
