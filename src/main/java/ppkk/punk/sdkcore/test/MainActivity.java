/*
 * Screen for exercising the SDK. onCreate binds every button to this activity as click listener,
 * then initialises the SDK with SdkHostApi as the host callback class and sets where the float
 * view starts. Each click is matched against view ids looked up by resource name and forwarded to
 * one SdkCoreApi call. onDestroy releases the SDK manager.
 */
package ppkk.punk.sdkcore.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.punk.sdkcore.SdkCoreApi;
import ppkk.punk.sdkcore.domain.pojo.Role;
import ppkk.union.BGUIHelper;
import ppkk.vender.gson.Gson;

public class MainActivity extends Activity implements View.OnClickListener {
    private static final String TAG = MainActivity.class.getSimpleName();
    private LinearLayout llLoginSuccessRoot;
    private TextView tvToken;
    private Button btnLogin;
    private Button btnShowFloat;
    private Button btnHideFloat;
    private EditText etPrice;
    private Button btnRecharge;
    private Button btnSendRoleInfo;
    private Button btnExit, btnSwitch;

    private PunkSdkManager sdkManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids come from name strings through BGUIHelper rather than generated R
        // fields, so each name must match a resource packaged with the app.
        setContentView(BGUIHelper.getResourceId("R.layout.qh_activity_main"));
        llLoginSuccessRoot = findViewById(BGUIHelper.getResourceId("R.id.ll_login_success_root"));
        tvToken = findViewById(BGUIHelper.getResourceId("R.id.tv_token"));
        btnLogin = findViewById(BGUIHelper.getResourceId("R.id.btn_login"));
        btnLogin.setOnClickListener(this);
        btnShowFloat = findViewById(BGUIHelper.getResourceId("R.id.btn_show_float"));
        btnShowFloat.setOnClickListener(this);
        btnHideFloat = findViewById(BGUIHelper.getResourceId("R.id.btn_hide_float"));
        btnHideFloat.setOnClickListener(this);
        etPrice = findViewById(BGUIHelper.getResourceId("R.id.et_price"));
        btnRecharge = findViewById(BGUIHelper.getResourceId("R.id.btn_recharge"));
        btnRecharge.setOnClickListener(this);
        btnSendRoleInfo = findViewById(BGUIHelper.getResourceId("R.id.btn_send_role_info"));
        btnSendRoleInfo.setOnClickListener(this);
        btnExit = findViewById(BGUIHelper.getResourceId("R.id.btn_exit"));
        btnExit.setOnClickListener(this);
        btnSwitch = findViewById(BGUIHelper.getResourceId("R.id.btn_switch"));
        btnSwitch.setOnClickListener(this);

        // Passes the host class itself, not an instance; its callbacks are static methods.
        SdkCoreApi.init(this, SdkHostApi.class);
        // Sets the float view's first position to x 200, y 700.
        SdkCoreApi.setFloatInitXY(200, 700);
    }

    @Override
    protected void onDestroy() {
        // Releases the SDK manager before the activity itself is torn down.
        PunkSdkManager.getInstance().recycle();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each branch resolves its id by name again, so one click performs a lookup for every
        // branch tried until one matches.
        int id = v.getId();
        if (id == BGUIHelper.getResourceId("R.id.btn_login")) {
            SdkCoreApi.showLogin(this, true);
        } else if (id == BGUIHelper.getResourceId("R.id.btn_show_float")) {
            SdkCoreApi.showFloatView();

        } else if (id == BGUIHelper.getResourceId("R.id.btn_hide_float")) {
            SdkCoreApi.removeFloatView();

        } else if (id == BGUIHelper.getResourceId("R.id.btn_recharge")) {
            // recharge button does nothing in this test screen

        } else if (id == BGUIHelper.getResourceId("R.id.btn_send_role_info")) {
            // The role goes to the SDK as a JSON string, not as a Role object.
            SdkCoreApi.setRole(initTestRoleInfo());

        } else if (id == BGUIHelper.getResourceId("R.id.btn_exit")) {
            SdkCoreApi.logout();
        } else if (id == BGUIHelper.getResourceId("R.id.btn_switch")) {
            SdkCoreApi.switchAccount();
        }
    }

    /**
     * Builds a fixed role and serializes it with Gson; only the online time, taken from the
     * current clock in milliseconds, differs between calls.
     */
    private String initTestRoleInfo() {
        Role rolePayBean = new Role();
        rolePayBean.setRole_id("1111");
        rolePayBean.setRole_level(0);
        rolePayBean.setRole_name("roleName");
        rolePayBean.setRole_vip(0);
        rolePayBean.setServer_id("Server_id");
        rolePayBean.setServer_name("serverName");
        rolePayBean.setOnlineTime(System.currentTimeMillis());
        rolePayBean.setEvent(1);
        Gson gson = new Gson();
        return gson.toJson(rolePayBean);
    }


}
