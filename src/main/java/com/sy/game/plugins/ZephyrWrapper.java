/*
 * Bridges a Unity game and the SDKManager SDK on Android. Activity lifecycle events are forwarded
 * unchanged, and Unity-facing methods run init, login, payment, exit, reporting and user-center
 * calls against UnityPlayer.currentActivity. Parameters arrive as JSON strings, and private
 * converters turn them into SDK objects; empty or unparsable input is logged and the call is
 * dropped, except pay, which also reports a failure. SDK results come back through callbacks,
 * which pass an event name and, usually, a JSON payload to the inherited send2Unity. When
 * serialization throws JSONException, the payload is an empty string.
 */
package com.sy.game.plugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ewan.supersdk.openapi.DataInfo;
import cn.ewan.supersdk.openapi.ErrorInfo;
import cn.ewan.supersdk.openapi.ExitCallback;
import cn.ewan.supersdk.openapi.GameInfo;
import cn.ewan.supersdk.openapi.InitCallback;
import cn.ewan.supersdk.openapi.InitConfig;
import cn.ewan.supersdk.openapi.InitData;
import cn.ewan.supersdk.openapi.LoginCallbackV2;
import cn.ewan.supersdk.openapi.OrderInfo;
import cn.ewan.supersdk.openapi.PaymentCallbackV2;
import cn.ewan.supersdk.openapi.RoleInfo;
import cn.ewan.supersdk.openapi.SDKManager;
import cn.ewan.supersdk.openapi.UserData;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZephyrWrapper extends APluginWrapper {

    /**
     * Shared singleton, assigned both by getInstance and by every constructor call.
     */
    private static ZephyrWrapper instance;

    public static ZephyrWrapper getInstance() {

        if (instance == null) {
            instance = new ZephyrWrapper();
        }

        return instance;
    }

    /**
     * The constructor is public and overwrites instance, so getInstance returns whichever wrapper
     * was constructed last.
     */
    public ZephyrWrapper() {
        // TAG and UNITY_OBJECT are inherited fields that this wrapper fills in.
        TAG = "EWAN_SDK_WRAPPER";
        UNITY_OBJECT = "Zephyr_GameObject";
        instance = this;
    }

    /**
     * Each lifecycle override passes its arguments straight to the SDKManager singleton; onCreate
     * drops savedInstanceState because the SDK call takes only the Activity.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        SDKManager.getInstance().onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        SDKManager.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        SDKManager.getInstance().onRestart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        SDKManager.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        SDKManager.getInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        SDKManager.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        SDKManager.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        SDKManager.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SDKManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        SDKManager.getInstance().onWindowFocusChanged(activity, hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        SDKManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        SDKManager.getInstance().onSaveInstanceState(activity, outState);
    }

    @Override
    public void onBackPressed(Activity activity) {
        SDKManager.getInstance().onBackPressed(activity);
    }

    public void init(String appId, String signKey, String packetId) {
        // The shorter overload uses an empty channel id.
        init(appId, signKey, packetId, "");
    }

    public void init(String appId, String signKey, String packetId, String channelId) {
        InitConfig config = new InitConfig(appId, signKey, packetId);
        config.setChannelId(channelId);
        // Orientation is always set to landscape, whatever the caller passes.
        config.setLandscape(true);//设置横竖屏
        // The sign key is masked so it never appears in the debug log.
        logD("init with args: appId: " + appId + ", signKey: ***, packetId: " + packetId + ", channelId: " + channelId);
        // The result reaches Unity only through this callback, as OnInitSuccess with InitData
        // fields or OnInitFailed with code and msg.
        SDKManager.getInstance().init(UnityPlayer.currentActivity, config, new InitCallback() {
            @Override
            public void onInitSuccess(InitData initData) {
                send2Unity("OnInitSuccess", toJson(initData));
            }

            @Override
            public void onInitFailed(ErrorInfo errorInfo) {
                send2Unity("OnInitFailed", toJson(errorInfo));
            }
        });
    }

    public void login() {
        // This one callback object also receives logout and account-switch events, so Unity hears
        // about them through the handlers registered here.
        SDKManager.getInstance().login(UnityPlayer.currentActivity, new LoginCallbackV2() {
            @Override
            public void onLoginSuccess(UserData userData) {
                send2Unity("OnLoginSuccess", toJson(userData));
            }

            @Override
            public void onLoginCancel() {
                // Cancel and logout carry no payload, only the event name.
                send2Unity("OnLoginCancel");
            }

            @Override
            public void onLoginFailed(ErrorInfo errorInfo) {
                send2Unity("OnLoginFailed", toJson(errorInfo));
            }

            @Override
            public void onLogout() {
                send2Unity("OnLogout");
            }

            @Override
            public void onSwitchAccountSuccess(UserData userData) {
                send2Unity("OnSwitchAccountSuccess", toJson(userData));
            }
        });
    }

    public void logout() {
        // Nothing is sent to Unity from here; any logout notice would come through the onLogout
        // handler registered in login.
        SDKManager.getInstance().logout(UnityPlayer.currentActivity);
    }

    public void exit() {
        // Two outcomes are forwarded: the SDK shows its own exit dialog, or the game is told to
        // exit.
        SDKManager.getInstance().exit(UnityPlayer.currentActivity, new ExitCallback() {
            @Override
            public void onShowExitDialog() {
                send2Unity("OnShowExitDialog");
            }

            @Override
            public void onExitGame() {
                send2Unity("OnExitGame");
            }
        });
    }

    public void pay(String payParams) {
        OrderInfo orderInfo = toOrderInfo(payParams);
        // toOrderInfo returns null for an empty string or text that is not valid JSON, so Unity
        // gets a failure with code -1 and the SDK is never called.
        if (orderInfo == null) {
            logE("pay invalid params");
            send2Unity("OnPaymentFailed", toJson(new ErrorInfo(-1, "invalid params")));
            return;
        }

        SDKManager.getInstance().pay(UnityPlayer.currentActivity, orderInfo, new PaymentCallbackV2() {
            @Override
            public void onPaymentCompleted() {
                send2Unity("OnPaymentCompleted");
            }

            @Override
            public void onPaymentCanceled() {
                // Cancellation gets a local ErrorInfo with code -2, so Unity receives a code for
                // cancel just as it does for failure.
                send2Unity("OnPaymentCanceled", toJson(new ErrorInfo(-2, "canceled")));
            }

            @Override
            public void onPaymentFailed(ErrorInfo errorInfo) {
                send2Unity("OnPaymentFailed", toJson(errorInfo));
            }
        });
    }

    public void reportGameInfo(String params) {
        GameInfo gameInfo = toGameInfo(params);
        // Null when the JSON is empty or invalid, or when eventType is missing or not an integer;
        // the report is then skipped with no event sent to Unity.
        if (gameInfo == null) {
            logE("reportGameInfo invalid params");
            return;
        }
        SDKManager.getInstance().reportGameInfo(UnityPlayer.currentActivity, gameInfo);
    }

    public void reportCheckpoint(long checkpointId, String checkpointName, String isfirst, String para1, String para2, String para3) {
        // Builds a fixed "checkpoint" event; step is stored as a boxed Long and is_first stays a
        // string.
        Map<String, Object> params = new HashMap<>();
        params.put("step", checkpointId);
        params.put("desc", checkpointName);
        params.put("is_first", isfirst);
        params.put("logtype", "_GAMES_");
        // Optional parameters are added only in order: para2 needs a non-empty para1 and para3
        // needs a non-empty para2. For example, para1 "", para2 "x" sends neither; para1 "a",
        // para2 "", para3 "c" sends only para1.
        if (!TextUtils.isEmpty(para1)) {
            params.put("para1", para1);
            if (!TextUtils.isEmpty(para2)) {
                params.put("para2", para2);
                if (!TextUtils.isEmpty(para3)) {
                    params.put("para3", para3);
                }
            }
        }
        SDKManager.getInstance().reportBDCustomEvent(UnityPlayer.currentActivity, "checkpoint", params);
    }

    public void reportBDCustomEvent(String key, String params) {
        Map<String, Object> paramsMap = toHashMap(params);
        // Null for empty or invalid JSON, in which case the event is dropped.
        if (paramsMap == null) {
            logE("reportBDCustomEvent invalid params");
            return;
        }
        SDKManager.getInstance().reportBDCustomEvent(UnityPlayer.currentActivity, key, paramsMap);
    }

    public void release() {
        SDKManager.getInstance().releaseSDK(UnityPlayer.currentActivity);
    }

    public String getDataInfo() {
        // Seven DataInfo fields are copied into a flat JSON object under fixed key names.
        DataInfo dataInfo = SDKManager.getInstance().getDataInfo();
        try {
            JSONObject json = new JSONObject();
            json.put("appId", dataInfo.getAppId());
            json.put("channelId", dataInfo.getChannelId());
            json.put("sc", dataInfo.getSc());
            json.put("extc", dataInfo.getExtc());
            json.put("biz", dataInfo.getBiz());
            json.put("did", dataInfo.getDid());
            json.put("uaPlatType", dataInfo.getUaPlatType());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when a put throws JSONException; Unity then gets an empty string.
        return "";
    }

    public String getOAID() {
        return SDKManager.getInstance().getOAID();
    }

    public int getSDKVersionCode() {
        return SDKManager.getInstance().getSDKVersionCode();
    }

    /**
     * Both capability queries return the SDK's answer for the current Activity as-is.
     */
    public boolean isSwitchAccountSupported() {
        return SDKManager.getInstance().isSwitchAccountSupported(UnityPlayer.currentActivity);
    }

    public boolean isUserCenterSupported() {
        return SDKManager.getInstance().isUserCenterSupported(UnityPlayer.currentActivity);
    }

    public void enterUserCenter(String roleInfoParams) {
        RoleInfo roleInfo = toRoleInfo(roleInfoParams);
        // A role is required here; an empty or unparsable string skips the user-center call.
        if (roleInfo == null) {
            logE("enterUserCenter invalid params");
            return;
        }
        SDKManager.getInstance().enterUserCenter(UnityPlayer.currentActivity, roleInfo);
    }

    /**
     * Copies top-level keys as org.json returns them, so nested objects stay as JSONObject or
     * JSONArray, numbers keep their boxed type, and a JSON null becomes JSONObject.NULL. Any parse
     * error is caught and yields null.
     */
    private static Map<String, Object> toHashMap(String json) {
        if (TextUtils.isEmpty(json)) return null;

        try {
            JSONObject jObj = new JSONObject(json);
            Map<String, Object> retMap = new HashMap<>();
            Iterator<String> keys = jObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jObj.get(key);
                retMap.put(key, value);
            }
            return retMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static GameInfo toGameInfo(String json) {
        if (TextUtils.isEmpty(json)) return null;

        try {
            JSONObject jObj = new JSONObject(json);
            GameInfo gameInfo = new GameInfo();
            // eventType is the only required key: getInt throws when it is absent or not numeric,
            // and the catch turns that into a null GameInfo.
            gameInfo.setEventType(jObj.getInt("eventType"));
            gameInfo.setExtend(jObj.optString("extend"));
            // optString returns "" when roleInfo is absent, which makes toRoleInfo return null. A
            // nested object comes back as its JSON text, which toRoleInfo parses again.
            RoleInfo roleInfo = toRoleInfo(jObj.optString("roleInfo"));
            gameInfo.setRoleInfo(roleInfo);
            return gameInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static OrderInfo toOrderInfo(String json) {
        if (TextUtils.isEmpty(json)) return null;

        try {
            JSONObject jObj = new JSONObject(json);
            OrderInfo orderInfo = new OrderInfo();
            // Every string field defaults to "" when absent, so {"amount":"6","productId":"p1"}
            // gives orderNo "", sign "", count 1 and a null role.
            orderInfo.setAmount(jObj.optString("amount"));
            orderInfo.setOrderNo(jObj.optString("orderNo"));
            orderInfo.setProductId(jObj.optString("productId"));
            orderInfo.setProductName(jObj.optString("productName"));
            orderInfo.setSign(jObj.optString("sign"));
            // productCount falls back to 1 when it is missing or cannot be read as a number.
            orderInfo.setProductCount(jObj.optLong("productCount", 1));
            orderInfo.setExtend(jObj.optString("extend"));
            RoleInfo roleInfo = toRoleInfo(jObj.optString("roleInfo"));
            orderInfo.setRoleInfo(roleInfo);
            return orderInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Every key is optional and non-string values become text, so a roleLevel of 30 is stored as
     * "30"; only an empty string or invalid JSON yields null.
     */
    private static RoleInfo toRoleInfo(String json) {
        if (TextUtils.isEmpty(json)) return null;

        try {
            JSONObject jObj = new JSONObject(json);
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setServerId(jObj.optString("serverId"));
            roleInfo.setServerName(jObj.optString("serverName"));
            roleInfo.setRoleId(jObj.optString("roleId"));
            roleInfo.setRoleName(jObj.optString("roleName"));
            roleInfo.setRoleLevel(jObj.optString("roleLevel"));
            roleInfo.setRoleVipLevel(jObj.optString("roleVipLevel"));
            roleInfo.setRoleCreateTime(jObj.optString("roleCreateTime"));
            roleInfo.setProperties(jObj.optString("properties"));
            roleInfo.setCombatValue(jObj.optString("combatValue"));
            // The JSON key is gameVersion, while the setter is setGameResVersion.
            roleInfo.setGameResVersion(jObj.optString("gameVersion"));
            return roleInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Flattens login data for Unity. Booleans stay JSON booleans, and extra takes whatever
     * getJsonExtra returns.
     */
    private static String toJson(UserData userData) {
        try {
            JSONObject json = new JSONObject();
            json.put("openId", userData.getOpenId());
            json.put("areaId", userData.getAreaId());
            json.put("sign", userData.getSign());
            json.put("token", userData.getToken());
            json.put("timestamp", userData.getTimestamp());
            json.put("username", userData.getUsername());
            json.put("birthday", userData.getBirthday());
            json.put("gender", userData.getGender());
            json.put("isAuth", userData.isAuth());
            json.put("isGuest", userData.isGuest());
            json.put("isStart", userData.isStart());
            json.put("extra", userData.getJsonExtra());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Serializes the init result, including the privacy and user-agreement URLs the SDK reports.
     */
    private static String toJson(InitData initData) {
        try {
            JSONObject json = new JSONObject();
            json.put("appId", initData.getAppId());
            json.put("areaId", initData.getAreaId());
            json.put("channelId", initData.getChannelId());
            json.put("privacyUrl", initData.getPrivacyUrl());
            json.put("userAgreementUrl", initData.getUserAgreementUrl());
            json.put("auditType", initData.getAuditType());
            json.put("userIPArea", initData.getUserIPArea());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Error payloads carry only two keys, code and msg. The same shape is used for the local -1
     * and -2 errors built in pay.
     */
    private static String toJson(ErrorInfo errorInfo) {
        try {
            JSONObject json = new JSONObject();
            json.put("code", errorInfo.getErrorCode());
            json.put("msg", errorInfo.getErrorMsg());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

}
