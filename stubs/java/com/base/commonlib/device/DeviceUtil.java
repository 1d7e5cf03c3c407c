// Stand-in for the common library's device info: reads app, network and system values from Android; there is no OAID provider, so the OAID is empty.
package com.base.commonlib.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.UUID;

public class DeviceUtil {
    private static final DeviceUtil INSTANCE = new DeviceUtil();

    private Context context;
    private volatile boolean privacyAgreed;
    private String appVersionCode;
    private String networkOperator;

    public interface OAidCallBack {
        void onResult(String oaid, long costMillis);
    }

    public static DeviceUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String appKey) {
        this.context = context.getApplicationContext();
    }

    /** Values that need the player's consent (the operator) are read only after this call. */
    public void setAgreePrivacyPolicy() {
        privacyAgreed = true;
    }

    public String getOaid() {
        return "";
    }

    public void getOaid(OAidCallBack callback) {
        long start = SystemClock.elapsedRealtime();
        String oaid = getOaid();
        callback.onResult(oaid, SystemClock.elapsedRealtime() - start);
    }

    /** A random id made on first use and kept in the app's preferences. */
    public synchronized String getDeviceId(ValueType type) {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("commonlib_device", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public synchronized String getAppVersionCode(ValueType type) {
        if (context == null) {
            return "";
        }
        if (type == ValueType.REAL_TIME || appVersionCode == null) {
            try {
                appVersionCode = String.valueOf(context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).getLongVersionCode());
            } catch (PackageManager.NameNotFoundException e) {
                appVersionCode = "";
            }
        }
        return appVersionCode;
    }

    public synchronized String getNetworkOperator(ValueType type) {
        if (context == null || !privacyAgreed) {
            return "";
        }
        if (type == ValueType.REAL_TIME || networkOperator == null) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            networkOperator = telephony == null ? "" : String.valueOf(telephony.getNetworkOperator());
        }
        return networkOperator;
    }

    /** "wifi", "cellular", "ethernet", "other" or "none". */
    public String getNetworkCapability() {
        ConnectivityManager connectivity = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = connectivity == null ? null
                : connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        if (capabilities == null) {
            return "none";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "cellular";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        return "other";
    }

    public boolean isEmu() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE)
                || Build.PRODUCT.contains("sdk");
    }

    public boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(null);
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Throwable e) {
            return false;
        }
    }

    public String getHarmonyVersion() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, "hw_sc.build.platform.version", "");
        } catch (Throwable e) {
            return "";
        }
    }

    public boolean isPackageInstalled(String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
