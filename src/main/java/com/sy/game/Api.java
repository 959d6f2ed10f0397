/*
 * Static helpers for a Unity game on Android. Device and package queries delegate to one shared
 * SystemInfo instance, while the action methods use UnityPlayer.currentActivity as their Context
 * to open a store page, open a group link, or schedule a relaunch and exit. Action failures are
 * caught and reported through the return value or a warning log under the SY_GAME_API tag rather
 * than thrown.
 */
package com.sy.game;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class Api {
    /**
     * Fixed value returned by getVersion, separate from the package version name that
     * getPackageVersionName reads.
     */
    private static final int version = 1;

    public static int getVersion() {
        return version;
    }
    private static final String TAG = "SY_GAME_API";
    /**
     * Created once at class load and shared by every query method below.
     */
    private static SystemInfo systemInfo = new SystemInfo();

    /** 获取包版本名称 */
    public static String getPackageVersionName() {
        return systemInfo.getVersionName();
    }
    /** 获取操作系统类型 */
    public static String getOsType() {
        return systemInfo.getOsType();
    }

    /** 获取操作系统版本 */
    public static String getOsVersion() {
        return systemInfo.getOsVersion();
    }

    /** 是否是鸿蒙 */
    public static boolean isHarmonyOS() {
        // Compares case-insensitively, so "harmonyos" or "HARMONYOS" from getOsType also count.
        return systemInfo.getOsType().equalsIgnoreCase("HarmonyOS");
    }

    /** 获取CPU信息 */
    public static String getCpuInfo() {
        return systemInfo.getCpuInfo();
    }

    /** 是否是模拟器 */
    public static boolean isSimulator() {
        return systemInfo.isSimulator();
    }

    /** 获取网络类型 */
    public static String getNetworkType() {
        return systemInfo.getNetworkType();
    }

    /** 获取MAC地址 */
    public static String getMacAddress() {
        return systemInfo.getMacAddress();
    }

    /** 获取应用首次安装的时间 */
    public static long getFirstInstallTime() {
        return systemInfo.getFirstInstallTime();
    }
    /** 获取应用最后一次更新安装时间 */
    public static long getLastUpdateTime() {
        return systemInfo.getLastUpdateTime();
    }

    /** 是否首次安装 */
    public static boolean isFirstInstall() {
        return systemInfo.isFirstInstall();
    }

    /** 跳转到应用市场 */
    public static void jumpMarket(String name) {
        final Context context = UnityPlayer.currentActivity;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        // force specify package
        if(!TextUtils.isEmpty(name) && !name.startsWith("http")) {
            // Only a non-empty name that does not start with "http" is treated as a package; a URL
            // is kept for the fallback below.
            intent.setPackage(name);
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (intent.resolveActivity(pm) != null) {
                context.startActivity(intent);
                return;
            }
            // no handler for market
            if(!TextUtils.isEmpty(name) && name.startsWith("http")) {
                // Started without a resolve check; if nothing handles it, the throw is caught
                // below and only logged.
                intent.setData(Uri.parse(name));
                context.startActivity(intent);
                return;
            }
            intent.setPackage("com.tencent.android.qqdownloader");
            if (intent.resolveActivity(pm) != null) { // 应用宝
                context.startActivity(intent);
                return;
            }
            intent.setPackage("com.baidu.appsearch");
            if (intent.resolveActivity(pm) != null) {   // 百度
                context.startActivity(intent);
                return;
            }
            intent.setPackage("com.qihoo.appstore");
            if (intent.resolveActivity(pm) != null) {  // 360
                context.startActivity(intent);
                return;
            }
            intent.setPackage("com.dragon.android.pandaspace");
            if (intent.resolveActivity(pm) != null) {
                context.startActivity(intent);
                return;
            }
            // no handler for market url, open in browser, google play
            intent.setPackage(null);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Throwable e) {
            logW(e.getMessage());
        }
    }

    /** 加入QQ群
     * @param url android调用群资料的地址, null - 使用默认地址
     * @param key android群资料上的key
     * @param enterChat 是否以新任务启动
     * */
    public static boolean joinQQGroup(String url, String key, boolean enterChat) {
        // Without a key there is nothing to append to the URL, so the method returns false without
        // trying.
        if(TextUtils.isEmpty(key)) {
            return false;
        }
        if(TextUtils.isEmpty(url)) {
            url = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D";
        }
        Intent intent = new Intent();
        // The key is appended as-is to the end of url, so a default or custom url must end where
        // the key belongs.
        intent.setData(Uri.parse(url + key));
        if(enterChat) { intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); }
        try {
            UnityPlayer.currentActivity.startActivity(intent);
            // True only means startActivity did not throw, not that the group was joined.
            return true;
        }catch (Exception e) {
            return false;
        }
    }

    /** 重启 */
    public static boolean Reboot(int millis) {
        // Zero or negative delays become 200 ms, so the alarm is always set in the future.
        if (millis <= 0) {
            millis = 200;
        }
        Context ctx = UnityPlayer.currentActivity;
        try {
            PackageManager pm = ctx.getPackageManager();
            if (pm == null)
                return false;
            // This is the app's own launcher intent; without one there is nothing to relaunch, so
            // false is returned.
            Intent launchIntent = pm.getLaunchIntentForPackage(ctx.getPackageName());
            if (launchIntent == null)
                return false;
            // Create an intent that brings the instance of MainActivity to foreground.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Create a pending intent to relaunch the app.
            PendingIntent restartIntent = PendingIntent.getActivity(ctx, 223344, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            // Create a system alarm to fire it after the given delay.
            AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            // RTC uses wall-clock time and does not wake the device. The alarm must be registered
            // before the process is killed below, since nothing runs after System.exit.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + millis, restartIntent);
            // Kill the current instance of your application.
            System.exit(0);
            return true;
        }catch (Exception e) {
            // Failures before the exit return false and leave the app running.
            logW(e.getMessage());
            return false;
        }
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
