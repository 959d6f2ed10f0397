/*
 * Collects device and app facts for the game (UI language, OS family and version, CPU hardware
 * name, an emulator guess, network type, Wi-Fi MAC address and package install/update data) and
 * caches each one in an instance field after it is first computed. Lookups that need a Context use
 * UnityPlayer.currentActivity, so they need a live activity. Permission checks and shell commands
 * go through Utility, while hidden platform APIs are reached by reflection in getProp and
 * isHarmonyOS. The four package getters share one lazy load, initializePackage, guarded by a
 * single flag.
 */
package com.sy.game;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

/**
 * 系统信息相关
 */
public class SystemInfo {
    private static final String TAG = "SY_GAME_SYSTEMINFO";
    private String cpuInfo;
    private String systemLanguage;
    private String osType;
    private String osVersion;
    private String macAddress;
    private String networkType;
    /**
     * Set before the package lookup runs, so a failed lookup is never retried; all four package
     * getters check it.
     */
    private boolean isPackageInitialized;
    private long firstInstallTime;
    private long lastUpdateTime;
    private String versionName;

    public String getSystemLanguage() {
        // From API 24 the first entry of the user's locale list is used, otherwise the default
        // Locale; getLanguage yields the bare language code such as "zh".
        if (systemLanguage == null)
            systemLanguage = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0) : Locale.getDefault()).getLanguage();
        return systemLanguage;
    }

    public String getOsType() {
        // Caching the label means isHarmonyOS runs at most once per instance.
        if (osType == null)
            osType = isHarmonyOS() ? "HarmonyOS" : "Android";
        return osType;
    }

    public String getOsVersion() {
        if (osVersion == null) {
            // On HarmonyOS the version comes from up to three sources in turn: the system property
            // read via reflection, the same property through a getprop shell call, and finally the
            // Android release string. TextUtils.isEmpty also covers the null that Utility.exec
            // returns on failure.
            if (getOsType().equalsIgnoreCase("HarmonyOS")) {
                osVersion = getProp("hw_sc.build.platform.version", "");
                if (TextUtils.isEmpty(osVersion)) {
                    osVersion = Utility.exec("getprop hw_sc.build.platform.version");
                    if (TextUtils.isEmpty(osVersion))
                        osVersion = Build.VERSION.RELEASE;
                }
            } else osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    public String getCpuInfo() {
        if (cpuInfo == null)
            cpuInfo = readCpuInfo();
        return cpuInfo;
    }

    public boolean isSimulator() {
        // Returns true only when the cached Hardware value contains the exact lowercase substring
        // "intel" or "amd"; an empty value yields false.
        String cpuInfo = getCpuInfo();
        if(cpuInfo.contains("intel") || cpuInfo.contains("amd"))
            return true;
        return false;
    }

    public String getNetworkType() {
        // The result is cached even when it is the fallback "unknow", so a permission granted
        // later does not change it for this instance.
        if (networkType == null) {
            String networkTypeTemp = null;
            // Without ACCESS_NETWORK_STATE no lookup is attempted and the fallback is stored.
            if (Utility.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
                Context context = UnityPlayer.currentActivity;
                try {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (cm != null) {
                        NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        // Wi-Fi takes priority: a connected or connecting Wi-Fi network wins over
                        // any mobile data state.
                        if (wifiNetworkInfo != null && wifiNetworkInfo.isConnectedOrConnecting()) {
                            networkTypeTemp = "WIFI";
                        }
                    }
                    if (networkTypeTemp == null) {
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        networkTypeTemp = getMobileNetworkType(context, tm, cm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            networkType = networkTypeTemp == null ? "unknow" : networkTypeTemp;
        }
        return networkType;
    }

    public String getMacAddress() {
        // An empty string is cached when no wlan0 interface exists, it has no hardware address, or
        // enumeration throws.
        if (macAddress == null) {
            String result = "";
            try {
                Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
                while (nis.hasMoreElements()) {
                    NetworkInterface networkInterface = nis.nextElement();
                    // The loop keeps scanning after a match, so if several interfaces are named
                    // wlan0, the last one with an address wins.
                    if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                        byte[] macBytes = networkInterface.getHardwareAddress();
                        if (macBytes != null) {
                            StringBuffer mac = new StringBuffer();
                            for (int i = 0; i < macBytes.length; i++) {
                                if (i != 0) {
                                    mac.append(':');
                                }
                                // Each byte becomes two uppercase hex digits, negative bytes
                                // included, e.g. {0x0A, 0xFF, 0x01} gives "0A:FF:01".
                                mac.append(String.format("%02X", macBytes[i]));
                            }
                            result = mac.toString();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            macAddress = result;
        }
        return macAddress;
    }

    public long getFirstInstallTime() {
        if (!isPackageInitialized) {
            initializePackage();
        }
        return firstInstallTime;
    }

    public long getLastUpdateTime() {
        if (!isPackageInitialized) {
            initializePackage();
        }
        return lastUpdateTime;
    }
    public boolean isFirstInstall() {
        if (!isPackageInitialized) {
            initializePackage();
        }
        // Equal timestamps mean the package has not been updated since install; if the lookup
        // failed, both stay 0 and this also returns true.
        return lastUpdateTime == firstInstallTime;
    }

    public String getVersionName() {
        if (!isPackageInitialized) {
            initializePackage();
        }
        return versionName;
    }

    private void initializePackage() {
        isPackageInitialized = true;
        Context ctx = UnityPlayer.currentActivity;
        try {
            // Flags 0 requests only the basic PackageInfo, which already carries both timestamps
            // and versionName.
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            firstInstallTime = packageInfo.firstInstallTime;
            lastUpdateTime = packageInfo.lastUpdateTime;
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            // On failure versionName becomes "" while the two times keep their default of 0.
            versionName = "";
            e.printStackTrace();
        }
    }

    private static String getMobileNetworkType(Context context, TelephonyManager tm, ConnectivityManager cm) {
        int networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        try {
            // On API 30+ with READ_PHONE_STATE granted, getDataNetworkType is used, otherwise
            // getNetworkType; any exception is swallowed and leaves NETWORK_TYPE_UNKNOWN.
            networkType = tm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Utility.checkPermission(Manifest.permission.READ_PHONE_STATE) ? tm.getDataNetworkType() : tm.getNetworkType();
        } catch (Exception exception) {
        }
        // When telephony gives no answer, the active network's subtype is used instead, which
        // carries TelephonyManager type codes for mobile networks.
        if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN && cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null)
                networkType = networkInfo.getSubtype();
        }
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM: {
                return "2G";
            }
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA: {
                return "3G";
            }
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case 19: { // NETWORK_TYPE_LTE_CA, hidden from the public SDK
                return "4G";
            }
            case TelephonyManager.NETWORK_TYPE_NR: {
                return "5G";
            }
            // Unmapped codes, including NETWORK_TYPE_UNKNOWN, return "NULL", which getNetworkType
            // stores as the final value.
            default: {
                return "NULL";
            }
        }
    }

    private static String readCpuInfo() {
        String result = "";
        Process process = null;
        try {
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);
            process = cmd.start();
            String readLine;
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            while ((readLine = responseReader.readLine()) != null) {
                // Only the first line starting with "Hardware" is used. Its value is the text
                // between the first and second colon, untrimmed, so "Hardware\t: XYZ" yields "
                // XYZ".
                if(TextUtils.isEmpty(readLine) || !readLine.startsWith("Hardware")){
                    continue;
                }
                String[] fields = readLine.split(":");
                result = fields.length > 1 ? fields[1] : "";
                break;
            }
            responseReader.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Also closes the process's streams when an error skipped the reader's close.
            if (process != null) {
                process.destroy();
            }
        }
        // Returns "" when no Hardware line exists or reading fails, and getCpuInfo caches that
        // too.
        return result;
    }

    private static String getProp(String property, String defaultValue) {
        String value = defaultValue;
        try {
            // 反射类及其Get方法
            Class<?> clz = Class.forName("android.os.SystemProperties");
            // SystemProperties is not in the public SDK, so get(String) is reached by reflection;
            // being static, it ignores the receiver passed to invoke.
            Method method = clz.getDeclaredMethod("get", String.class);
            // 查询键值
            value = (String) method.invoke(clz, property);
            // Empty or null results fall back to defaultValue, and so do reflection failures.
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
        } catch (Throwable e) {
            logI(e.getMessage());
        }
        return value;
    }

    private static boolean isHarmonyOS() {
        try {
            final Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            final Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            // Only the brand string "harmony", compared ignoring case, counts; on devices without
            // the BuildEx class the lookup throws and yields false.
            return osBrand == null ? false : "harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            logI(e.getMessage());
        }
        return false;
    }

    /**
     * Thin wrappers that tag every message with TAG.
     */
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
