package cn.ewan.supersdk.openapi;

/** Part of the stand-in for the sign-in and payment SDK (see SDKManager): only the members the game calls. */
public interface InitCallback {
    void onInitSuccess(InitData initData);

    void onInitFailed(ErrorInfo errorInfo);
}
