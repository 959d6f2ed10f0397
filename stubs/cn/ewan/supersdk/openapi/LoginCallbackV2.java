package cn.ewan.supersdk.openapi;

/** Part of the stand-in for the sign-in and payment SDK (see SDKManager): only the members the game calls. */
public interface LoginCallbackV2 {
    void onLoginSuccess(UserData userData);

    void onLoginCancel();

    void onLoginFailed(ErrorInfo errorInfo);

    void onLogout();

    void onSwitchAccountSuccess(UserData userData);
}
