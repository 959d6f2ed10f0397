/*
 * Holds the app key that CommonLogCore copies into every event's appkey field.
 */
package com.ew.commonlogsdk.open;

/**
 * Names the EEventSDK instance: one instance per app key.
 */
public class EEventInstanceConfig {
	private String appkey;

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}
}
