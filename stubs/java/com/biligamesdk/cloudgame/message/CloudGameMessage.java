// Stand-in for the cloud-game message library: by default the game does not run on a cloud-game host (platform 0); runOnHost plays a host whose signed-in player's access key it hands to a login request, and whose player never completes a payment (billing answers unpaid).
package com.biligamesdk.cloudgame.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class CloudGameMessage {
    public static final int PLATFORM_NONE = 0;

    private static final CloudGameMessage INSTANCE = new CloudGameMessage();
    private static volatile int platform = PLATFORM_NONE;
    private static volatile String hostAccessKey;

    /** Answer of the host to a login request: code 0 with the player's access key, or an error. */
    public interface LoginListener {
        void onLogin(int code, String message, String accessKey);
    }

    /** Answer of the host to a pay request: code 0 paid, else why not. */
    public interface PayListener {
        void onPay(int code, String message, String payType);
    }

    public static CloudGameMessage getInstance() {
        return INSTANCE;
    }

    /** The game now runs on the cloud host of this platform, whose player is signed in with accessKey. */
    public static void runOnHost(int hostPlatform, String accessKey) {
        platform = hostPlatform;
        hostAccessKey = accessKey;
    }

    public static int getCloudGamePlatform(Context context) {
        return platform;
    }

    /** Asks the host for its player's access key; the answer comes on the main thread. */
    public void requestLogin(final LoginListener listener) {
        final int current = platform;
        final String key = hostAccessKey;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (current == PLATFORM_NONE || key == null) {
                    listener.onLogin(-1, "not running on a cloud-game host", null);
                } else {
                    listener.onLogin(0, "ok", key);
                }
            }
        });
    }

    /** Shows the pay code to the host's player; nobody pays, so the answer is a cancel (-2). */
    public void requestPay(String scanCode, final String payType, final PayListener listener) {
        final int current = platform;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (current == PLATFORM_NONE) {
                    listener.onPay(-1, "not running on a cloud-game host", payType);
                } else {
                    listener.onPay(-2, "用户取消支付", payType);
                }
            }
        });
    }

    public void appDestroy() {
        Log.i("CloudGameMessage", "app destroyed, platform " + platform);
    }
}
