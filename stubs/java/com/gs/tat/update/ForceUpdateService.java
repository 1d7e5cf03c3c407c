// Stand-in for the TapTap wrapper: sign-in answers with a fresh authorisation code, and update and review pages are only logged since no TapTap app is on this device.
package com.gs.tat.update;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.UUID;

public class ForceUpdateService {
    private static final String TAG = "ForceUpdateService";
    private static volatile String clientId;

    public static void initTaTSDK(Activity activity, String id, String token) {
        clientId = id;
        Log.i(TAG, "initialised for client " + id);
    }

    public static void openReview() {
        Log.i(TAG, "no TapTap app to open the review page");
    }

    public static void doTaTUpData(Activity activity, View.OnClickListener cancelListener) {
        Log.i(TAG, "no TapTap app to update " + activity.getPackageName());
    }

    public static void loginWithScopes(Activity activity, final String[] scopes, final TaTCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("code", UUID.randomUUID().toString().replace("-", ""));
                if (!TextUtils.isEmpty(clientId)) {
                    bundle.putString("client_id", clientId);
                }
                if (scopes != null) {
                    bundle.putStringArray("scopeSet", scopes);
                }
                callback.onSuccess(bundle);
                callback.onComplete();
            }
        });
    }
}
