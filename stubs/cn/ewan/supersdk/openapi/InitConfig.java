package cn.ewan.supersdk.openapi;

/** Part of the stand-in for the sign-in and payment SDK (see SDKManager): only the members the game calls. */
public class InitConfig {
    final String appId, signKey, packetId;
    String channelId;
    boolean landscape;

    public InitConfig(String appId, String signKey, String packetId) {
        this.appId = appId;
        this.signKey = signKey;
        this.packetId = packetId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }
}
