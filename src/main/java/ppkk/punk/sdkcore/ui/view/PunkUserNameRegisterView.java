/*
 * Android registration form view that inflates its own layout, checks account and password input
 * locally, and submits registration through PunkSdkManager. switchUI sets the mode. registerType
 * stays 0 until switchUI is first called, and while it is 0 neither the confirm-password check nor
 * the post-success picture save runs. In fast mode getRegOne asks the SDK for a generated account
 * and writes it into the fields. Navigation and finishing go through the shared ViewStackManager
 * singleton, whose activity is cast to UserActivity to reach the login views and to end the flow.
 */
package ppkk.punk.sdkcore.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import ppkk.vender.utilcode.util.SPUtils;
import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.punk.sdkcore.SdkConfig;
import ppkk.punk.sdkcore.SdkConstant;
import ppkk.punk.sdkcore.domain.BaseServerCallback;
import ppkk.punk.sdkcore.domain.NetworkApi;
import ppkk.punk.sdkcore.domain.pojo.AgreementBean;
import ppkk.punk.sdkcore.domain.pojo.Mem;
import ppkk.punk.sdkcore.domain.pojo.Result;
import ppkk.punk.sdkcore.domain.pojo.User;
import ppkk.punk.sdkcore.ui.activity.UserActivity;
import ppkk.punk.sdkcore.ui.activity.WebViewActivity;
import ppkk.punk.sdkcore.ui.floatview.util.DisplayUtil;
import ppkk.punk.sdkcore.util.DialogUtil;
import ppkk.punk.sdkcore.util.EditTextUtil;
import ppkk.punk.sdkcore.util.ViewUtil;
import ppkk.punk.sdkjar.util.RegExpUtil;
import ppkk.union.BGUIHelper;
import ppkk.vender.retrofit2.Call;
import ppkk.vender.utilcode.util.RegexUtils;
import ppkk.vender.utilcode.util.ToastUtils;

/**
 * 快捷注册View，使用include分割registerView
 *
 */

public class PunkUserNameRegisterView extends FrameLayout implements View.OnClickListener{

    /**
     * Registration form with two modes chosen by switchUI: type 1 shows an empty form with a
     * confirm-password row, type 2 prefills the account from regOne and hides that row.
     */
    private ViewStackManager viewStackManager;
    public static final int TYPE_USERNAME_REGISTER = 1;
    public static final int TYPE_FAST_REGISTER = 2;
    /**
     * Mode last passed to switchUI. It is read when confirm is validated and again inside the reg
     * response callback, so switching mode while a request is pending changes what happens after
     * success.
     */
    private int registerType;
    LinearLayout llPwdAgain;
    EditText etPwdAgain;
    EditText etPwd;
    EditText etAccount;
    CheckBox cbShowPwd;
    CheckBox cbShowPwdAgain;
    LinearLayout sdkRlLogin;
    CheckBox cbAgreement;
    TextView tvAgreement;
    TextView tvGotoAgreement;
    TextView tvPhoneLogin;
    LinearLayout llAgreement;

    public PunkUserNameRegisterView(Context context) {
        this(context, null);
    }

    public PunkUserNameRegisterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PunkUserNameRegisterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // The layout is inflated into this view itself, so every findViewById below depends on
        // this line running first.
        LayoutInflater.from(getContext()).inflate(BGUIHelper.getResourceId("R.layout.qh_punk_sdk_include_quick_reg"),this);
        sdkRlLogin = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_rl_login"));
        etAccount = findViewById(BGUIHelper.getResourceId("R.id.et_account"));
        etPwd = findViewById(BGUIHelper.getResourceId("R.id.et_pwd"));
        cbShowPwd = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_cb_show_pwd"));
        cbAgreement = findViewById(BGUIHelper.getResourceId("R.id.cb_agreement"));
        tvAgreement = findViewById(BGUIHelper.getResourceId("R.id.tv_agreement"));
        tvGotoAgreement = findViewById(BGUIHelper.getResourceId("R.id.tv_goto_agreement"));
        llAgreement = findViewById(BGUIHelper.getResourceId("R.id.ll_agreement"));
        llPwdAgain = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_ll_pwd_again"));
        tvPhoneLogin = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_tv_phone_login"));

        etPwdAgain = findViewById(BGUIHelper.getResourceId("R.id.et_pwd_again"));
        cbShowPwdAgain = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_cb_show_pwd_again"));
        // Does the same steps as pwdCheckChangedAgain: it keeps the cursor at the end and toggles
        // the second field between masked and plain text.
        cbShowPwdAgain.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                etPwdAgain.setSelection(etPwdAgain.getText().length());
                etPwdAgain.setTransformationMethod(!cbShowPwdAgain.isChecked() ?
                        PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
            }
        });

        // All five clickable views route to onClick, which tells them apart by comparing resource
        // ids.
        findViewById(BGUIHelper.getResourceId("R.id.tv_agreement")).setOnClickListener(this);
        findViewById(BGUIHelper.getResourceId("R.id.tv_goto_agreement")).setOnClickListener(this);
        findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_tv_phone_login")).setOnClickListener(this);
        findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_tv_login")).setOnClickListener(this);
        findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_btn_confirm")).setOnClickListener(this);

        cbShowPwd.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pwdCheckChanged();
            }
        });
        // The form width is the shorter screen side minus a margin of 30/360 of that side on each
        // edge. For a 1080x1920 screen: width 1080, padding 30*1080/360 = 90, form width 1080 -
        // 180 = 900.
        int screenWidth = DisplayUtil.getScreenWidth();
        int screenHeight = DisplayUtil.getScreenHeight();
        int width = Math.min(screenWidth,screenHeight);
        int padding = 30 * width / 360;
        ViewGroup.LayoutParams params = sdkRlLogin.getLayoutParams();
        params.width = width - padding * 2;

        viewStackManager = ViewStackManager.getInstance();
        // CompoundButton calls its change listener only when the checked state actually changes,
        // so the initial masking of both password fields is applied directly here.
        pwdCheckChanged();
        pwdCheckChangedAgain();
        EditTextUtil.setEditTextInhibitInputSpace(etAccount);
    }

    /**
     * Masks etPwd unless cbShowPwd is checked, then moves the cursor to the end of the text. It is
     * called at startup and from cbShowPwd's listener.
     */
    public void pwdCheckChanged(){
        etPwd.setTransformationMethod(cbShowPwd.isChecked() ?
                HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        etPwd.setSelection(etPwd.getText().length());
    }

    public void pwdCheckChangedAgain(){
        etPwdAgain.setSelection(etPwdAgain.getText().length());
        etPwdAgain.setTransformationMethod(cbShowPwdAgain.isChecked() ?
                HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    /**
     * Requests a generated account from the SDK and fills the form with it. The username always
     * goes into etAccount. The password is filled only when the response type is 1 or
     * SdkConstant.auto_login is 2; otherwise etPwd keeps what it held. The optional callback is
     * notified after the fields are set, and on failure after the base class's own handling.
     */
    public void getRegOne(final BaseServerCallback<User> callback){
        PunkSdkManager.getInstance().regOne(new BaseServerCallback<User>(){
            @Override
            public void onSuccess(User result, String message) {
                etAccount.setText(result.username);
                etAccount.setSelection(etAccount.getText().length());
                if(result.type == 1 || SdkConstant.auto_login == 2){
                    etPwd.setText(result.password);
                }
                if (callback != null) {
                    callback.onSuccess(result, message);
                }
            }
            @Override
            public void onFailure(Call<Result<User>> call, Throwable throwable) {
                super.onFailure(call, throwable);
                if (callback != null) {
                    callback.onFailure(call,throwable);
                }
            }
        });
    }

    /**
     * Username mode clears all three fields, masks both passwords, and shows the confirm row and
     * the phone-login link. Fast mode shows the password in plain text, clears it, starts
     * getRegOne, and hides that row and link. Any other value only stores the type.
     */
    public void switchUI(int type){
        registerType = type;
        switch (type){
            case TYPE_USERNAME_REGISTER:
                cbShowPwd.setChecked(false);
                cbShowPwdAgain.setChecked(false);
                etAccount.setText("");
                etPwd.setText("");
                etPwdAgain.setText("");
                llPwdAgain.setVisibility(View.VISIBLE);
                tvPhoneLogin.setVisibility(View.VISIBLE);
                break;
            case TYPE_FAST_REGISTER:
                cbShowPwd.setChecked(true);
                cbShowPwdAgain.setChecked(true);
                etPwd.setText("");
                // Account text is not cleared here because the regOne response overwrites it
                // asynchronously.
                getRegOne(null);
                llPwdAgain.setVisibility(View.GONE);
                tvPhoneLogin.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == BGUIHelper.getResourceId("R.id.tv_agreement")) {
            cbAgreement.setChecked(!cbAgreement.isChecked());

        } else if (id == BGUIHelper.getResourceId("R.id.tv_goto_agreement")) {
            getUserAgreement();

        } else if (id == BGUIHelper.getResourceId("R.id.punk_sdk_tv_phone_login")) {
            viewStackManager.showView(getUserActivity().getPunkPhoneLoginView());
            viewStackManager.removeView(this);

        } else if (id == BGUIHelper.getResourceId("R.id.punk_sdk_tv_login")) {
            viewStackManager.showView(getUserActivity().getPunkLoginView());
            viewStackManager.removeView(this);

        } else if (id == BGUIHelper.getResourceId("R.id.punk_sdk_btn_confirm")) {
            // Inputs are trimmed, so leading or trailing spaces never count toward the length,
            // pattern or equality checks below.
            String account = etAccount.getText().toString().trim();
            String password = etPwd.getText().toString().trim();
            String passwordAgain = etPwdAgain.getText().toString().trim();

            // Checks run in a fixed order and stop at the first failure with a single toast:
            // agreement ticked, account not phone-like, account pattern, password of at least 6
            // characters, not a simple password, password pattern, password different from
            // account, and finally the confirmation match.
            if (!cbAgreement.isChecked()) {
                ToastUtils.showShort(getResources().getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_agree_user_agreement")));
                return;
            }
            // An account that RegexUtils.isMobileSimple accepts as a phone number is rejected
            // here, before the general account pattern is tried.
            if (RegexUtils.isMobileSimple(account)) {
                ToastUtils.showShort(getResources().getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_letter_and_number")));
                return;
            }
            if (!RegExpUtil.isMatchAccount(account)) {
                ToastUtils.showShort(getResources().getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_account_six")));
                return;
            }
            if (password.length() < 6) {
                ToastUtils.showShort(getResources().getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_password_six")));
                return;
            }
            if (RegExpUtil.isSimplePassword(password)) {
                ToastUtils.showShort(getResources().getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_password")));
                return;
            }
            if (!RegExpUtil.isMatchPassword(password)) {
                ToastUtils.showShort(getResources().getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_password_six_to_sixteen")));
                return;
            }
            if(password.equals(account)){
                ToastUtils.showShort(getResources().getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_account_password_same")));
                return;
            }
            // Fast mode hides the confirm row, so its field is ignored there. The check is also
            // skipped while registerType is still 0.
            if(registerType == TYPE_USERNAME_REGISTER && !passwordAgain.equals(password)){
                ToastUtils.showShort(getResources().getString(BGUIHelper.getResourceId("R.string.qhpunk_sdk_toast_password_not_equal")));
                return;
            }
            // With no callback, registerUser itself finishes UserActivity and reports login
            // success when the user is non-null.
            registerUser(account,password,null);
        }
    }

    /**
     * Fetches the agreement and opens it in WebViewActivity, passing the post title and HTML
     * content as the extras title and htmlText. onError has an empty body, so a failed fetch
     * produces no visible result.
     */
    private void getUserAgreement() {
        NetworkApi.getInstance().getUserAgreement().enqueue(new BaseServerCallback<AgreementBean>() {
            @Override
            protected void onError(int code, String msg) {
            }
            @Override
            public void onSuccess(AgreementBean result, String message) {
                String title = result.getPost_title();
                String content = result.getPost_content();
                Map<String,String> bundleMap = new HashMap<>();
                bundleMap.put("title",title);
                bundleMap.put("htmlText",content);
                PunkSdkManager.getInstance().startPluginActivity(WebViewActivity.class,bundleMap);
            }
        });
    }

    /**
     * On any successful response, the view is hidden and the dialog dismissed before the user is
     * examined. A null user finishes UserActivity and reports loginError with code -1.
     */
    public void registerUser(String account,final String password,final BaseServerCallback callback){
        Log.d("ppkk-debug","执行了普通注册");
        PunkSdkManager.getInstance().reg(new Mem(account, password), new BaseServerCallback<User>() {
            @Override
            public void onSuccess(User user,String message) {
                setVisibility(GONE);
                DialogUtil.dismissDialog();
                if (user != null){
                    // A non-null user sets is_reg to 1 in SPUtils. In fast mode it also hands the
                    // form container and account to ViewUtil for saving. It stores a non-empty
                    // float_url in NetworkApi.floatUrl and clears HAS_CHANGE_ACCOUNT. After that,
                    // either the caller's callback gets the user, or login success is reported
                    // with the entered account and password.
                    SPUtils.getInstance().put("is_reg", 1);
                    if(registerType == TYPE_FAST_REGISTER){
                        ViewUtil.applyStoragePermissionAndSavePic(sdkRlLogin,account);
                    }
                    if(!TextUtils.isEmpty(user.float_url)){
                        NetworkApi.floatUrl = user.float_url;
                    }
                    SdkConfig.HAS_CHANGE_ACCOUNT = false;
                    if (callback != null) {
                        callback.onSuccess(user,message);
                    }else{
                        getUserActivity().callBackFinish();
                        PunkSdkManager.getInstance().loginSuccess(account,password,user);
                    }
                }else{
                    getUserActivity().callBackFinish();
                    PunkSdkManager.getInstance().loginError(-1,"登录失败");
                }
            }
            @Override
            public void onFailure(Call<Result<User>> call, Throwable throwable) {
                super.onFailure(call,throwable);
                if (callback != null) {
                    callback.onFailure(call,throwable);
                }
            }
        });
    }

    /**
     * Captures the given view as a bitmap, writes it to external storage and toasts success or
     * failure. An exception thrown while saving is caught and shown as failure. The drawing cache
     * is destroyed after the save attempt.
     */
    private void savePicToAlbum(View view,String username){
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(1024*1024);
        view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);//设置View未绘制部分为透明色
        Bitmap cacheBmp = loadBitmapFromView(view);
        try{
            boolean saveStatus = saveImageToGallery(PunkSdkManager.getInstance().getContext(),cacheBmp);
            if(saveStatus){
                Toast.makeText(getContext().getApplicationContext(),"账号已保存到手机",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(getContext().getApplicationContext(),"保存到相册失败",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(getContext().getApplicationContext(),"保存到相册失败",Toast.LENGTH_SHORT).show();
        }
        view.destroyDrawingCache();
    }

    /**
     * Saves bmp as a JPEG at quality 60 in a punk_sdk folder under the external storage root,
     * named after the current time in milliseconds plus .jpg. It returns what Bitmap.compress
     * returned, or false on an IOException. The media-scanner broadcast is sent whenever no
     * exception occurs, even if compress returned false.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        //生成路径
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String dirName = "punk_sdk";
        File appDir = new File(root, dirName);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        //文件名为时间
        String fileName = System.currentTimeMillis()+".jpg";
        //获取文件
        File file = new File(appDir, fileName);
        boolean isSuccess;
        try (FileOutputStream fos = new FileOutputStream(file)) {
            //压缩bmp，保存到包含file的文件输出流中
            isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            //刷新一下包输出流，然后关闭（try结束时，异常时也关闭）
            fos.flush();
            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if (isSuccess) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size, after laying it out at the
     * origin so drawing starts at the bitmap's top-left corner. A view with zero width or height
     * makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    private Bitmap loadBitmapFromView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        view.layout(0, 0, w, h);
        view.draw(c);
        return bmp;
    }

    /**
     * Trimmed the same way as the values the confirm handler validates.
     */
    private String getAccount(){
        return etAccount.getText().toString().trim();
    }

    private String getPwd(){
        return etPwd.getText().toString().trim();
    }

    /**
     * Casts the activity held by ViewStackManager, which throws ClassCastException if that
     * activity is not a UserActivity.
     */
    public UserActivity getUserActivity(){
        return (UserActivity)ViewStackManager.getInstance().getActivity();
    }
}
