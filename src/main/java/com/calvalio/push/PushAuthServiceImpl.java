/*
 * The push-permission step of init (/gsc_push_library/PushAuthServiceImpl): checks whether the
 * player allows notifications, remembers that the check was made, and lets init go on through
 * "cb_push_authdialog".
 */
package com.calvalio.push;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.service.IPushAuthService;
import com.calvalio_push.GSCPushHelper;

public class PushAuthServiceImpl implements IPushAuthService {
    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void checkPopAuthDialog() {
        boolean allowed = GSCPushHelper.checkNotice(context);
        context.getSharedPreferences("gsc_push", Context.MODE_PRIVATE).edit().putBoolean("auth_checked", true).apply();
        Log.i("PushAuthService", "notifications allowed: " + allowed);
        CallbackManager.getInstance().getCallback().callback("cb_push_authdialog", new Bundle());
    }
}
