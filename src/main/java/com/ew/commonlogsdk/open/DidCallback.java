/*
 * Receives the device id; CommonLogCore calls onSuccess at once, on the caller's thread.
 */
package com.ew.commonlogsdk.open;

public interface DidCallback {
	void onSuccess(String did);
}
