package cn.ewan.supersdk.openapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the sign-in and payment SDK, which is not rebuilt here: only the members that the
 * game calls. Each call is written to the log (tag "SDKManager") with its arguments, and what it
 * answers is computed from what it was given. Sign-in gives a guest account. Payment answers
 * unpaid; only a test's own call to completePayments makes it complete.
 */
public class SDKManager {
    private static final String TAG = "SDKManager";
    private static SDKManager instance;

    private InitConfig initConfig;
    private LoginCallbackV2 loginCallback;
    private boolean paymentsComplete;

    public static SDKManager getInstance() {
        if (instance == null)
            instance = new SDKManager();
        return instance;
    }

    /** For tests only: whether pay completes instead of answering unpaid. */
    public void completePayments(boolean complete) {
        paymentsComplete = complete;
    }

    public void onCreate(Activity activity) {
        log("onCreate", activity);
    }

    public void onStart(Activity activity) {
        log("onStart", activity);
    }

    public void onRestart(Activity activity) {
        log("onRestart", activity);
    }

    public void onPause(Activity activity) {
        log("onPause", activity);
    }

    public void onResume(Activity activity) {
        log("onResume", activity);
    }

    public void onStop(Activity activity) {
        log("onStop", activity);
    }

    public void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent", activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", activity, requestCode, resultCode, data);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        log("onWindowFocusChanged", activity, hasFocus);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", activity, requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        log("onSaveInstanceState", activity, outState);
    }

    public void onBackPressed(Activity activity) {
        log("onBackPressed", activity);
    }

    public void init(Activity activity, InitConfig config, InitCallback callback) {
        // The sign key is left out of the log, as the game leaves it out of its own.
        log("init", activity, config.appId, config.packetId, config.channelId, config.landscape);
        if (TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(config.signKey) || TextUtils.isEmpty(config.packetId)) {
            callback.onInitFailed(new ErrorInfo(-1, "appId, signKey and packetId are required"));
            return;
        }
        initConfig = config;
        InitData data = new InitData();
        data.appId = config.appId;
        data.channelId = config.channelId;
        callback.onInitSuccess(data);
    }

    public void login(Activity activity, LoginCallbackV2 callback) {
        log("login", activity);
        if (initConfig == null) {
            callback.onLoginFailed(new ErrorInfo(-1, "not initialized"));
            return;
        }
        loginCallback = callback;
        callback.onLoginSuccess(newGuest());
    }

    public void logout(Activity activity) {
        log("logout", activity);
        if (loginCallback != null)
            loginCallback.onLogout();
    }

    public void exit(Activity activity, ExitCallback callback) {
        log("exit", activity);
        callback.onShowExitDialog();
    }

    public void pay(Activity activity, OrderInfo orderInfo, PaymentCallbackV2 callback) {
        log("pay", activity, orderInfo);
        if (paymentsComplete)
            callback.onPaymentCompleted();
        else
            callback.onPaymentFailed(new ErrorInfo(-3, "unpaid"));
    }

    public void reportGameInfo(Activity activity, GameInfo gameInfo) {
        log("reportGameInfo", activity, gameInfo);
    }

    public void reportBDCustomEvent(Activity activity, String key, Map<String, Object> params) {
        log("reportBDCustomEvent", activity, key, params);
    }

    public void releaseSDK(Activity activity) {
        log("releaseSDK", activity);
        initConfig = null;
        loginCallback = null;
    }

    public DataInfo getDataInfo() {
        log("getDataInfo");
        DataInfo info = new DataInfo();
        if (initConfig != null) {
            info.appId = initConfig.appId;
            info.channelId = initConfig.channelId;
        }
        return info;
    }

    public String getOAID() {
        log("getOAID");
        return "";
    }

    public int getSDKVersionCode() {
        log("getSDKVersionCode");
        return 1;
    }

    public boolean isSwitchAccountSupported(Activity activity) {
        log("isSwitchAccountSupported", activity);
        return true;
    }

    public boolean isUserCenterSupported(Activity activity) {
        log("isUserCenterSupported", activity);
        return true;
    }

    /** The user centre switches to a new guest account. */
    public void enterUserCenter(Activity activity, RoleInfo roleInfo) {
        log("enterUserCenter", activity, roleInfo);
        if (loginCallback != null)
            loginCallback.onSwitchAccountSuccess(newGuest());
    }

    private static UserData newGuest() {
        UserData user = new UserData();
        user.openId = UUID.randomUUID().toString();
        user.token = UUID.randomUUID().toString();
        user.timestamp = System.currentTimeMillis();
        return user;
    }

    private static void log(String call, Object... args) {
        StringBuilder text = new StringBuilder(call).append('(');
        for (int i = 0; i < args.length; i++)
            describe(text.append(i == 0 ? "" : ", "), args[i]);
        Log.i(TAG, text.append(')').toString());
    }

    /** This package's data objects are written field by field; anything else as its text. */
    private static void describe(StringBuilder text, Object value) {
        if (value == null || value.getClass().getPackage() != SDKManager.class.getPackage()) {
            text.append(value);
            return;
        }
        text.append('{');
        for (Field field : value.getClass().getDeclaredFields()) {
            try {
                describe(text.append(field.getName()).append('='), field.get(value));
            } catch (IllegalAccessException e) {
                text.append('?');
            }
            text.append(' ');
        }
        text.append('}');
    }
}
