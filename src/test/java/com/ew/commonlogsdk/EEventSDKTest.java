/*
 * Runs EEventSDK under Robolectric against a LogServer and reads each POSTed body from
 * server.events. The tests check the common fields, the merge of global and event params, the
 * waiting and retry of unsent events, the kept device id and the permission checks. Each test uses
 * its own app key, so tests don't share an instance.
 */
package com.ew.commonlogsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.ew.commonlogsdk.open.EEventExtend;
import com.ew.commonlogsdk.open.EEventInitConfig;
import com.ew.commonlogsdk.open.EEventInstanceConfig;
import com.ew.commonlogsdk.open.EEventLoginConfig;
import com.ew.commonlogsdk.open.EEventSDK;
import com.ew.commonlogsdk.util.permission.PermissionHelper;

import logserver.LogServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EEventSDKTest {
    private LogServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = new LogServer(0);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private EEventSDK sdk(String appkey) {
        EEventInstanceConfig config = new EEventInstanceConfig();
        config.setAppkey(appkey);
        return EEventSDK.getInstance(app, config);
    }

    private static EEventInitConfig initConfig() {
        EEventInitConfig config = new EEventInitConfig();
        config.setAppid("app7");
        config.setBiz("biz");
        config.setMainChannel("main");
        return config;
    }

    private JSONObject nextEvent() throws Exception {
        // Sending runs on the SDK's worker thread, so this waits up to ten seconds rather than
        // expecting the event at once. Null means nothing arrived.
        String event = server.events.poll(10, TimeUnit.SECONDS);
        assertNotNull("no event reached the server", event);
        return new JSONObject(event);
    }

    @Test
    public void oneInstancePerAppKey() {
        // getInstance returns the same object for a repeated key and a different one for another
        // key.
        assertSame(sdk("k1"), sdk("k1"));
        assertNotEquals(sdk("k1"), sdk("k2"));
    }

    @Test
    public void eventsReachTheServer() throws Exception {
        EEventSDK sdk = sdk("events");
        sdk.setHost(server.url());
        sdk.init(initConfig());
        sdk.onAppLaunch();
        EEventLoginConfig login = new EEventLoginConfig();
        login.setUserId("u1");
        login.setRegister(1);
        login.setRegisterTime(1700000000L);
        sdk.loginEvent(login);
        sdk.customEvent("open_shop", new EEventExtend());

        // Events arrive in the order they were reported, since one worker sends the queue head
        // first.
        JSONObject startup = nextEvent();
        assertEquals("startup", startup.getString("event_type"));
        assertEquals("events", startup.getString("appkey"));
        assertEquals("app7", startup.getString("appid"));
        assertEquals("main", startup.getString("main_channel"));
        assertEquals(sdk.getDid(), startup.getString("did"));
        assertEquals(sdk.getTraceId(), startup.getString("trace_id"));
        JSONObject loginEvent = nextEvent();
        assertEquals("login", loginEvent.getString("event_type"));
        assertEquals("u1", loginEvent.getString("uid"));
        // The register flag 1 and the register time pass through unchanged.
        assertEquals(1, loginEvent.getInt("lg_is_new"));
        assertEquals(1700000000L, loginEvent.getLong("lg_register_time"));
        JSONObject custom = nextEvent();
        assertEquals("event", custom.getString("event_type"));
        assertEquals("open_shop", custom.getString("ev_action"));
    }

    @Test
    public void eventParamsGoOverTheGlobalOnes() throws Exception {
        EEventSDK sdk = sdk("merge");
        sdk.setHost(server.url());
        EEventInitConfig config = initConfig();
        EEventExtend global = new EEventExtend();
        global.addParam("level", 1);
        global.addParam("server", "s1");
        global.addEnvinfoParam("media", "ads");
        config.setGlobalDataParam(global);
        config.setGlobalEnvinfoParam(global);
        sdk.init(config);
        EEventExtend item = new EEventExtend();
        item.addParam("name", "sword");
        EEventExtend extend = new EEventExtend();
        extend.addParam("server", "s2");
        extend.addParam("item", item);
        extend.addEnvinfoParam("plan", 5);
        sdk.customEvent("buy", extend);

        JSONObject event = nextEvent();
        // level comes from the global layer, server s2 replaces its s1, and item nests as its own
        // object. The exact string depends on keys keeping insertion order.
        assertEquals("{\"level\":1,\"server\":\"s2\",\"item\":{\"name\":\"sword\"}}", event.getJSONObject("ev_extend").toString());
        // media from the global layer comes first, then the event's plan.
        assertEquals("{\"media\":\"ads\",\"plan\":5}", event.getJSONObject("ev_envinfo_extend").toString());
    }

    @Test
    public void eventsWaitUntilTheyCanBeSent() throws Exception {
        EEventSDK sdk = sdk("waits");
        // Reported before host and init are set, so it only queues.
        sdk.onAppLaunch();
        sdk.setHost(server.url());
        sdk.onResume();
        // A host alone is not enough: with no init, onResume sends nothing within 300 ms.
        assertNull(server.events.poll(300, TimeUnit.MILLISECONDS));
        sdk.init(initConfig());
        sdk.onResume();
        assertEquals("startup", nextEvent().getString("event_type"));

        // A stopped server's address makes the POST fail with an IOException.
        LogServer down = new LogServer(0);
        down.stop();
        sdk.setHost(down.url());
        sdk.customEvent("while_down", null);
        long deadline = System.currentTimeMillis() + 10000;
        // Waits for the warning CommonLogCore logs on a failed POST. This proves the attempt was
        // made before the host is changed back.
        while (ShadowLog.getLogsForTag("CommonLogCore").isEmpty() && System.currentTimeMillis() < deadline)
            Thread.sleep(20);
        sdk.setHost(server.url());
        // Changing the host doesn't send anything by itself; the event waits for the next
        // sendLater.
        assertNull(server.events.poll(300, TimeUnit.MILLISECONDS));
        sdk.onResume();
        JSONObject event = nextEvent();
        assertEquals("while_down", event.getString("ev_action"));
        // With a null extend and no global params, the merge gives an empty object.
        assertEquals("{}", event.getJSONObject("ev_extend").toString());

        sdk.customEvent("before_destroy", null);
        // shutdown still runs the task already queued, so the event reported just before it
        // arrives.
        sdk.onDestroy();
        assertEquals("before_destroy", nextEvent().getString("ev_action"));
    }

    @Test
    public void didIsKeptAndTraceIdIsPerInstance() {
        EEventSDK first = sdk("did1");
        String[] handed = new String[1];
        // The callback is checked straight after the call, so it has to run synchronously.
        first.getDid(did -> handed[0] = did);
        assertEquals(first.getDid(), handed[0]);
        EEventSDK second = sdk("did2");
        assertEquals(first.getDid(), second.getDid());
        // The id is stored under the same preference file and key that CommonLogCore uses; mode 0
        // is MODE_PRIVATE.
        assertEquals(first.getDid(), app.getSharedPreferences("common_log_sdk", 0).getString("did", null));
        assertFalse(first.getTraceId().isEmpty());
        // Trace ids differ per instance, while the did is shared.
        assertNotEquals(first.getTraceId(), second.getTraceId());
    }

    @Test
    public void permissionHelperChecksTheGrant() {
        // The shadow grants one permission and denies the other, so each helper has to read the
        // real grant state.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(PermissionHelper.hasReadPhoneStatePermission(app));
        assertFalse(PermissionHelper.hasWriteExternalStoragePermission(app));
    }
}
