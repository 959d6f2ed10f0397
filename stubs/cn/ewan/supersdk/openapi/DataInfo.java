package cn.ewan.supersdk.openapi;

/** Part of the stand-in for the sign-in and payment SDK (see SDKManager): only the members the game calls. */
public class DataInfo {
    String appId, channelId;

    public String getAppId() {
        return appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getSc() {
        return "";
    }

    public String getExtc() {
        return "";
    }

    public String getBiz() {
        return "";
    }

    public String getDid() {
        return "";
    }

    public String getUaPlatType() {
        return "";
    }
}
