/*
 * Holds one String per lifecycle callback, split into application-level entries and activity-level
 * entries, plus one entry for whether the role report succeeded. The type has no behaviour of its
 * own. Every field starts as null, each setter stores its argument unchanged, and the matching
 * getter hands it back. So whatever the strings mean is decided by the code that fills and reads
 * the bean. It implements Serializable without declaring a serialVersionUID, so Java computes the
 * stream identifier from the class shape, and adding, removing or renaming a field changes it.
 */
package ppkk.hnxd.pksuper.protocol.bean;

import java.io.Serializable;

/**
 * <p> PPKK 检测生命周期的参数实体类
 *     -------------------------------------
 */

public class PKCheckLifeCycleBean implements Serializable {
    /**
     * 检测角色是否上报成功
     */
    private String reportedRoleInfo;

    /**
     * These four app-prefixed fields line up with the four Application hooks that PkApplication
     * overrides: onCreate, onAttachBaseContext, onConfigurationChanged and onTerminate.
     */
    private String appOnCreate;
    private String appAttachBaseContext;
    private String appOnConfigurationChanged;
    private String appOnTerminate;


    /**
     * Of these sixteen activity fields, twelve share a name with a method of the listener that
     * PkApplication registers. onAttachedToWindow, onRestoreInstanceState, onSaveInstanceState and
     * onRequestPermissionsResult have no exact counterpart there.
     */
    private String onCreate;
    private String onStart;
    private String onResume;
    private String onPause;
    private String onStop;
    private String onDestroy;
    private String onRestart;
    private String onNewIntent;
    private String onBackPressed;
    private String onKeyDown;
    private String onAttachedToWindow;
    /**
     * Note the plural Permissions here. The listener method in PkApplication is spelled
     * onRequestPermissionResult, so a text search for one spelling misses the other.
     */
    private String onRequestPermissionsResult;
    private String onRestoreInstanceState;
    private String onSaveInstanceState;
    private String onActivityResult;
    private String onConfigurationChanged;

    /**
     * Returns null until setReportedRoleInfo has been called, because nothing in the bean assigns
     * a default.
     */
    public String getReportedRoleInfo() {
        return reportedRoleInfo;
    }

    /**
     * Overwrites any earlier value with no merge or history, so the last report wins; null and
     * empty strings are stored as given.
     */
    public void setReportedRoleInfo(String reportedRoleInfo) {
        this.reportedRoleInfo = reportedRoleInfo;
    }

    /**
     * Like every accessor below, this one does no checking or conversion; it returns exactly what
     * the matching setter last stored, or null.
     */
    public String getAppOnCreate() {
        return appOnCreate;
    }

    public void setAppOnCreate(String appOnCreate) {
        this.appOnCreate = appOnCreate;
    }

    public String getAppAttachBaseContext() {
        return appAttachBaseContext;
    }

    public void setAppAttachBaseContext(String appAttachBaseContext) {
        this.appAttachBaseContext = appAttachBaseContext;
    }

    public String getAppOnConfigurationChanged() {
        return appOnConfigurationChanged;
    }

    public void setAppOnConfigurationChanged(String appOnConfigurationChanged) {
        this.appOnConfigurationChanged = appOnConfigurationChanged;
    }

    public String getAppOnTerminate() {
        return appOnTerminate;
    }

    public void setAppOnTerminate(String appOnTerminate) {
        this.appOnTerminate = appOnTerminate;
    }

    public String getOnCreate() {
        return onCreate;
    }

    public void setOnCreate(String onCreate) {
        this.onCreate = onCreate;
    }

    public String getOnStart() {
        return onStart;
    }

    public void setOnStart(String onStart) {
        this.onStart = onStart;
    }

    public String getOnResume() {
        return onResume;
    }

    public void setOnResume(String onResume) {
        this.onResume = onResume;
    }

    public String getOnPause() {
        return onPause;
    }

    public void setOnPause(String onPause) {
        this.onPause = onPause;
    }

    public String getOnStop() {
        return onStop;
    }

    public void setOnStop(String onStop) {
        this.onStop = onStop;
    }

    public String getOnDestroy() {
        return onDestroy;
    }

    public void setOnDestroy(String onDestroy) {
        this.onDestroy = onDestroy;
    }

    public String getOnRestart() {
        return onRestart;
    }

    public void setOnRestart(String onRestart) {
        this.onRestart = onRestart;
    }

    public String getOnNewIntent() {
        return onNewIntent;
    }

    public void setOnNewIntent(String onNewIntent) {
        this.onNewIntent = onNewIntent;
    }

    public String getOnBackPressed() {
        return onBackPressed;
    }

    public void setOnBackPressed(String onBackPressed) {
        this.onBackPressed = onBackPressed;
    }

    public String getOnKeyDown() {
        return onKeyDown;
    }

    public void setOnKeyDown(String onKeyDown) {
        this.onKeyDown = onKeyDown;
    }

    public String getOnAttachedToWindow() {
        return onAttachedToWindow;
    }

    public void setOnAttachedToWindow(String onAttachedToWindow) {
        this.onAttachedToWindow = onAttachedToWindow;
    }

    public String getOnRequestPermissionsResult() {
        return onRequestPermissionsResult;
    }

    public void setOnRequestPermissionsResult(String onRequestPermissionsResult) {
        this.onRequestPermissionsResult = onRequestPermissionsResult;
    }

    public String getOnRestoreInstanceState() {
        return onRestoreInstanceState;
    }

    public void setOnRestoreInstanceState(String onRestoreInstanceState) {
        this.onRestoreInstanceState = onRestoreInstanceState;
    }

    public String getOnSaveInstanceState() {
        return onSaveInstanceState;
    }

    public void setOnSaveInstanceState(String onSaveInstanceState) {
        this.onSaveInstanceState = onSaveInstanceState;
    }

    public String getOnActivityResult() {
        return onActivityResult;
    }

    public void setOnActivityResult(String onActivityResult) {
        this.onActivityResult = onActivityResult;
    }

    public String getOnConfigurationChanged() {
        return onConfigurationChanged;
    }

    public void setOnConfigurationChanged(String onConfigurationChanged) {
        this.onConfigurationChanged = onConfigurationChanged;
    }
}
