/*
 * Forwards Android activity lifecycle events to the PPKKSDK channel SDK and logs each one under a
 * tag built from the configured channel name. onApplicationInit must run first, because it stores
 * the application context that getResId uses and sets the shared TAG that the other adapters copy.
 * The activity from onCreate or onResume is remembered, so permission and configuration callbacks,
 * which receive no activity, can still pass one on. Those callbacks are dropped until an activity
 * has been stored. A single instance is handed out through a lazily loaded holder class.
 */
package com.quicksdk.apiadapter.qinghuagame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;

import ppkk.PPKKSDK;

public class ActivityAdapter implements IActivityAdapter {
    /**
     * Static so that getResId can work without an instance; it is set in onApplicationInit and
     * cleared in onDestroy.
     */
    private static Context mContext;
    /**
     * Empty until onApplicationInit runs, and the other adapters copy it when their own instances
     * are built.
     */
    public static String TAG = "";
    private Activity mActivity = null;

    /**
     * Looks up a resource id by name and type in the application package, and Android returns 0
     * when no such resource exists. It needs mContext to be set, so it only works between
     * onApplicationInit and onDestroy.
     */
    public static int getResId(String resName, String resType) {
        return mContext.getResources().getIdentifier(resName, resType, mContext.getPackageName());
    }

    @Override
    public void onApplicationInit(Context context) {
        mContext = context;
        TAG = "channel." + AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
        Log.i(TAG, "onApplicationInit");
    }

    @Override
    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
        // The channel SDK gets a new, empty Bundle rather than any saved instance state.
        PPKKSDK.onCreate(activity, new Bundle());
        this.mActivity = activity;
    }

    @Override
    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
        PPKKSDK.onStart();
    }

    @Override
    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
        PPKKSDK.onResume();
        // Stored here as well, so the field follows the activity most recently resumed.
        this.mActivity = activity;
    }

    @Override
    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
        PPKKSDK.onPause();
    }

    @Override
    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
        PPKKSDK.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reads the field once into a local, so the null check and the call use the same
        // reference.
        Activity activity = this.mActivity;
        if (activity != null) {
            PPKKSDK.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Activity activity = this.mActivity;
        if (activity != null) {
            PPKKSDK.onConfigurationChanged(activity, newConfig);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public ClassLoader getClassLoader() {
        return null;
    }

    @Override
    public Resources getResources() {
        return null;
    }

    @Override
    public void startActivity(Intent intent) {
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
    }

    @Override
    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
        PPKKSDK.onRestart();
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
        // The static context is dropped before the channel SDK shuts down, so getResId cannot be
        // used after this point.
        mContext = null;
        PPKKSDK.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
        PPKKSDK.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        PPKKSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    public static ActivityAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    /**
     * Holder idiom: the JVM builds the instance the first time getInstance touches this class, and
     * class-initialisation locking makes sure it happens only once.
     */
    private static class AdapterHolder {
        private static ActivityAdapter adapter = new ActivityAdapter();

        private AdapterHolder() {
        }
    }
}
