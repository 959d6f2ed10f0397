/*
 * Two platform checks for permission handling, both against Android 6.0 (API 23): one reads the
 * device's SDK level and the other the app's target SDK.
 */
package com.ew.commonlogsdk.util;

import android.content.Context;
import android.os.Build;

public class DeviceUtil {
	/**
	 * Permissions are asked for at run time from Android 6.0 on.
	 */
	public static boolean isRuntimePermissionRequired() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/**
	 * ContextCompat's check is reliable only for apps that target Android 6.0 or later; for older
	 * targets PermissionChecker is used, which also sees app-op denials.
	 */
	public static boolean useContextCompatCheck(Context context) {
		return context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M;
	}
}
