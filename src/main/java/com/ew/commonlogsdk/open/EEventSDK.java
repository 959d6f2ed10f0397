/*
 * Public entry point that keeps one instance per app key and forwards every ICommonLogSDK call
 * unchanged to a CommonLogCore. Callers obtain it through getInstance, then call init and the
 * event methods; no logic runs here beyond the lookup.
 */
package com.ew.commonlogsdk.open;

import android.content.Context;

import com.ew.commonlogsdk.core.CommonLogCore;

import java.util.HashMap;
import java.util.Map;

public class EEventSDK implements ICommonLogSDK {

	/**
	 * Looks up the instance by config.getAppkey(); the map is created on first use, and a new
	 * instance is built and stored only when that key has no entry yet. Two calls with the same
	 * key therefore get the same object.
	 */
	public static EEventSDK getInstance(Context context, EEventInstanceConfig config) {
		String appkey = config.getAppkey();
		if (instances == null) {
			instances = new HashMap<>();
		}
		if (instances.get(appkey) == null) {
			synchronized (EEventSDK.class) {
				EEventSDK commonLogSDK = new EEventSDK(context, config);
				instances.put(appkey, commonLogSDK);
			}
		}
		return instances.get(appkey);
	}

	private EEventSDK(Context context, EEventInstanceConfig config) {
		// The core comes from CommonLogCore.getInstance with the same context and config, so its
		// lifetime is governed there.
		this.core = CommonLogCore.getInstance(context, config);
	}

	private static Map<String, EEventSDK> instances;

	private CommonLogCore core;

	@Override
	public void onAppLaunch() {
		core.onAppLaunch();
	}

	@Override
	public void setHost(String host) {
		core.setHost(host);
	}

	@Override
	public void init(EEventInitConfig config) {
		core.init(config);
	}

	@Override
	public void customEvent(String eventName, EEventExtend extend) {
		core.customEvent(eventName, extend);
	}

	@Override
	public void loginEvent(EEventLoginConfig config) {
		core.loginEvent(config);
	}

	@Override
	public void onResume() {
		core.onResume();
	}

	@Override
	public void onDestroy() {
		core.onDestroy();
	}

	@Override
	public String getTraceId() {
		return core.getTraceId();
	}

	@Override
	public void getDid(DidCallback callback) {
		core.getDid(callback);
	}

	@Override
	public String getDid() {
		return core.getDid();
	}
}
