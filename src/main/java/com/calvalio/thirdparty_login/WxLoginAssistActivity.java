/*
 * Invisible page that asks WeChat for a sign-in authorisation and waits for the answer that
 * BaseWXEntryActivity broadcasts: the code goes to the listener when its state matches this
 * request; a cancel, an error or a foreign state become a failure.
 */
package com.calvalio.thirdparty_login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.calvalio.base.utils.compat.GSCContextCompat;
import com.calvalio.cashier_h5.BaseWXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigInteger;
import java.security.SecureRandom;

public class WxLoginAssistActivity extends Activity {
    /**
     * Static, so start can hand them to the next instance; a second start replaces the listener
     * and app id of the first.
     */
    public static ILoginListener mLoginListener;
    public static String appId;

    /**
     * Random state of this request; an answer that carries any other state is treated as a
     * failure.
     */
    public String mState;

    public BroadcastReceiver mResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 when the broadcast has no err_code, which counts as a failure.
            int errCode = intent.getIntExtra("err_code", -1);
            String code = intent.getStringExtra("code");
            // Success needs all three at once: errCode 0, a non-empty code, and the same state
            // that was sent.
            if (errCode == 0 && !TextUtils.isEmpty(code) && TextUtils.equals(mState, intent.getStringExtra("state"))) {
                mLoginListener.onLoginSuccess(code);
                finish();
            } else {
                // errCode -2 is reported as a cancel; every other failure, including a matching
                // errCode 0 with a foreign state, gets the general message.
                finishOnFailed(errCode == -2 ? "用户取消微信授权" : "微信授权失败");
            }
        }
    };

    public static void start(Activity activity, String appId, ILoginListener listener) {
        mLoginListener = listener;
        WxLoginAssistActivity.appId = appId;
        activity.startActivity(new Intent(activity, WxLoginAssistActivity.class));
        // No transition animation, so opening the invisible page shows nothing.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before the request goes out, so the answer cannot arrive
        // before there is something to receive it.
        GSCContextCompat.registerReceiver(this, mResultReceiver, new IntentFilter(BaseWXEntryActivity.ACTION_WECHAT_LOGIN_RESULT));
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId, true);
        api.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // 128 random bits written in base 32 make a state of at most 26 characters.
        req.state = mState = new BigInteger(128, new SecureRandom()).toString(32);
        // False means WeChat could not be asked, so the page fails at once instead of waiting.
        if (!api.sendReq(req)) {
            finishOnFailed("请求微信客户端失败");
        }
    }

    private void finishOnFailed(String message) {
        if (mLoginListener != null) {
            mLoginListener.onFailure("wechat_login", message);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate each time the page is destroyed.
        unregisterReceiver(mResultReceiver);
    }
}
