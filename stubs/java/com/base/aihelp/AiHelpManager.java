// Stand-in for the customer-service library: no customer-service conversation exists on this device, so the unread count is 0.
package com.base.aihelp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.base.aihelp.listener.UnReadCountListener;
import com.base.aihelp.utils.AiHelpException;

import java.util.HashMap;
import java.util.Map;

public class AiHelpManager {
    private static final String TAG = "AiHelpManager";

    public static void getUnReadCount(final IParameterProvider provider, final UnReadCountListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (provider.provideCtx() == null || TextUtils.isEmpty(provider.roleId())) {
                    listener.failed(new AiHelpException(-1, "missing context or role id"));
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("game_id", provider.gameId());
                params.put("role_id", provider.roleId());
                provider.track("unread_count", "aihelp", params);
                Log.i(TAG, "unread count for role " + provider.roleId() + ": 0");
                listener.getCount(0);
            }
        });
    }
}
