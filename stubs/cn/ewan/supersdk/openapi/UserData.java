package cn.ewan.supersdk.openapi;

/** Part of the stand-in for the sign-in and payment SDK (see SDKManager): only the members the game calls. */
public class UserData {
    String openId, token;
    long timestamp;

    public String getOpenId() {
        return openId;
    }

    public String getAreaId() {
        return "";
    }

    public String getSign() {
        return "";
    }

    public String getToken() {
        return token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUsername() {
        return "";
    }

    public String getBirthday() {
        return "";
    }

    public int getGender() {
        return 0;
    }

    public boolean isAuth() {
        return false;
    }

    public boolean isGuest() {
        return true;
    }

    public boolean isStart() {
        return false;
    }

    public String getJsonExtra() {
        return "";
    }
}
