/*
 * Static helpers used by SystemInfo: a runtime permission check that reaches ContextCompat by
 * reflection, and a command runner that returns a process's output as one string. Both log
 * failures under TAG instead of throwing.
 */
package com.sy.game;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

/**
 * 通用工具静态类
 */
public class Utility {
    private static final String TAG = "SY_GAME_UTILITY";

    /**
     * Tries the support-library ContextCompat first, then the AndroidX one. If neither class is
     * present, or the reflective call throws, the permission is treated as granted; only an
     * explicit non-granted result returns false, after logging the manifest line to add.
     */
    public static boolean checkPermission(String permission) {
        Class contextCompat = null;
        try {
            contextCompat = Class.forName("android.support.v4.content.ContextCompat");
        } catch (Exception e) {
        }
        if (contextCompat == null) {
            try {
                contextCompat = Class.forName("androidx.core.content.ContextCompat");
            } catch (Exception e) {
            }
        }
        if (contextCompat == null)
            return true;
        try {
            Method checkSelfPermission = contextCompat.getMethod("checkSelfPermission", new Class[]{Context.class, String.class});
            // checkSelfPermission is static, hence the null receiver; the context checked is
            // UnityPlayer.currentActivity.
            int state = (int) checkSelfPermission.invoke(null, new Object[]{UnityPlayer.currentActivity, permission});
            if (state != PackageManager.PERMISSION_GRANTED) {
                logW("You can fix this by adding the following to your AndroidManifest.xml file:\n<uses-permission android:name=\"" + permission + "\" />");
                return false;
            }
        } catch (Exception e) {
            logW(e.toString());
            return true;
        }
        return true;
    }

    public static String exec(String command) {
        String res = null;
        InputStreamReader in = null;
        BufferedReader reader = null;
        Process proc = null;
        try {
            // The single-string exec splits the command on whitespace and runs no shell, so pipes
            // or quoting are not interpreted.
            proc = Runtime.getRuntime().exec(command);
            in = new InputStreamReader(proc.getInputStream());
            reader = new BufferedReader(in);
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator, so output "a\nb" becomes "ab"; only standard
                // output is read.
                result.append(line);
            }
            res = result.toString();
        } catch (Throwable ex) {
            logI(ex.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ex) {
                    logI(ex.getMessage());
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    logI(ex.getMessage());
                }
            }
            if (proc != null) {
                proc.destroy();
            }
        }
        // Returns null when the command cannot start or reading fails, and "" when it prints
        // nothing; SystemInfo checks the result with TextUtils.isEmpty.
        return res;
    }

    private static void logD(String msg) {
        Log.d(TAG, msg);
    }
    private static void logI(String msg) {
        Log.i(TAG, msg);
    }
    private static void logW(String msg) {
        Log.w(TAG, msg);
    }
    private static void logE(String msg) {
        Log.e(TAG, msg);
    }
}
