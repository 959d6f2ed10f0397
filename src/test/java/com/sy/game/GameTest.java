/*
 * Starts MainActivity with Robolectric, then calls ZephyrWrapper and Api as the Unity side would.
 * Each test checks two trails: the messages sent to the Unity object, read from the log tag Unity,
 * and the calls the SDK got, read from the log tag SDKManager as name(args) strings. startGame
 * clears the wrapper, the payment mode and the logs before each test, so earlier tests can't leak
 * state. Other tests cover device info, market and group links, and the relaunch alarm that
 * Api.Reboot schedules.
 */
package com.sy.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import cn.ewan.supersdk.openapi.SDKManager;

import com.sy.game.plugins.ZephyrWrapper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The game's jobs, run as Unity runs them: MainActivity started, then the wrapper and Api called. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private ActivityController<MainActivity> game;
    private ZephyrWrapper sdk;

    @Before
    public void startGame() {
        // setup runs create, start and resume; ShadowLog.reset then wipes their SDK calls.
        game = Robolectric.buildActivity(MainActivity.class).setup();
        sdk = ZephyrWrapper.getInstance();
        // The wrapper is one shared instance. release is called so each test starts uninitialised,
        // which the login test relies on.
        sdk.release();
        // Payments stay unpaid unless a test turns completion on.
        SDKManager.getInstance().completePayments(false);
        // Clearing the log here is why lifecycleReachesTheSdk's list starts at onPause.
        ShadowLog.reset();
    }

    /** What the Unity object received, as "Method: message". */
    static List<String> unity() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            messages.add(item.msg.substring("Zephyr_GameObject.".length()));
        return messages;
    }

    static String last(List<String> messages) {
        // Throws IndexOutOfBoundsException if nothing was logged, which fails the test.
        return messages.get(messages.size() - 1);
    }

    /** The calls the SDK received, with their arguments. */
    private static List<String> sdkCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDKManager"))
            calls.add(item.msg);
        return calls;
    }

    private static JSONObject body(String message) throws Exception {
        // Parses what follows the first colon and space: OnInitSuccess: {...} gives {...}.
        return new JSONObject(message.substring(message.indexOf(": ") + 2));
    }

    @Test
    public void lifecycleReachesTheSdk() {
        // Each step is a real activity callback, so the order in sdkCalls has to match it.
        game.pause().stop().restart().resume().windowFocusChanged(true).newIntent(new Intent()).saveInstanceState(new android.os.Bundle());
        game.get().onRequestPermissionsResult(7, new String[0], new int[0]);
        game.get().onActivityResult(8, 0, null);
        game.get().onBackPressed();
        game.pause().stop().destroy();
        List<String> names = new ArrayList<>();
        for (String call : sdkCalls())
            names.add(call.substring(0, call.indexOf('(')));
        // restart runs onRestart and then onStart before resume. onCreate and the first start and
        // resume were already cleared in startGame.
        assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onWindowFocusChanged", "onNewIntent",
                "onSaveInstanceState", "onRequestPermissionsResult", "onActivityResult", "onBackPressed", "onPause", "onStop", "onDestroy"), names);
    }

    @Test
    public void initAnswersUnity() throws Exception {
        // The four-argument init carries a channel id, which comes back in the success body.
        sdk.init("app1", "key", "10000", "ch");
        JSONObject data = body(last(unity()));
        assertTrue(last(unity()).startsWith("OnInitSuccess: "));
        assertEquals("app1", data.getString("appId"));
        assertEquals("ch", data.getString("channelId"));

        // An empty app id makes init fail even though the other values are present.
        sdk.init("", "key", "10000");
        assertTrue(last(unity()).startsWith("OnInitFailed: "));
    }

    @Test
    public void loginNeedsInitThenLogoutAndUserCenterAnswerThroughIt() throws Exception {
        // Before any init, login is refused.
        sdk.login();
        assertTrue(last(unity()).startsWith("OnLoginFailed: "));

        sdk.init("app1", "key", "10000");
        sdk.login();
        JSONObject user = body(last(unity()));
        assertTrue(last(unity()).startsWith("OnLoginSuccess: "));
        // Login after init gives a guest with a non-empty openId.
        assertTrue(user.getBoolean("isGuest"));
        assertFalse(user.getString("openId").isEmpty());

        sdk.enterUserCenter("{\"roleId\":\"r1\"}");
        assertTrue(last(unity()).startsWith("OnSwitchAccountSuccess: "));
        // Opening the user center with role info switches the account, so the openId changes.
        assertFalse(user.getString("openId").equals(body(last(unity())).getString("openId")));

        sdk.logout();
        assertEquals("OnLogout: ", last(unity()));

        int before = unity().size();
        // With empty role info nothing is sent to Unity, so the count stays the same.
        sdk.enterUserCenter("");
        assertEquals(before, unity().size());
    }

    @Test
    public void payIsUnpaidUnlessTheTestCompletesIt() throws Exception {
        sdk.init("app1", "key", "10000");
        // Only amount and order number are given, yet the SDK call still gets productCount 1.
        sdk.pay("{\"amount\":\"6\",\"orderNo\":\"o1\"}");
        assertTrue(last(unity()).startsWith("OnPaymentFailed: "));
        // The trailing space ends the value, so o10 would not match.
        assertTrue(last(sdkCalls()).contains("orderNo=o1 "));
        assertTrue(last(sdkCalls()).contains("productCount=1 "));

        SDKManager.getInstance().completePayments(true);
        sdk.pay("{\"amount\":\"6\"}");
        // With completion on, the answer has an empty body.
        assertEquals("OnPaymentCompleted: ", last(unity()));

        sdk.pay("not json");
        // Unparseable JSON fails with code -1.
        assertEquals(-1, body(last(unity())).getInt("code"));
        sdk.pay("");
        // Empty input gets the exact invalid-params body.
        assertEquals("OnPaymentFailed: {\"code\":-1,\"msg\":\"invalid params\"}", last(unity()));
    }

    @Test
    public void exitLetsTheGameShowItsDialog() {
        sdk.exit();
        // Exit leaves the dialog to the game and sends an empty body.
        assertEquals("OnShowExitDialog: ", last(unity()));
    }

    @Test
    public void reportGameInfoNeedsEventTypeAndParsesTheRole() {
        sdk.reportGameInfo("{\"eventType\":2,\"roleInfo\":{\"roleId\":\"r9\",\"roleLevel\":12,\"gameVersion\":\"1.2\"}}");
        String call = last(sdkCalls());
        // eventType 2 reaches the SDK call; the trailing spaces pin each value.
        assertTrue(call, call.startsWith("reportGameInfo(") && call.contains("eventType=2 "));
        // roleLevel given as the number 12 still appears as 12, and gameVersion from the JSON
        // lands in gameResVersion.
        assertTrue(call, call.contains("roleId=r9 ") && call.contains("roleLevel=12 ") && call.contains("gameResVersion=1.2 "));

        int before = sdkCalls().size();
        sdk.reportGameInfo("{\"roleInfo\":{\"roleId\":\"r9\"}}");
        // Without eventType the SDK isn't called at all.
        assertEquals(before, sdkCalls().size());

        sdk.reportGameInfo("{\"eventType\":1,\"roleInfo\":\"bad\"}");
        // A roleInfo that isn't an object still reports the event, with roleInfo null.
        assertTrue(last(sdkCalls()).contains("roleInfo=null "));
    }

    @Test
    public void customEventsAndTheCheckpointNesting() {
        // Each para is kept only while the ones before it are non-empty: a, empty, c keeps para1
        // only.
        sdk.reportCheckpoint(3, "boss", "1", "a", "", "c");
        String call = last(sdkCalls());
        assertTrue(call, call.contains(", checkpoint, {") && call.contains("para1=a") && call.contains("step=3"));
        assertFalse(call, call.contains("para2") || call.contains("para3"));

        sdk.reportCheckpoint(3, "boss", "1", "", "b", "c");
        // An empty first para drops all three, even though b and c are set.
        assertFalse(last(sdkCalls()).contains("para"));

        sdk.reportCheckpoint(3, "boss", "1", "a", "b", "c");
        assertTrue(last(sdkCalls()).contains("para3=c"));

        sdk.reportBDCustomEvent("shop", "{\"item\":\"sword\"}");
        // A JSON object becomes the event's map, here item=sword.
        assertTrue(last(sdkCalls()).endsWith(", shop, {item=sword})"));
        int before = sdkCalls().size();
        // A JSON array is not an object, so no call is made.
        sdk.reportBDCustomEvent("shop", "[1]");
        assertEquals(before, sdkCalls().size());
    }

    @Test
    public void queriesAnswerFromTheLastInit() throws Exception {
        // Before init, the data info has no appId.
        assertFalse(new JSONObject(sdk.getDataInfo()).has("appId"));
        sdk.init("app1", "key", "10000", "ch");
        JSONObject info = new JSONObject(sdk.getDataInfo());
        assertEquals("app1", info.getString("appId"));
        assertEquals("ch", info.getString("channelId"));
        // getOAID answers an empty string in this environment.
        assertEquals("", sdk.getOAID());
        assertTrue(sdk.getSDKVersionCode() > 0);
        assertTrue(sdk.isSwitchAccountSupported() && sdk.isUserCenterSupported());
    }

    @Test
    public void deviceCalls() {
        // Read from the package's version name.
        assertEquals("10.0.31", Api.getPackageVersionName());
        assertEquals("Android", Api.getOsType());
        assertFalse(Api.isHarmonyOS());
        assertFalse(Api.getOsVersion().isEmpty());

        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // With ACCESS_NETWORK_STATE denied the answer is unknow, spelled as the code returns it,
        // even with a connected Wi-Fi network set.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        assertEquals("unknow", new SystemInfo().getNetworkType());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // With the permission granted, the same connected Wi-Fi network gives WIFI.
        assertEquals("WIFI", new SystemInfo().getNetworkType());
    }

    private static void resolvable(String market, Intent intent) {
        // Registers a resolvable activity for the intent, so the package manager reports that this
        // market package can open it.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = market;
        info.activityInfo.name = market + ".Store";
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void jumpMarketTriesEachChoiceInOrder() {
        Application app = RuntimeEnvironment.getApplication();
        String market = "market://details?id=" + app.getPackageName();

        // A web link opens as it is, with no package.
        Api.jumpMarket("http://example.test/game");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("http://example.test/game", started.getDataString());
        assertNull(started.getPackage());

        // A market package that nothing resolves falls back to the Play Store web page for this
        // app.
        Api.jumpMarket("com.vendor.store");
        started = shadowOf(app).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), started.getDataString());
        assertNull(started.getPackage());

        Intent baidu = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(market)).setPackage("com.baidu.appsearch");
        resolvable("com.baidu.appsearch", baidu);
        Api.jumpMarket(null);
        started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.appsearch", started.getPackage());
        assertEquals(market, started.getDataString());

        resolvable("com.vendor.store", new Intent(baidu).setPackage("com.vendor.store"));
        // Once the requested package resolves, it is chosen over the other one.
        Api.jumpMarket("com.vendor.store");
        assertEquals("com.vendor.store", shadowOf(app).getNextStartedActivity().getPackage());
    }

    @Test
    public void joinQQGroupNeedsAKey() {
        // With no key, nothing is tried and the answer is false.
        assertFalse(Api.joinQQGroup(null, "", true));
        assertTrue(Api.joinQQGroup("", "abc", true));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The key ends the data URI URL-encoded, so k=abc becomes k%3Dabc.
        assertTrue(started.getDataString().endsWith("k%3Dabc"));
        // NEW_TASK is set on the started intent.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void rebootSetsTheAlarmThroughTheLauncherIntent() {
        SecurityManager previous = System.getSecurityManager();
        // checkPermission allows everything, so only exiting the VM is refused, with a
        // SecurityException.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        long before = System.currentTimeMillis();
        try {
            Api.Reboot(0);
        } finally {
            // finally puts the previous manager back even if Reboot throws.
            System.setSecurityManager(previous);
        }
        AlarmManager alarms = (AlarmManager) game.get().getSystemService(Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        // The alarm fires at least 200 ms after the call.
        assertTrue(alarm.getTriggerAtMs() >= before + 200);
        Intent relaunch = shadowOf(alarm.operation).getSavedIntent();
        // The relaunch intent targets MainActivity and carries CLEAR_TOP.
        assertEquals(new ComponentName(game.get(), MainActivity.class), relaunch.getComponent());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
