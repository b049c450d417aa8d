package com.quicksdk.apiadapter.qinghuagame;

import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Keeps the role info last handed to the adapters and logs the fields the adapters send on that
 * are empty. It changes nothing and accepts null, so a null role fails later where it is read.
 */
public class CheckGameRoleInfo {
    private static final String TAG = ActivityAdapter.TAG;
    private static GameRoleInfo gameRoleInfo;

    public static void setGameRoleInfo(GameRoleInfo roleInfo) {
        // Stored before the null check, so a null role replaces the previous one instead of
        // leaving it in place.
        gameRoleInfo = roleInfo;
        if (roleInfo == null) {
            Log.e(TAG, "setGameRoleInfo: gameRoleInfo is null");
            return;
        }
        // Each empty field is logged on its own and the role is kept anyway. The log shows the
        // value as it is, null or an empty string.
        if (TextUtils.isEmpty(roleInfo.getGameRoleID())) {
            Log.e(TAG, "setGameRoleInfo: getGameRoleID is " + roleInfo.getGameRoleID());
        }
        if (TextUtils.isEmpty(roleInfo.getGameRoleLevel())) {
            Log.e(TAG, "setGameRoleInfo: getGameRoleLevel is " + roleInfo.getGameRoleLevel());
        }
        if (TextUtils.isEmpty(roleInfo.getGameRoleName())) {
            Log.e(TAG, "setGameRoleInfo: getGameRoleName is " + roleInfo.getGameRoleName());
        }
        if (TextUtils.isEmpty(roleInfo.getServerID())) {
            Log.e(TAG, "setGameRoleInfo: getServerID is " + roleInfo.getServerID());
        }
        if (TextUtils.isEmpty(roleInfo.getServerName())) {
            Log.e(TAG, "setGameRoleInfo: getServerName is " + roleInfo.getServerName());
        }
    }
}
