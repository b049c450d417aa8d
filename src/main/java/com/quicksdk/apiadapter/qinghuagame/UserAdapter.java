/*
 * Connects the host framework's user interface to PPKKSDK. login starts the SDK login, and its
 * callback leads to loginSuccessed or loginFailed; loginSuccessed builds a UserInfo and hands it
 * to Connect for verification along with the login notifier. setGameRoleInfo maps role data into
 * an SDK report whose type depends on isCreate and on the enterGame flag. Each login or
 * account-switch success sets that flag, and the first non-create report clears it. The single
 * instance from getInstance keeps userInfo and enterGame across calls, and notifiers are fetched
 * from QuickSDK on every call and skipped when null.
 */
package com.quicksdk.apiadapter.qinghuagame;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

import java.util.HashMap;
import java.util.Map;

import ppkk.PKListener;
import ppkk.PPKKSDK;

public class UserAdapter implements IUserAdapter {

	/**
	 * Stays null until a login or switch succeeds, and logoutSuccessed resets it, so getUserInfo
	 * returns null before login and after logout.
	 */
	private UserInfo userInfo = null;
	private String TAG = ActivityAdapter.TAG;

	//是否刚进入游戏，为true时提交roleInfo按进入游戏上报，上报后置为false
	private boolean enterGame = false;


	@Override
	public void login(final Activity activity) {
		Log.d(TAG, "login");
		try {
			PPKKSDK.login(new PKListener() {
				@Override
				public void onFinish(Map<String, String> map, boolean isSuccess) {
					Log.d(TAG, "onFinish: " + map.toString());
					if (isSuccess) {
						String user_id = map.get("user_id");
						String token = map.get("token");
						// The user name is always passed empty; a key missing from the SDK map
						// becomes a null UID or token.
						loginSuccessed(activity, user_id, "", token);
					} else {
						loginFailed("");
					}
				}
			});
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGIN);
			// Only catches exceptions thrown while starting the login, not those raised later
			// inside the callback.
			loginFailed(e);
		}
	}

	@Override
	public void logout(Activity activity) {
		Log.d(TAG, "logout");
		try {
			// On success this method sends no notification itself; only a thrown exception reaches
			// a notifier, through logoutFailed.
			PPKKSDK.loginOut();
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGOUT);
			logoutFailed(e);
		}
	}

	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreate) {
		Log.d(TAG, "setGameRoleInfo");
		// gameRoleInfo must be non-null, because the getters below dereference it.
		CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
		Map<String, String> map = new HashMap<>();
		map.put("roleId", gameRoleInfo.getGameRoleID());
		map.put("roleLevel", gameRoleInfo.getGameRoleLevel());
		map.put("roleName", gameRoleInfo.getGameRoleName());
		map.put("serverId", gameRoleInfo.getServerID());
		map.put("serverName", gameRoleInfo.getServerName());
		//上报类型：1 创建角色，2 更新角色，3 进入游戏
		String reportType = PPKKSDK.type_role_level_up;
		if (isCreate) {
			reportType = PPKKSDK.type_role_create;
		} else {
			if (enterGame) {
				enterGame = false;
				reportType = PPKKSDK.type_role_enter_server;
			}
		}
		map.put("reportType", reportType);

		// The callback only logs, so a failed report never reaches the game.
		PPKKSDK.reportData(map, new PKListener() {
			@Override
			public void onFinish(Map<String, String> map, boolean isSuccess) {
				Log.d(TAG, "setGameRoleInfo onFinish: " + isSuccess + "\t" + map.toString());
			}
		});
	}


	@Override
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}

	/**
	 * Sets enterGame before verification, so the next non-create role report counts as entering
	 * the server.
	 */
	public void loginSuccessed(final Activity activity, String uid,
                               String userName, String token) {
		//进入游戏标识，每次登录成功都设置一遍，上传角色信息时设置为false，再进游戏时设置为true
		enterGame = true;

		Log.d(TAG, "login successed");
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);
		Connect.getInstance().login(activity, userInfo,
				QuickSDK.getInstance().getLoginNotifier());
	}

	public void loginFailed(Throwable exception) {
		Log.e(TAG, "login failed");
		// exception.getMessage() may be null and is passed as is, unlike the String overload,
		// which maps null to "".
		SdkAdapter.printThrowableInfo(exception);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier()
					.onFailed(exception.getMessage(), "");
		}
	}

	public void loginFailed(String err) {
		Log.e(TAG, "login failed content：" + err);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onFailed(err == null ? ""
					: err, "");
		}
	}
	
	public void loginCanceled() {
		Log.d(TAG, "login canceled");
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onCancel();
		}
	}

	public void switchAccountSuccessed(Activity activity, String uid, String userName, String token) {
		//进入游戏标识，每次登录成功都设置一遍，上传角色信息时设置为false，再进游戏时设置为true
		enterGame = true;

		Log.d(TAG, "switchAccount successed");
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);
		// Same steps as loginSuccessed, but the verification result goes to the switch-account
		// notifier.
		Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
	}
	
	public void switchAccountFailed(String err) {
		Log.e(TAG, "switchAccount failed content：" + err);
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier()
					.onFailed(err == null ? "" : err, "");
		}
	}
	
	public void switchAccountCanceled() {
		Log.d(TAG, "switchAccount canceled");
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
		}
	}
	
	public void logoutSuccessed() {
		Log.d(TAG, "logout successed");
		userInfo = null;
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}
	
	public void logoutFailed(Throwable exception) {
		Log.e(TAG, "logout failed");
		SdkAdapter.printThrowableInfo(exception);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(exception.getMessage(), "");
		}
	}
	
	public void logoutFailed(String err) {
		Log.e(TAG, "logout failed content：" + err);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(err == null ? "" : err, "");
		}
	}
	
	
	/**
	 * The JVM initializes the holder class lazily and only once, so the first getInstance call
	 * creates the shared instance without explicit locking.
	 */
	private static class AdapterHolder {
		private static UserAdapter adapter = new UserAdapter();
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.adapter;
	}

}
