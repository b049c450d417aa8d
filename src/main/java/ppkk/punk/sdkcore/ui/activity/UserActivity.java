/*
 * Hosts the login screens in one FrameLayout and moves between them through ViewStackManager. Each
 * screen is created on first request and the same instance is returned later, so moving back to a
 * screen shows it with its earlier state. onCreate resets the stack for this activity and puts the
 * first screen on it; the screens reach the others through the public getters.
 */
package ppkk.punk.sdkcore.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import ppkk.punk.dl.dl.DLBasePluginActivity;
import ppkk.punk.sdkcore.ui.view.PunkFastLoginView;
import ppkk.punk.sdkcore.ui.view.PunkForgetPasswordView;
import ppkk.punk.sdkcore.ui.view.PunkLoginView;
import ppkk.punk.sdkcore.ui.view.PunkPhoneLoginView;
import ppkk.punk.sdkcore.ui.view.PunkResetPasswordView;
import ppkk.punk.sdkcore.ui.view.PunkUserNameRegisterView;
import ppkk.punk.sdkcore.ui.view.ViewStackManager;

/**
 * Login host: holds one instance of each login screen and stacks them with ViewStackManager.
 * Extra "type": 0 starts with the quick login, 1 with the account login.
 */
public class UserActivity extends DLBasePluginActivity {

    /**
     * Each screen is created at most once per activity by its getter and reused afterwards.
     */
    private PunkFastLoginView punkFastLoginView;
    private PunkLoginView punkLoginView;
    private PunkPhoneLoginView punkPhoneLoginView;
    private PunkUserNameRegisterView punkUserNameRegisterView;
    private PunkForgetPasswordView punkForgetPasswordView;
    private PunkResetPasswordView punkResetPasswordView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(that);
        setContentView(container);
        ViewStackManager viewStackManager = ViewStackManager.getInstance();
        // Binds the shared manager to this activity and clears any stack left from an earlier one.
        viewStackManager.init(this, container);
        // Without a "type" extra the default 1 applies, so the account login comes first.
        if (getIntent().getIntExtra("type", 1) == 0) {
            viewStackManager.addView(getPunkFastLoginView());
        } else {
            viewStackManager.addView(getPunkLoginView());
        }
    }

    public PunkFastLoginView getPunkFastLoginView() {
        if (punkFastLoginView == null) {
            punkFastLoginView = new PunkFastLoginView(that);
        }
        return punkFastLoginView;
    }

    public PunkLoginView getPunkLoginView() {
        if (punkLoginView == null) {
            punkLoginView = new PunkLoginView(that);
        }
        return punkLoginView;
    }

    public PunkPhoneLoginView getPunkPhoneLoginView() {
        if (punkPhoneLoginView == null) {
            punkPhoneLoginView = new PunkPhoneLoginView(that);
        }
        return punkPhoneLoginView;
    }

    /**
     * @param type PunkUserNameRegisterView.TYPE_USERNAME_REGISTER or TYPE_FAST_REGISTER
     */
    public PunkUserNameRegisterView getPunkUserNameRegisterView(int type) {
        // One register view serves both modes: switchUI runs on every call, so the mode passed
        // last wins.
        if (punkUserNameRegisterView == null) {
            punkUserNameRegisterView = new PunkUserNameRegisterView(that);
        }
        punkUserNameRegisterView.switchUI(type);
        return punkUserNameRegisterView;
    }

    public PunkForgetPasswordView getPunkForgetPasswordView() {
        if (punkForgetPasswordView == null) {
            punkForgetPasswordView = new PunkForgetPasswordView(that);
        }
        return punkForgetPasswordView;
    }

    public PunkResetPasswordView getPunkResetPasswordView() {
        if (punkResetPasswordView == null) {
            punkResetPasswordView = new PunkResetPasswordView(that);
        }
        return punkResetPasswordView;
    }

    /**
     * 关闭SDK界面
     */
    public void callBackFinish() {
        // Public so the screens can close the whole login flow.
        finish();
    }
}
