/*
 * Walks through the README's usage. One test starts MainActivity and calls ZephyrWrapper as the
 * Unity scripts do, then prints what Unity received and some Api device values. The other sets up
 * EEventSDK against a LogServer and sends two events.
 */
package com.sy.game;

import com.ew.commonlogsdk.open.EEventExtend;
import com.ew.commonlogsdk.open.EEventInitConfig;
import com.ew.commonlogsdk.open.EEventInstanceConfig;
import com.ew.commonlogsdk.open.EEventSDK;
import com.sy.game.plugins.ZephyrWrapper;

import logserver.LogServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

/**
 * The README's example (not part of the plain test run): Android starts the game, then it does what
 * the game's Unity scripts do, and what a caller of the event log library does.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void unityScripts() {
        // setup drives the activity through create, start and resume before any SDK call.
        Robolectric.buildActivity(MainActivity.class).setup();
        ZephyrWrapper sdk = ZephyrWrapper.getInstance();
        sdk.init("YOUR_APP_ID", "YOUR_SIGN_KEY", "10000");
        sdk.login();
        sdk.pay("{\"amount\":\"6.00\",\"orderNo\":\"order-1\",\"productName\":\"60 gems\"}");
        sdk.reportGameInfo("{\"eventType\":1,\"roleInfo\":{\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"1\"}}");
        // Unity's messages show up under the log tag Unity here, so they are read from ShadowLog.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            System.out.println("Unity got " + item.msg);
        System.out.println("version " + Api.getPackageVersionName() + ", " + Api.getOsType() + " " + Api.getOsVersion()
                + ", network " + Api.getNetworkType() + ", SDK data " + sdk.getDataInfo());
    }

    @Test
    public void eventLog() throws Exception {
        LogServer server = new LogServer(0);
        EEventInstanceConfig instance = new EEventInstanceConfig();
        instance.setAppkey("example-key");
        // The host has to be set and init called before any event is sent.
        EEventSDK log = EEventSDK.getInstance(RuntimeEnvironment.getApplication(), instance);
        log.setHost(server.url());
        EEventInitConfig config = new EEventInitConfig();
        config.setAppid("example-app");
        log.init(config);
        log.onAppLaunch();
        EEventExtend extend = new EEventExtend();
        extend.addParam("level", 3);
        log.customEvent("level_up", extend);
        // Two polls for the two events, startup and level_up. Each waits up to ten seconds and the
        // results aren't checked, so this only waits for delivery before the server is stopped.
        for (int i = 0; i < 2; i++) // the server prints each event it takes
            server.events.poll(10, TimeUnit.SECONDS);
        server.stop();
    }
}
