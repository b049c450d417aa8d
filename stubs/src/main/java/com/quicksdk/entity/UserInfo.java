// Stand-in for the host framework's (QuickSDK) signed-in user record, for building and running this SDK here; not shipped.
package com.quicksdk.entity;

public class UserInfo {
    private String uid;
    private String userName;
    private String token;
    private String platformUid;
    private String realName;
    private String age;

    public String getUID() {
        return uid;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPlatformUid() {
        return platformUid;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
