/*
 * Opens another app: the named page (an activity class of that app) or, without a page, the
 * app's launcher screen. When the app is not installed, the download URL is opened instead.
 */
package com.calvalio.pub.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class ThirdAppLauncher {

    public static void open(Context context, String packageName, String downloadUrl, String pageName) {
        Intent intent;
        if (TextUtils.isEmpty(pageName)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        } else {
            intent = new Intent().setClassName(packageName, pageName);
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                intent = null;
            }
        }
        if (intent == null) {
            if (TextUtils.isEmpty(downloadUrl)) {
                Log.w("ThirdAppLauncher", packageName + " is not installed and has no download url");
                return;
            }
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("ThirdAppLauncher", "cannot open " + packageName, e);
        }
    }
}
