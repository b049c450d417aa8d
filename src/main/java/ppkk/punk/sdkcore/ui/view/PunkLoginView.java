/*
 * Builds the account-and-password login panel inside the SDK's user activity and sends its buttons
 * to login, registration, phone login, customer service and the user agreement. On construction it
 * inflates a layout looked up by name, sizes the panel from the shorter screen side, and prefills
 * the last stored account if both its name and password are present. Every click goes through
 * onClick, which briefly disables the tapped view and then dispatches by resource id. Other panels
 * are pushed onto the shared ViewStackManager, taken from the UserActivity it holds. A popup of
 * stored accounts shares userInfoList with its adapter, so picking or deleting an entry updates
 * the input fields and the local store together.
 */
package ppkk.punk.sdkcore.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ppkk.punk.game.sdk.db.impl.UserLoginInfodao;
import ppkk.punk.game.sdk.domain.UserInfo;
import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.punk.sdkcore.domain.BaseServerCallback;
import ppkk.punk.sdkcore.domain.NetworkApi;
import ppkk.punk.sdkcore.domain.pojo.AgreementBean;
import ppkk.punk.sdkcore.domain.pojo.CustomerServiceInfo;
import ppkk.punk.sdkcore.domain.pojo.Mem;
import ppkk.punk.sdkcore.domain.pojo.User;
import ppkk.punk.sdkcore.ui.activity.UserActivity;
import ppkk.punk.sdkcore.ui.activity.WebViewActivity;
import ppkk.punk.sdkcore.ui.floatview.util.DisplayUtil;
import ppkk.punk.sdkcore.util.DialogUtil;
import ppkk.punk.sdkcore.util.EditTextUtil;
import ppkk.union.BGUIHelper;
import ppkk.vender.utilcode.util.ToastUtils;
import ppkk.vender.utilcode.util.Utils;

public class PunkLoginView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = PunkLoginView.class.getClass().getName();

    /**
     * Card container; initView overwrites its layout width so the card scales with the screen.
     */
    LinearLayout sdkRlLogin;
    /*用户登录选择*/
    ImageButton ibSdkLoginUserSelect;
    /*用户登录输入账号*/
    EditText etLoginAccount;
    /*用登录输入密码*/
    EditText etSdkLoginPwd;
    /*是否显示密码*/
    CheckBox cbSdkShowPwd;
    /*忘记密码*/
    TextView tvSdkLoginSubmitForgetPwd;
    /*登录*/
    Button btnSdkLoginSubmit;

    /**
     * Anchor row for the stored-account popup; its current width becomes the popup width.
     */
    LinearLayout llAccount;

    /**
     * Must be checked before login() will send a request; tapping the tv_agreement label also
     * toggles it.
     */
    CheckBox cbAgreement;

    private ViewStackManager viewStackManager;

    private int clickCount = 0;

    public PunkLoginView(Context context) {
        this(context, null);
    }

    public PunkLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PunkLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates with this view as root and attaches the result, so the findViewById calls below
        // search the inflated children; every id is resolved from its name at runtime through
        // BGUIHelper.
        LayoutInflater.from(getContext()).inflate(BGUIHelper.getResourceId("R.layout.qh_punk_sdk_include_login"), this);

        sdkRlLogin = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_rl_login"));
        ibSdkLoginUserSelect = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_ib_login_user_select"));
        etLoginAccount = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_et_loginAccount"));
        etSdkLoginPwd = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_et_login_pwd"));
        cbSdkShowPwd = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_cb_show_pwd"));
        tvSdkLoginSubmitForgetPwd = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_tv_login_submit_forget_pwd"));
        btnSdkLoginSubmit = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_btn_login_submit"));
        llAccount = findViewById(BGUIHelper.getResourceId("R.id.ll_account"));
        cbAgreement = findViewById(BGUIHelper.getResourceId("R.id.cb_agreement"));

        findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_tv_register")).setOnClickListener(this);

        // These views are looked up again only to attach this view as their listener; onClick
        // tells them apart by id.
        findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_ib_login_user_select")).setOnClickListener(this);
        findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_tv_login_submit_forget_pwd")).setOnClickListener(this);
        findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_btn_login_submit")).setOnClickListener(this);
        findViewById(BGUIHelper.getResourceId("R.id.tv_agreement")).setOnClickListener(this);
        findViewById(BGUIHelper.getResourceId("R.id.tv_goto_agreement")).setOnClickListener(this);
        findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_tv_phone_login")).setOnClickListener(this);

        //勾选显示密码
        cbSdkShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Re-applies password masking each time the checkbox flips.
                pwdCheckChanged();
            }
        });

        int screenWidth = DisplayUtil.getScreenWidth();
        int screenHeight = DisplayUtil.getScreenHeight();
        // Uses the shorter screen side so the card fits in portrait and landscape, with 30/360 of
        // it as padding on each side. Example: on a 1080x1920 screen, width is 1080 and padding is
        // 1080*30/360 = 90, so the card is 1080 - 180 = 900 px wide.
        int width = screenWidth < screenHeight ? screenWidth : screenHeight;
        int padding = width * 30 / 360;
        ViewGroup.LayoutParams params = sdkRlLogin.getLayoutParams();
        // The params object is changed in place before the first layout pass, so no
        // setLayoutParams call follows.
        params.width = width - padding * 2;
        viewStackManager = ViewStackManager.getInstance();

        //获取最后一个账号，预设
        UserInfo userInfo = UserLoginInfodao.getInstance(Utils.getApp()).getUserInfoLast();
        if (userInfo != null) {
            // Prefill happens only when both name and password are stored, so a name never appears
            // with an empty password box.
            if (!TextUtils.isEmpty(userInfo.username) && !TextUtils.isEmpty(userInfo.password)) {
                etLoginAccount.setText(userInfo.username);
                etLoginAccount.setSelection(userInfo.username.length());
                etSdkLoginPwd.setText(userInfo.password);
                // For a stored password that starts with "###", the show-password checkbox is
                // hidden; userSelect applies the same rule when an account is picked.
                if (userInfo.password.startsWith("###")) {
                    cbSdkShowPwd.setVisibility(View.GONE);
                }
            }
        }

        // Called once here so the masking matches the checkbox's starting state before any toggle.
        pwdCheckChanged();//显示密码

        //禁止账号密码框输入空格
        EditTextUtil.setEditTextInhibitInputSpace(etLoginAccount);
        EditTextUtil.setEditTextInhibitInputSpace(etSdkLoginPwd);
    }

    /**
     * Masks the password with PasswordTransformationMethod while the checkbox is unchecked and
     * shows it plainly while it is checked; the cursor is first moved to the end of the text.
     */
    private void pwdCheckChanged() {
        //setSelection把光标放在文本末尾
        etSdkLoginPwd.setSelection(etSdkLoginPwd.getText().length());
        etSdkLoginPwd.setTransformationMethod(!cbSdkShowPwd.isChecked() ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
    }

    @Override
    public void onClick(final View view) {
        // Disables the tapped view for 200 ms, so a quick double tap cannot, for example, start
        // two login requests.
        delayTime200Click(view);
        int id = view.getId();
        if (id == BGUIHelper.getResourceId("R.id.punk_sdk_ib_login_user_select")) {
            // Passes the account row's width so the dropdown lines up under it.
            userSelect(llAccount, llAccount.getWidth());
        } else if (id == BGUIHelper.getResourceId("R.id.punk_sdk_tv_login_submit_forget_pwd")) {
            //客服
            PunkSdkManager.getInstance().customerService(new BaseServerCallback<CustomerServiceInfo>() {
                // The forgot-password panel is pushed only after the customer-service info
                // arrives, and it then receives that info; there is no onError override, so
                // failures fall to the callback's default handling.
                @Override
                public void onSuccess(CustomerServiceInfo condition, String message) {
                    viewStackManager.addView(getUserActivity().getPunkForgetPasswordView());
                    getUserActivity().getPunkForgetPasswordView().setCustomerServiceInfo(condition);
                }
            });
        } else if (id == BGUIHelper.getResourceId("R.id.punk_sdk_btn_login_submit")) {
            //登录
            login();
        } else if (id == BGUIHelper.getResourceId("R.id.punk_sdk_tv_register")) {
            //注册
            viewStackManager.addView(getUserActivity().getPunkUserNameRegisterView(PunkUserNameRegisterView.TYPE_USERNAME_REGISTER));
        } else if (id == BGUIHelper.getResourceId("R.id.tv_agreement")) {
            // The agreement label flips the checkbox, giving a larger tap target than the box
            // alone.
            cbAgreement.setChecked(!cbAgreement.isChecked());
        } else if (id == BGUIHelper.getResourceId("R.id.tv_goto_agreement")) {
            getUserAgreement();
        } else if (id == BGUIHelper.getResourceId("R.id.punk_sdk_tv_phone_login")) {
            viewStackManager.addView(getUserActivity().getPunkPhoneLoginView());
        }
    }

    /**
     * Fetches the agreement asynchronously and on success opens WebViewActivity with its title and
     * HTML body under the keys "title" and "htmlText"; the empty onError means a failed fetch
     * leaves the screen unchanged.
     */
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

    /*登录*/
    private void login() {
        // Checks run in this order: agreement first, then a non-empty trimmed password; the
        // account field is not checked here.
        if (!cbAgreement.isChecked()) {
            ToastUtils.showShort(getResources().getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_agree_user_agreement")));
            return;
        }

        if (TextUtils.isEmpty(getPwd())) {
            ToastUtils.showShort(getResources().getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_password_not_empty")));
            return;
        }

        // The progress dialog is dismissed in both onSuccess and onError.
        DialogUtil.showDialog(getContext(), "登录中...");
        PunkSdkManager.getInstance().login(new Mem(getAccount(), getPwd()), new BaseServerCallback<User>() {
            @Override
            public void onSuccess(User user, String message) {
                DialogUtil.dismissDialog();
                if (null != user) {
                    // Both branches finish the user activity; a null user is reported through
                    // loginError with code -1.
                    getUserActivity().callBackFinish();
                    if (!TextUtils.isEmpty(user.float_url)) {
                        // The shared static floatUrl is replaced only by a non-empty value, so
                        // otherwise the previous one is kept.
                        NetworkApi.floatUrl = user.float_url;
                    }
                    // getAccount and getPwd read the fields again when the response arrives, so
                    // they return whatever the fields hold at that moment.
                    PunkSdkManager.getInstance().loginSuccess(getAccount(), getPwd(), user);
                } else {
                    getUserActivity().callBackFinish();
                    PunkSdkManager.getInstance().loginError(-1, "登录失败");
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Only the dialog is closed; the panel stays open so the user can retry.
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Popup state is built lazily by userSelect and then reused; userInfoList is reloaded from the
     * store each time the popup opens, and the adapter reads it directly.
     */
    private RecordUserAdapter pw_adapter;
    private PopupWindow pw_select_user;
    private List<UserInfo> userInfoList;

    /**
     * Acts as a toggle: a popup that is showing is dismissed; otherwise the stored accounts are
     * loaded and the popup opens below v. If there are no stored accounts, it returns without
     * showing anything.
     */
    private void userSelect(View v, int width) {
        if (pw_select_user != null && pw_select_user.isShowing()) {
            pw_select_user.dismiss();
        } else {
            userInfoList = UserLoginInfodao.getInstance(Utils.getApp()).getUserLoginInfo();
            if (userInfoList == null || userInfoList.isEmpty()) {
                return;
            }

            if (pw_adapter == null) {
                pw_adapter = new RecordUserAdapter();
            }

            if (pw_select_user == null) {
                // The popup and its list are created once, on the first call, with the activity as
                // the inflater context; that call also fixes the popup width, and later calls only
                // refresh the adapter.
                View view = LayoutInflater.from(getUserActivity()).inflate(BGUIHelper.getResourceId("R.layout.qh_punk_sdk_pop_record_account"), null);
                ListView lv_pw = view.findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_lv_pw"));
                lv_pw.setCacheColorHint(Color.TRANSPARENT);
                lv_pw.setAdapter(pw_adapter);
                lv_pw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterview, View view, int position, long row) {
                        pw_select_user.dismiss();
                        // position indexes the same userInfoList the adapter draws from, so the
                        // row and the chosen entry match.
                        UserInfo userInfo = userInfoList.get(position);
                        etLoginAccount.setText(userInfo.username);
                        etSdkLoginPwd.setText(userInfo.password);
                        // Unchecks show-password so a newly chosen password starts masked; the
                        // checkbox's visibility follows the same "###" rule as initView.
                        cbSdkShowPwd.setChecked(false);
                        cbSdkShowPwd.setVisibility(userInfo.password.startsWith("###") ? View.GONE : View.VISIBLE);
                    }
                });

                // The popup is focusable (last argument true), so it takes touches away from the
                // panel while it is showing.
                pw_select_user = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                pw_select_user.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pw_select_user.setContentView(view);
            } else {
                pw_adapter.notifyDataSetChanged();
            }
            pw_select_user.showAsDropDown(v, 0, 0);
        }
    }

    /**
     * Reads userInfoList directly, so userSelect must load the list before the ListView asks for
     * rows.
     */
    private class RecordUserAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return userInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return userInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A new row is inflated only when there is no recycled convertView to reuse.
                convertView = LayoutInflater.from(getUserActivity()).inflate(BGUIHelper.getResourceId("R.layout.qh_punk_sdk_pop_record_account_list_item"), null);
            }
            TextView tv_username = convertView.findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_tv_username"));
            ImageButton iv_delete = convertView.findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_iv_delete"));

            // The delete listener is set again on every bind, so position always refers to the row
            // now shown, even in a recycled view.
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the deleted account is the one in the account field, both fields are
                    // cleared so its password is not left behind for a login.
                    if (etLoginAccount.getText().toString().trim().equals(userInfoList.get(position).username)) {
                        etLoginAccount.setText("");
                        etSdkLoginPwd.setText("");
                    }
                    // Deletes the account from the persistent store first, then from the in-memory
                    // list behind the adapter.
                    UserLoginInfodao.getInstance(getUserActivity()).deleteUserLoginByName(userInfoList.get(position).username);
                    userInfoList.remove(position);
                    if (pw_adapter != null) {
                        // Closes the popup when the last entry is removed; notifyDataSetChanged
                        // then redraws the remaining rows.
                        if (userInfoList.isEmpty()) {
                            pw_select_user.dismiss();
                        }
                        notifyDataSetChanged();
                    }
                }
            });
            tv_username.setText(userInfoList.get(position).username);
            return convertView;
        }

    }

    /**
     * Trimmed; spaces are also blocked at input, so trimming only guards against text that got in
     * some other way.
     */
    private String getAccount() {
        return etLoginAccount.getText().toString().trim();
    }

    private String getPwd() {
        return etSdkLoginPwd.getText().toString().trim();
    }

    public UserActivity getUserActivity() {
        // Casts whatever activity ViewStackManager holds, so that activity must be a UserActivity
        // or this throws ClassCastException.
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }

    private void delayTime200Click(final View view) {
        // The view stays disabled for 200 ms, and the posted runnable re-enables it on the view's
        // own message queue.
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 200);
    }
}
