/*
 * The push-permission step of init (/gsc_push_library/PushAuthServiceImpl): when the player has
 * notifications off and has not been asked yet, asks once in a dialog over the game, which can open
 * the app's notification settings; either answer, or nothing to ask, lets init go on through
 * "cb_push_authdialog".
 */
package com.calvalio.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;

import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.service.IPushAuthService;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio_push.GSCPushHelper;

public class PushAuthServiceImpl implements IPushAuthService {
    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void checkPopAuthDialog() {
        SharedPreferences prefs = context.getSharedPreferences("gsc_push", Context.MODE_PRIVATE);
        final Activity activity = CommonUtils.getCurrentActivity();
        if (GSCPushHelper.checkNotice(context) || prefs.getBoolean("auth_checked", false)
                || activity == null || activity.isFinishing()) {
            done();
            return;
        }
        prefs.edit().putBoolean("auth_checked", true).apply();
        new AlertDialog.Builder(activity)
                .setMessage("开启通知，及时获取游戏活动与福利消息")
                .setCancelable(false)
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
                        done();
                    }
                })
                .setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        done();
                    }
                })
                .show();
    }

    private static void done() {
        CallbackManager.getInstance().getCallback().callback("cb_push_authdialog", new Bundle());
    }
}
