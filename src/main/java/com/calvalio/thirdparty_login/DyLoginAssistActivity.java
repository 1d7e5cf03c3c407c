/*
 * Runs one Douyin login through an invisible go-between activity. start stores the app id and
 * listener in static fields and launches the activity; onCreate then registers a receiver for
 * BaseDYEntryActivity's result broadcast and asks DyLoginHandler to open Douyin authorization. The
 * receiver maps the broadcast status to the listener's success or failure callback and finishes.
 * If the user comes back with no broadcast received, onResume waits 1500 ms and reports a timeout
 * failure. onDestroy releases the handler and unregisters the receiver.
 */
package com.calvalio.thirdparty_login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.utils.compat.GSCContextCompat;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 监听ActivityResult结果页面--由此带出登录返回的结果
 */
public class DyLoginAssistActivity extends Activity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the receiver on any non-null result broadcast; once true, onResume and its delayed
     * check no longer treat the return as a timeout.
     */
    public boolean mHasGetResult;
    /**
     * True only between a fresh onCreate and the first onResume, so the resume that follows the
     * launch does not start the timeout.
     */
    public boolean mIsFirstIntent;
    public DyLoginHandler loginHandler;
    /**
     * Both static fields are set by start so that the instance created by startActivity can read
     * them in onCreate.
     */
    public static ILoginListener mLoginListener;
    public static String appId;

    //接收BaseDYEntryActivity发出的授权结果广播
    public BroadcastReceiver mResultReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 18415, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            ThirdpartyLoginServiceImpl.track("douyin_login",
                    "on_receive",
                    EventType.API,
                    null);
            if (intent == null) {
                return;
            }

            mHasGetResult = true;
            // A missing status_code reads as -1, which matches no branch below, so the activity
            // neither reports nor finishes.
            int statusCode = intent.getIntExtra("status_code", -1);
            String statusMsg = intent.getStringExtra("status_msg");
            if (statusCode == 200) {
                mLoginListener.onLoginSuccess(statusMsg);
                finish();
            } else if (statusCode == 202) {
                finishOnFailed(statusMsg);
            } else if (statusCode == 201) {
                finishOnFailed(statusMsg);
            }
        }
    };

    /**
     * Reports the failure to the listener if one is set, then closes the activity; cancellation
     * (201) takes this path too.
     */
    private void finishOnFailed(String status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 18412, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mLoginListener != null) {
            mLoginListener.onFailure("douyin_login", status);
        }
        finish();
    }

    public static void start(Activity activity, String appId, ILoginListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, appId, listener}, null, changeQuickRedirect, true, 18408, new Class[]{Activity.class, String.class, ILoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mLoginListener = listener;
        DyLoginAssistActivity.appId = appId;
        activity.startActivity(new Intent(activity, DyLoginAssistActivity.class));
        // Passing 0 for both animations launches the activity without a visible transition.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18409, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        try {
            IntentFilter intentFilter = new IntentFilter("com.base.login.douyin.result");
            // An IllegalArgumentException from registration is swallowed, and login still goes
            // ahead below.
            GSCContextCompat.registerReceiver(this, mResultReceiver, intentFilter);
            ThirdpartyLoginServiceImpl.track("douyin_login",
                    "register_receiver",
                    EventType.API,
                    null);
        } catch (IllegalArgumentException e) {
        }
        try {
            loginHandler = new DyLoginHandler(this, appId, mLoginListener);
            Map<String, String> map = new HashMap<>();
            map.put("result", (loginHandler.isSupportDouYin() ? "1" : "0"));
            ThirdpartyLoginServiceImpl.track("douyin_login",
                    "installed",
                    EventType.API,
                    map);
            loginHandler.login();
            // After a recreation with saved state the flag stays false, so the first resume
            // already arms the timeout.
            if (savedInstanceState == null) {
                mIsFirstIntent = true;
            }
        } catch (Throwable e) {
            // Any exception while creating the handler or starting login is reported as a failure
            // and closes the activity.
            finishOnFailed("抖音授权失败");
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18411, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (loginHandler != null) {
            loginHandler.release();
        }
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which is caught here.
            this.unregisterReceiver(mResultReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (mIsFirstIntent) {
            mIsFirstIntent = false;
            return;
        }
        if (mHasGetResult) {
            return;
        }
        // Example: the user returns from Douyin at time t with no broadcast yet. At t plus 1500 ms
        // the runnable checks mHasGetResult again, and if the broadcast still has not arrived it
        // closes the activity with a failure.
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18414, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (mHasGetResult) {
                    return;
                }
                // 返回后超时仍未收到结果，按失败处理
                DyLoginAssistActivity.this.finish();
                finishOnFailed("抖音授权失败或返回超时");
            }
        }, 1500);
    }

}
