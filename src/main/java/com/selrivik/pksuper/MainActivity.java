/*
 * Connects a test screen to the channel adapter that one AdapterFactory supplies. onCreate
 * registers a QuickSDK notifier for each kind of result, initialises AppConfig, and then hands the
 * application and this activity to the adapter's activity part. Each button sends one call (init,
 * login, logout, pay, role report or exit) to the matching adapter part. Results arrive later
 * through the notifiers, and every one of them overwrites the same text view. Each lifecycle and
 * result callback of the activity is passed to the adapter after the framework has handled it.
 */
package com.selrivik.pksuper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.qinghuagame.AdapterFactory;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.AppConfig;

/**
 * The test game screen: does the host's part for the channel adapter and writes every result
 * into tv_message.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * This one factory object serves every adapter call made from this activity, both button
     * actions and lifecycle forwarding.
     */
    private final IAdapterFactory factory = new AdapterFactory();
    private TextView tvMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated and tvMessage is looked up before any notifier is registered,
        // because show dereferences tvMessage.
        setContentView(R.layout.qhtest_activity_main);
        tvMessage = findViewById(R.id.tv_message);
        // All six buttons share one listener, and onClick tells them apart by view id.
        for (int id : new int[]{R.id.init_btn, R.id.login_btn, R.id.logout_btn, R.id.pay_btn,
                R.id.report_role_btn, R.id.exit_btn}) {
            findViewById(id).setOnClickListener(this);
        }
        // The notifiers are registered before the adapter receives any call from this activity, so
        // they are already in place for its first result.
        setNotifiers();
        // AppConfig is initialised before the adapter starts, and onClick later reads the channel
        // type from it when it builds an order id.
        AppConfig.getInstance().init(getApplication());
        // The application init hook is called from the activity, so it runs again each time this
        // activity is created.
        factory.adtActivity().onApplicationInit(getApplication());
        factory.adtActivity().onCreate(this);
    }

    /**
     * Each notifier turns its outcome into a single line of text. The trace strings and most
     * payload fields are not shown.
     */
    private void setNotifiers() {
        QuickSDK sdk = QuickSDK.getInstance();
        sdk.setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                show("init success");
            }

            @Override
            public void onFailed(String message, String trace) {
                show("init failed: " + message);
            }
        });
        sdk.setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo user) {
                show("login success: uid=" + user.getUID());
            }

            @Override
            public void onCancel() {
                show("login cancelled");
            }

            @Override
            public void onFailed(String message, String trace) {
                show("login failed: " + message);
            }
        });
        sdk.setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo user) {
                show("switch account success: uid=" + user.getUID());
            }

            @Override
            public void onCancel() {
                show("switch account cancelled");
            }

            @Override
            public void onFailed(String message, String trace) {
                show("switch account failed: " + message);
            }
        });
        sdk.setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                show("logout success");
            }

            @Override
            public void onFailed(String message, String trace) {
                show("logout failed: " + message);
            }
        });
        sdk.setPayNotifier(new PayNotifier() {
            // Only cpOrderID is displayed. sdkOrderID and extras are received but not used.
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extras) {
                show("pay success: " + cpOrderID);
            }

            @Override
            public void onCancel(String cpOrderID) {
                show("pay cancelled: " + cpOrderID);
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                show("pay failed: " + cpOrderID + " " + message);
            }
        });
        sdk.setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                show("exit success");
            }

            @Override
            public void onFailed(String message, String trace) {
                show("exit failed: " + message);
            }
        });
    }

    /**
     * Replaces the text rather than appending to it, so only the latest result stays visible.
     */
    private void show(String message) {
        tvMessage.setText(message);
    }

    /**
     * Builds a new sample role on every call. Every field is a non-empty string, numeric ones
     * included.
     */
    private GameRoleInfo role() {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("server 1");
        role.setGameRoleID("10001");
        role.setGameRoleName("hero");
        role.setGameRoleLevel("12");
        role.setVipLevel("1");
        role.setGameBalance("0");
        role.setPartyName("guild");
        return role;
    }

    @Override
    public void onClick(View v) {
        // An id that matches none of the branches is ignored.
        int id = v.getId();
        if (id == R.id.init_btn) {
            factory.adtSdk().init(this);
        } else if (id == R.id.login_btn) {
            factory.adtUser().login(this);
        } else if (id == R.id.logout_btn) {
            factory.adtUser().logout(this);
        } else if (id == R.id.pay_btn) {
            OrderInfo order = new OrderInfo();
            // The empty string forces string concatenation. For example, channel type 9 with a
            // current time of 1234 ms gives "91234", so ids differ from one millisecond to the
            // next within a channel.
            order.setCpOrderID(AppConfig.getInstance().getChannelType() + "" + System.currentTimeMillis());
            order.setGoodsID("gem60");
            order.setGoodsName("60 gems");
            order.setGoodsDesc("60 gems");
            order.setCount(1);
            order.setAmount(6);
            order.setExtrasParams("test");
            // The order id and extras are passed on their own and also inside the order. The role
            // is a fresh sample object.
            factory.adtPay().pay(this, order.getCpOrderID(), order.getExtrasParams(), order, role());
        } else if (id == R.id.report_role_btn) {
            // The message is shown as soon as the call returns, so it confirms only that the call
            // was made, not that the adapter accepted the role.
            factory.adtUser().setGameRoleInfo(this, role(), false);
            show("role reported");
        } else if (id == R.id.exit_btn) {
            factory.adtSdk().exit(this);
        }
    }

    @Override
    protected void onStart() {
        // In each lifecycle method the framework's super call runs first, then the adapter is
        // told.
        super.onStart();
        factory.adtActivity().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        factory.adtActivity().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        factory.adtActivity().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        factory.adtActivity().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        factory.adtActivity().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        factory.adtActivity().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent still returns the launch intent, and only the
        // adapter receives the new one.
        factory.adtActivity().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result reaches the adapter whatever the request code, including requests started
        // elsewhere in this activity.
        factory.adtActivity().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on without the activity, unlike onActivityResult.
        factory.adtActivity().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        factory.adtActivity().onConfigurationChanged(newConfig);
    }
}
