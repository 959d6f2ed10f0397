package cn.ewan.supersdk.openapi;

/** Part of the stand-in for the sign-in and payment SDK (see SDKManager): only the members the game calls. */
public class InitData {
    String appId, channelId;

    public String getAppId() {
        return appId;
    }

    public String getAreaId() {
        return "";
    }

    public String getChannelId() {
        return channelId;
    }

    public String getPrivacyUrl() {
        return "";
    }

    public String getUserAgreementUrl() {
        return "";
    }

    public int getAuditType() {
        return 0;
    }

    public String getUserIPArea() {
        return "";
    }
}
