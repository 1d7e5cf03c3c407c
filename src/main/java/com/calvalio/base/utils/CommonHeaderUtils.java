/*
 * Headers that go with every request of the SDK's HTTP client: a User-Agent naming the game's
 * package and version, the SDK version and the Android release, and the device's language.
 */
package com.calvalio.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.calvalio.base.model.UpDataModel;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CommonHeaderUtils {
    public static Map<String, String> commonHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", context.getPackageName() + "/" + appVersion(context)
                + " GameSDK/" + UpDataModel.SDK_VER
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")");
        headers.put("Accept-Language", Locale.getDefault().toLanguageTag());
        return headers;
    }

    private static String appVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : String.valueOf(info.versionCode);
        } catch (Exception e) {
            return "0";
        }
    }
}
