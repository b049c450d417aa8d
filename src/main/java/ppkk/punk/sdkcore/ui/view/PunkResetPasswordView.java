/*
 * Builds a password-reset panel. It inflates a layout and sizes the panel from the screen, then
 * wires two show/hide password toggles, an account dropdown, a confirm button, a back link and a
 * clickable customer-service text. A caller must call initData before the user acts, because
 * initData supplies the mobile number, the account names, the verify token and the
 * customer-service info that the handlers read later. On confirm, the typed password must pass a
 * chain of local checks before the account, password and token go to PunkSdkManager. Success, like
 * the back link, returns to the login view through the shared ViewStackManager.
 */
package ppkk.punk.sdkcore.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.punk.sdkcore.domain.BaseServerCallback;
import ppkk.punk.sdkcore.domain.adapter.UsernameAdapter;
import ppkk.punk.sdkcore.domain.pojo.CustomerServiceInfo;
import ppkk.punk.sdkcore.domain.pojo.FindPasswordInfo;
import ppkk.punk.sdkcore.domain.pojo.Mem;
import ppkk.punk.sdkcore.ui.activity.UserActivity;
import ppkk.punk.sdkcore.ui.floatview.util.DisplayUtil;
import ppkk.punk.sdkcore.util.EditTextUtil;
import ppkk.punk.sdkjar.util.RegExpUtil;
import ppkk.union.BGUIHelper;
import ppkk.vender.utilcode.util.ToastUtils;

/**
 * Fields set by initData stay null until it runs, so before then the dropdown does nothing and a
 * reset would send a null token.
 */
public class PunkResetPasswordView extends FrameLayout {

    private static final String TAG = PunkResetPasswordView.class.getSimpleName();

    /**
     * Taken from the singleton in initView and used only by gotoLogin to swap views.
     */
    private ViewStackManager viewStackManager;

    private List<String> usernameList;
    private UsernameAdapter adapter;
    /**
     * Comes from FindPasswordInfo in initData and is passed unchanged with each reset request.
     */
    private String verifyToken;

    private CustomerServiceInfo customerServiceInfo;
    /**
     * Used only as an argument when the customer-service link opens.
     */
    private String mobile;

    LinearLayout llContainer;//父视图,用于设置尺寸

    LinearLayout llAccount;//需要设置显示用户集合 宽度下拉菜单

    EditText etAccount;
    EditText etPassword;
    EditText etPasswordAgain;
    CheckBox cbPassword;
    CheckBox cbPasswordAgain;

    TextView tvCustomer;


    public PunkResetPasswordView(Context context) {
        this(context, null);
    }

    public PunkResetPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PunkResetPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout's children to this FrameLayout, which every
        // findViewById below relies on.
        LayoutInflater.from(getContext()).inflate(BGUIHelper.getResourceId("R.layout.qh_punk_sdk_reset_password"), this);
        llContainer = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_rl_login"));
        llAccount = findViewById(BGUIHelper.getResourceId("R.id.ll_account"));

        etAccount = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_et_loginAccount"));
        etPassword = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_et_login_pwd"));
        etPasswordAgain = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_et_login_pwd_again"));

        cbPassword = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_cb_show_pwd"));
        // A checked box shows the password as plain text and an unchecked one masks it. The cursor
        // is moved to the end so toggling does not leave it mid-text.
        cbPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                etPassword.setSelection(etPassword.getText().length());
                etPassword.setTransformationMethod(!cbPassword.isChecked() ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
            }
        });

        cbPasswordAgain = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_cb_show_pwd_again"));
        cbPasswordAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                etPasswordAgain.setSelection(etPasswordAgain.getText().length());
                etPasswordAgain.setTransformationMethod(!cbPasswordAgain.isChecked() ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
            }
        });


        tvCustomer = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_tv_customer_service"));
        // All three clickable views share actionClick, which tells them apart by view id.
        findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_ib_login_user_select")).setOnClickListener(this::actionClick);
        findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_btn_confirm")).setOnClickListener(this::actionClick);
        findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_tv_back")).setOnClickListener(this::actionClick);

        viewStackManager = ViewStackManager.getInstance();

        int screenWidth = DisplayUtil.getScreenWidth();
        int screenHeight = DisplayUtil.getScreenHeight();
        // Using the shorter side keeps the panel width the same in portrait and landscape.
        int minSize = Math.min(screenWidth, screenHeight);
        // Multiplying before dividing matters, because 30 / 360 alone is 0 in integer math. On a
        // 1080x1920 screen, margin = 30*1080/360 = 90, so the panel width becomes 1080 - 180 =
        // 900.
        int margin = 30 * minSize / 360;
        // 调整面板宽度：两侧各留 30/360 的边距
        ViewGroup.LayoutParams lpContainer = llContainer.getLayoutParams();
        // The params object is changed in place; no setLayoutParams call follows.
        lpContainer.width = minSize - margin * 2;

        // 禁止输入空格
        banBlank();

        // Applies the initial masked state, since the checkbox listeners fire only on a change.
        editTextSetting();
        editTextSettingAgain();

        buildCustomerService();
    }

    public void initData(String mobile, FindPasswordInfo info, CustomerServiceInfo customerServiceInfo) {
        this.mobile = mobile;
        // May be null or empty; userSelect then shows nothing.
        this.usernameList = info.getUsernames();
        // The popup is built again over the new list at the next tap.
        adapter = null;
        pw_select_user = null;
        this.verifyToken = info.getVerify_token();
        this.customerServiceInfo = customerServiceInfo;
    }

    /**
     * 提交重置密码
     */
    private void resetPassword() {
        // 1.校验密码
        //---------------------------------------------------------------------------------------------
        if (TextUtils.isEmpty(getPassword())) {
            // Each check shows one toast and returns, so only the first failing rule is reported,
            // in the order written here.
            ToastUtils.showShort(getResources().getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_password_not_empty")));
            return;
        }
        // Applies to the trimmed text, so surrounding spaces do not count toward the six
        // characters.
        if (getPassword().length() < 6) {
            ToastUtils.showShort(getResources().getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_password_six")));
            return;
        }
        if (RegExpUtil.isSimplePassword(getPassword())) {
            ToastUtils.showShort(getResources().getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_password")));
            return;
        }
        if (!RegExpUtil.isMatchPassword(getPassword())) {
            ToastUtils.showShort(getResources().getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_password_six_to_sixteen")));
            return;
        }
        // Both sides are trimmed, so a password equal to the account apart from outer spaces is
        // still rejected.
        if (getPassword().equals(getAccount())) {
            ToastUtils.showShort(getResources().getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_account_password_same")));
            return;
        }
        if (!getPassword().equals(getPasswordAgain())) {
            ToastUtils.showShort(getResources().getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_toast_password_not_equal")));
            return;
        }

        // 2.发起重置密码请求
        //---------------------------------------------------------------------------------------------
        Mem mem = new Mem(getAccount(), getPassword());
        // Only onSuccess is overridden, so this view reacts to success alone and does nothing
        // itself on failure.
        PunkSdkManager.getInstance().resetPassword(mem, verifyToken, new BaseServerCallback() {
            @Override
            public void onSuccess(Object obj, String msg) {
                ToastUtils.showShort("修改密码成功");
                gotoLogin();
            }
        });
    }

    /**
     * 用户名
     */
    private String getAccount() {
        // Trimming works together with banBlank; both keep spaces out of what is sent.
        return etAccount.getText().toString().trim();
    }

    /**
     * 密码
     */
    private String getPassword() {
        return etPassword.getText().toString().trim();
    }

    /**
     * 重复密码
     */
    private String getPasswordAgain() {
        return etPasswordAgain.getText().toString().trim();
    }


    // ----------------------------------------  点击事件监听  ----------------------------------------

    /**
     * 点击事件监听
     */
    public void actionClick(View view) {
        // Ids are resolved through BGUIHelper at each click and compared with the clicked view's
        // id.
        int id = view.getId();
        if (id == BGUIHelper.getResourceId("R.id.punk_sdk_ib_login_user_select")) {
            //用户集合
            userSelect(llAccount, llAccount.getWidth());
        } else if (id == BGUIHelper.getResourceId("R.id.punk_sdk_btn_confirm")) {
            //确认重置密码
            resetPassword();
        } else if (id == BGUIHelper.getResourceId("R.id.punk_sdk_tv_back")) {
            //返回登录
            gotoLogin();
        }
    }

    private void gotoLogin() {
        // The login view is shown first, then the forget-password view and this view are removed
        // from the stack.
        viewStackManager.showView(getUserActivity().getPunkLoginView());
        viewStackManager.removeView(getUserActivity().getPunkForgetPasswordView());
        viewStackManager.removeView(this);
    }

    public UserActivity getUserActivity() {
        // The cast assumes the stack manager's activity is a UserActivity; any other activity
        // throws ClassCastException.
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }

    private PopupWindow pw_select_user;

    /**
     * 选择用户
     */
    private void userSelect(final View v, final int width) {
        // A second tap on the selector closes an open popup instead of reopening it.
        if (pw_select_user != null && pw_select_user.isShowing()) {
            pw_select_user.dismiss();
            return;
        }
        // With no names loaded, there is nothing to list and no popup is built.
        if (usernameList == null || usernameList.isEmpty()) {
            return;
        }
        if (adapter == null) {
            adapter = new UsernameAdapter(getContext(), usernameList);
        }
        if (pw_select_user == null) {
            View view = LayoutInflater.from(getContext()).inflate(BGUIHelper.getResourceId("R.layout.qh_punk_sdk_pop_record_account"), null);
            ListView lv_pw = view.findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_lv_pw"));
            lv_pw.setCacheColorHint(Color.TRANSPARENT);
            lv_pw.setAdapter(adapter);
            lv_pw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterview, View view, int position, long row) {
                    // The chosen name is read from usernameList at the clicked position and
                    // replaces the account text.
                    pw_select_user.dismiss();
                    String user = usernameList.get(position);
                    etAccount.setText(user);
                }
            });
            // The popup takes 17/27 of the anchor width and is focusable. For a 540 px wide anchor
            // it is 540*17/27 = 340 px wide.
            pw_select_user = new PopupWindow(view, width * 17 / 27, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            // A non-null background drawable lets the popup be dismissed by touches outside it.
            pw_select_user.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pw_select_user.setContentView(view);
        } else {
            // The adapter wraps the same list given at construction, so a refresh is enough to
            // show the current list; a later initData call drops both for its own list.
            adapter.notifyDataSetChanged();
        }
        // The x offset of 10/27 plus the width of 17/27 equals the full anchor width. With 540 px
        // the offset is 200, so the popup's right edge lines up with the anchor's right edge.
        pw_select_user.showAsDropDown(v, width * 10 / 27, 0);
    }

    /**
     * Also called from initView, where it applies the first mask state. It uses the same rule as
     * the checkbox listener.
     */
    public void editTextSetting() {
        etPassword.setSelection(etPassword.getText().length());
        etPassword.setTransformationMethod(!cbPassword.isChecked() ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
    }

    /**
     * Same as editTextSetting, but for the repeat-password field and its own checkbox.
     */
    public void editTextSettingAgain() {
        etPasswordAgain.setSelection(etPasswordAgain.getText().length());
        etPasswordAgain.setTransformationMethod(!cbPasswordAgain.isChecked() ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
    }

    /**
     * 禁止输入空格
     */
    private void banBlank() {
        // Spaces are filtered as they are typed in all three fields.
        EditTextUtil.setEditTextInhibitInputSpace(etAccount);
        EditTextUtil.setEditTextInhibitInputSpace(etPassword);
        EditTextUtil.setEditTextInhibitInputSpace(etPasswordAgain);
    }

    /**
     * 设置客服字体颜色，点击打开客服
     */
    private void buildCustomerService() {
        //拼接两段字符串资源，后一段设为可点击
        String str01 = getResources().getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_tv_customer_service"));
        String str02 = getResources().getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_tv_contact_customer_service"));
        String str = str01 + str02;
        // Only the second string is clickable. If str01 has 5 characters and str02 has 4, the span
        // runs from 5 to 9.
        int start = str01.length();
        int end = str.length();
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // customerServiceInfo and mobile are read at click time, so values set by initData
                // after construction are used.
                PunkSdkManager.getInstance().openCustomer(customerServiceInfo, mobile);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                //设置颜色
                ds.setColor(getResources().getColor(BGUIHelper.getResourceId("R.color.qhpunk_sdk_color_contact_customer_service")));
                //设置下划线
                ds.setUnderlineText(true);
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvCustomer.setText(spannableString);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
        tvCustomer.setMovementMethod(LinkMovementMethod.getInstance());
    }


}
