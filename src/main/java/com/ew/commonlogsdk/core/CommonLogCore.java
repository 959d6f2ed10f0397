/*
 * Collects startup, login and custom events into a queue of deferred JSON builders and POSTs them
 * one at a time to the host from a single worker thread. report records the event time and wraps
 * the event's own fields with the common ones. sendLater schedules sendWaiting, which builds the
 * head event against the current initConfig and removes it only after a 2xx answer or a JSON
 * error. Nothing leaves until both setHost and init have been called, and onResume and each new
 * event retry whatever is left. getDid keeps one id in shared preferences for every instance.
 */
package com.ew.commonlogsdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ew.commonlogsdk.bean.EventConstants;
import com.ew.commonlogsdk.open.DidCallback;
import com.ew.commonlogsdk.open.EEventExtend;
import com.ew.commonlogsdk.open.EEventInitConfig;
import com.ew.commonlogsdk.open.EEventInstanceConfig;
import com.ew.commonlogsdk.open.EEventLoginConfig;
import com.ew.commonlogsdk.util.StringUtil2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each event as one JSON object POSTed to the host, in order, on one worker thread. An event
 * that can't be sent yet (no host, no init, or a failed POST) waits for the next event or onResume.
 * The fields common to all events are filled in when the event is sent.
 */
public class CommonLogCore {
	private static final String TAG = StringUtil2.makeLogTag("CommonLogCore");
	private static final String PREFS_NAME = "common_log_sdk";
	private static final String PREF_DID = "did";

	/** Puts an event's fields into the JSON that is sent. */
	private interface EventFields {
		void put(JSONObject json, EEventInitConfig config) throws JSONException;
	}

	/**
	 * The application context, so the instance never holds on to an activity.
	 */
	private final Context context;
	private final String appkey;
	/**
	 * One per instance, unlike did, and sent with every event from this instance.
	 */
	private final String traceId = UUID.randomUUID().toString();
	/**
	 * A single thread runs the sendWaiting calls one after another. Peek and remove on the head
	 * therefore never interleave between two senders, and events go out in queue order.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	/**
	 * FIFO. An event leaves the head only after it was sent or its JSON failed, so a failed POST
	 * keeps it first in line.
	 */
	private final Queue<EventFields> waiting = new ConcurrentLinkedQueue<>();
	/**
	 * Volatile because these are set on the caller's thread and read on the worker. Either one
	 * being null keeps everything queued.
	 */
	private volatile String host;
	private volatile EEventInitConfig initConfig;
	/**
	 * Guarded by getDid's lock, and null until first asked for.
	 */
	private String did;

	private CommonLogCore(Context context, EEventInstanceConfig config) {
		this.context = context.getApplicationContext();
		this.appkey = config.getAppkey();
	}

	public static CommonLogCore getInstance(Context context, EEventInstanceConfig config) {
		return new CommonLogCore(context, config);
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void init(EEventInitConfig config) {
		this.initConfig = config;
	}

	public void onAppLaunch() {
		// Startup carries only the common fields.
		report(EventConstants.STARTUP_EVENT, (json, config) -> {
		});
	}

	public void loginEvent(EEventLoginConfig login) {
		report(EventConstants.LOGIN_EVENT, (json, config) -> {
			json.put(EventConstants.UID, login.getUserId());
			json.put(EventConstants.IS_NEW, login.getRegister());
			json.put(EventConstants.REGISTER_TIME, login.getRegisterTime());
		});
	}

	/**
	 * The init config's global data and envinfo params are sent with the event's own over them.
	 */
	public void customEvent(String eventName, EEventExtend extend) {
		report(EventConstants.EVENT, (json, config) -> {
			json.put(EventConstants.EV_ACTION, eventName);
			json.put(EventConstants.EV_EXTEND, merged(false, config.getGlobalDataParam(), extend));
			json.put(EventConstants.EV_ENVINFO_EXTEND, merged(true, config.getEnvinfoParam(), extend));
		});
	}

	public void onResume() {
		sendLater();
	}

	/**
	 * The worker stops once what was queued before has been tried.
	 */
	public void onDestroy() {
		worker.shutdown();
	}

	public String getTraceId() {
		return traceId;
	}

	public void getDid(DidCallback callback) {
		// The callback runs at once on the caller's thread, after the id has been read or created.
		callback.onSuccess(getDid());
	}

	/**
	 * Made once and kept, so it stays the same after a restart.
	 */
	public synchronized String getDid() {
		// The preference file is shared by every instance, so a second instance reads the id the
		// first one stored.
		if (did == null) {
			SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			did = prefs.getString(PREF_DID, null);
			if (did == null) {
				did = UUID.randomUUID().toString();
				// apply writes in the background, and the cached field keeps later calls from
				// depending on that write.
				prefs.edit().putString(PREF_DID, did).apply();
			}
		}
		return did;
	}

	private void report(String eventType, EventFields fields) {
		// Taken now, so an event that waits keeps the time it was reported, not the time it was
		// sent.
		long time = System.currentTimeMillis();
		// Everything except time and eventType is read when the event is sent, from the initConfig
		// current at that moment.
		waiting.add((json, config) -> {
			json.put("appkey", appkey);
			json.put("appid", config.getAppid());
			json.put("biz", config.getBiz());
			json.put("main_channel", config.getMainChannel());
			json.put("second_channel", config.getSecondChannel());
			json.put("extend_channel", config.getExtendChannel());
			json.put("devicecode", config.getDevicecode());
			json.put("version", config.getVersion());
			json.put("did", getDid());
			json.put("trace_id", traceId);
			json.put("time", time);
			json.put(EventConstants.EVENT_TYPE, eventType);
			// Put last, so the event's own fields replace any common key of the same name.
			fields.put(json, config);
		});
		sendLater();
	}

	private void sendLater() {
		// execute would reject work after shutdown, so events reported after that stay queued.
		if (!worker.isShutdown())
			worker.execute(this::sendWaiting);
	}

	private void sendWaiting() {
		EventFields event;
		// Stops when host or init is missing or the queue is empty. The head is only peeked, so it
		// stays in place if the POST fails.
		while (host != null && initConfig != null && (event = waiting.peek()) != null) {
			try {
				JSONObject json = new JSONObject();
				event.put(json, initConfig);
				// A failed POST ends this pass and leaves the event at the head for the next
				// sendLater.
				if (!post(json.toString()))
					return;
			} catch (JSONException e) {
				// Falls through to remove, so an event whose JSON can't be built is not retried
				// forever.
				Log.e(TAG, "event dropped: " + e);
			}
			waiting.remove();
		}
	}

	private boolean post(String body) {
		try {
			// host is read again here, so a host changed while events wait applies to the next
			// attempt.
			HttpURLConnection connection = (HttpURLConnection) new URL(host).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			int code = connection.getResponseCode();
			connection.disconnect();
			// Only a 2xx answer counts as sent: 204 gives 2, which is true; 302 gives 3 and 500
			// gives 5, which are false.
			return code / 100 == 2;
		} catch (IOException e) {
			Log.w(TAG, "event waits: " + e);
			return false;
		}
	}

	/**
	 * Adds each layer's params in turn, and later layers replace earlier keys. With envinfo true
	 * it reads getEnvinfoParam, otherwise getExtentMap. A value that is itself an EEventExtend
	 * becomes a nested object built from its extent map. Example: {level:1, server:s1} followed by
	 * {server:s2, item:{name:sword}} gives {level:1, server:s2, item:{name:sword}}.
	 */
	private static JSONObject merged(boolean envinfo, EEventExtend... layers) throws JSONException {
		JSONObject json = new JSONObject();
		for (EEventExtend layer : layers) {
			// A null layer, such as a null extend, is skipped; if no layer is left the result is
			// {}.
			if (layer == null)
				continue;
			for (Map.Entry<String, Object> param : (envinfo ? layer.getEnvinfoParam() : layer.getExtentMap()).entrySet()) {
				Object value = param.getValue();
				json.put(param.getKey(), value instanceof EEventExtend ? merged(false, (EEventExtend) value) : value);
			}
		}
		return json;
	}
}
