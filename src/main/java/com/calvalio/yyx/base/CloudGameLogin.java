/*
 * Login on a cloud-game host: asks the host (CloudGameMessage) for the access key of its
 * signed-in player and hands it to the listener, with a report of the request and its outcome.
 */
package com.calvalio.yyx.base;

import android.content.Context;

import com.biligamesdk.cloudgame.message.CloudGameMessage;

import java.util.HashMap;
import java.util.Map;

public class CloudGameLogin {
    private static final CloudGameLogin INSTANCE = new CloudGameLogin();

    public static CloudGameLogin getInstance() {
        return INSTANCE;
    }

    public void login(Context context, final CloudGameLoginListener listener) {
        final String platform = String.valueOf(CloudGameMessage.getCloudGamePlatform(context));
        Map<String, String> start = new HashMap<>();
        start.put("platform", platform);
        listener.onReport("login_start", start);
        CloudGameMessage.getInstance().requestLogin(new CloudGameMessage.LoginListener() {
            @Override
            public void onLogin(int code, String message, String accessKey) {
                Map<String, String> result = new HashMap<>();
                result.put("platform", platform);
                result.put("code", String.valueOf(code));
                listener.onReport("login_result", result);
                listener.onMessage(code, message);
                listener.onLoginResult(code, message, accessKey, platform, false);
            }
        });
    }

    /** Has the host's player pay the order behind scanCode; reports the start and the result. */
    public void pay(String scanCode, final String payType, final CloudGamePayCallback callback) {
        Map<String, String> start = new HashMap<>();
        start.put("pay_type", payType);
        callback.onReport("pay_start", start);
        CloudGameMessage.getInstance().requestPay(scanCode, payType, new CloudGameMessage.PayListener() {
            @Override
            public void onPay(int code, String message, String resultPayType) {
                Map<String, String> result = new HashMap<>();
                result.put("pay_type", resultPayType);
                result.put("code", String.valueOf(code));
                callback.onReport("pay_result", result);
                callback.onPayFinish(code, message, resultPayType);
            }
        });
    }
}
