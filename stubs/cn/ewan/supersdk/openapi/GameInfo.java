package cn.ewan.supersdk.openapi;

/** Part of the stand-in for the sign-in and payment SDK (see SDKManager): only the members the game calls. */
public class GameInfo {
    int eventType;
    String extend;
    RoleInfo roleInfo;

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }
}
