/*
 * Answers the game's extension calls and supports only function type 105, which reports real-name
 * and age status. Each of the three call entry points runs getVerifiedInfo when it gets that type.
 * getVerifiedInfo builds a JSON summary from the current user's uid and the adult and age values
 * set through the two setters, and hands it to a callback if one was given. It then writes the
 * values onto the user info and forwards that to the plugin system. Other types are only logged.
 */
package com.quicksdk.apiadapter.qinghuagame;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.apiadapter.IExtendAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter {
    /**
     * Copied from ActivityAdapter.TAG when the singleton is built, so it stays empty if that
     * happens before onApplicationInit.
     */
    private final String TAG = ActivityAdapter.TAG;
    private boolean adultChannel = false;
    /**
     * Stays -1 until setAgeChannel is called, and getVerifiedInfo reports that -1 as the age.
     */
    private int ageChannel = -1;

    public void setAdultChannel(boolean adult) {
        this.adultChannel = adult;
        Log.d(this.TAG, "adultChannel=======" + adult);
    }

    public void setAgeChannel(int age) {
        this.ageChannel = age;
        Log.d(this.TAG, "ageChannel=======" + age);
    }

    @Override
    public String callFunction(Activity act, int funcType) {
        Log.d(this.TAG, "callFunction&&&&&&&&&&&&&&&&you use funcType===" + funcType);
        if (funcType == 105) {
            getVerifiedInfo(act, null);
        }
        // The empty string is returned for every type, 105 included.
        return "";
    }

    @Override
    public boolean isFunctionSupported(int funcType) {
        Log.d(this.TAG, "isSupportedFunc&&&&&&&&&&&&&&&&funcType===" + funcType);
        if (funcType == 105) {
            return true;
        }
        return false;
    }

    private static class AdapterHolder {
        private static ExtendAdapter adapter = new ExtendAdapter();

        private AdapterHolder() {
        }
    }

    public static ExtendAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    private void getVerifiedInfo(final Activity act, final BaseCallBack callBack) {
        JSONObject json = new JSONObject();
        // Fixed at true; no code path changes it.
        boolean resumeGame = true;
        boolean adult = this.adultChannel;
        int age = this.ageChannel;
        // A JSONException is swallowed, and the JSON keeps whichever keys were added before it.
        try {
            json.put("uid", UserAdapter.getInstance().getUserInfo(act).getUID());
            json.put("age", age);
            json.put("realName", adult);
            json.put("resumeGame", resumeGame);
            json.put("other", "");
        } catch (JSONException e) {
        }
        String msg = json.toString();
        if (callBack != null) {
            Log.d(this.TAG, msg);
            callBack.onSuccess(json);
        }
        // adult becomes "1" or "0", and age becomes its decimal text, so an unset age is stored as
        // "-1".
        UserAdapter.getInstance().getUserInfo(act).setRealName(adult ? "1" : "0");
        UserAdapter.getInstance().getUserInfo(act).setAge(age + "");
        // Passes the updated user info to plugin 10086, whether or not a callback was given.
        Extend.getInstance().callPlugin(act, 10086, UserAdapter.getInstance().getUserInfo(act));
    }

    @Override
    public void callFunctionWithParams(Activity act, int funcType, Object... args) {
        Log.d(this.TAG, "callFunctionWithParams&&&&&&&&&&&&&&&&you use funcType===" + funcType);
        if (funcType == 105) {
            getVerifiedInfo(act, null);
        }
    }

    @Override
    public void callFunctionWithParamsCallBack(Activity act, int funcType, BaseCallBack callBack, Object... args) {
        Log.d(this.TAG, "callFunctionWithParamsCallBack&&&&&&&&&&&&&&&&you use funcType===" + funcType);
        if (funcType == 105) {
            getVerifiedInfo(act, callBack);
        }
    }
}
