// Stand-in for the share platforms' open SDKs (WeChat, QQ, Weibo, DouYin, TapTap): the platform app takes the share and reports its result.
package com.base.socialize.platform;

import android.content.Context;
import android.text.TextUtils;

public final class PlatformShareApi {
    public interface ResultListener {
        void onResult(boolean success, String message);
    }

    private PlatformShareApi() {
    }

    /** The app posts the share when it carries anything to show; otherwise it refuses it. */
    public static void send(Context context, String platform, String title, String text, String link, String imagePath,
                            ResultListener listener) {
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text) && TextUtils.isEmpty(link) && TextUtils.isEmpty(imagePath)) {
            listener.onResult(false, platform + ": nothing to share");
        } else {
            listener.onResult(true, null);
        }
    }
}
