/*
 * The public event-log operations; CommonLogCore has a public method of the same signature for
 * each, and getDid comes both with a callback and as a return value.
 */
package com.ew.commonlogsdk.open;

public interface ICommonLogSDK {
	void onAppLaunch();

	void setHost(String host);

	void init(EEventInitConfig config);

	void customEvent(String eventName, EEventExtend extend);

	void loginEvent(EEventLoginConfig config);

	void onResume();

	void onDestroy();

	String getTraceId();

	void getDid(DidCallback callback);

	String getDid();
}
