/*
 * Answers whether the app holds a given Android permission, with shortcuts for
 * write-external-storage and read-phone-state. The checks are static and need no instance.
 */
package com.ew.commonlogsdk.util.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

import com.ew.commonlogsdk.util.DeviceUtil;
import com.ew.commonlogsdk.util.StringUtil2;

public class PermissionHelper {
	private static final String TAG = StringUtil2.makeLogTag("PermissionHelper");

	private PermissionHelper() {
	}

	private static PermissionHelper instance = null;

	/**
	 * Lazily creates one shared instance, re-checking null inside the class lock so two threads
	 * cannot both construct it.
	 */
	public static PermissionHelper getInstance() {
		if (instance == null) {
			synchronized (PermissionHelper.class) {
				if (instance == null) {
					instance = new PermissionHelper();
				}
			}
		}
		return instance;
	}


	public static boolean hasPermission(Context context, String permission) {
		// Returns true without checking when DeviceUtil.isRuntimePermissionRequired reports false.
		if (!DeviceUtil.isRuntimePermissionRequired()) return true;
		// DeviceUtil.useContextCompatCheck decides which checker runs. PermissionChecker can also
		// report an app-op denial, which counts as not granted here because only
		// PERMISSION_GRANTED passes.
		return DeviceUtil.useContextCompatCheck(context) ? ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED : PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean hasWriteExternalStoragePermission(Context context) {
		return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	public static boolean hasReadPhoneStatePermission(Context context) {
		return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
	}
}
