/*
 * Helpers for signing in through another app of the platform: that app can only authorize the
 * game when it is installed on the device.
 */
package com.calvalio.base.utils;

import android.app.Application;
import android.content.pm.PackageManager;

public class OAuthUtils {

    /** True when the app with this package name is installed. */
    public static boolean isLogin(String packageName) {
        Application application = CommonUtils.getApplication();
        if (application == null || packageName == null) {
            return false;
        }
        try {
            application.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
