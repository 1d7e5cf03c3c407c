/*
 * Ad attribution parameters of login and registration requests: the ad channel id and the ad
 * source ("ad_channel_id", "ad_f") from the ad info of the install. They go with the requests
 * until a login has succeeded in this process; the login presenters then set addBDInfo.
 */
package com.calvalio.base.utils;

import android.text.TextUtils;

import com.calvalio.base.model.UpDataModel;

import org.json.JSONObject;

import java.util.Map;

public class CommonParamUtils {
    /** True once a login has succeeded, after which the attribution is not sent again. */
    public static boolean addBDInfo = false;

    /** Adds the attribution to params unless it was sent with a successful login already. */
    public static void paramAddBDInfo(Map<String, ? super String> params) {
        if (addBDInfo || params == null) {
            return;
        }
        try {
            JSONObject adInfo = new JSONObject(UpDataModel.getAd_info());
            String channelId = adInfo.optString("track_ad_channel_id");
            String source = adInfo.optString("media_channel");
            if (TextUtils.isEmpty(source)) {
                source = adInfo.optString("track_ad_f");
            }
            if (!TextUtils.isEmpty(channelId)) {
                params.put("ad_channel_id", channelId);
            }
            if (!TextUtils.isEmpty(source)) {
                params.put("ad_f", source);
            }
        } catch (Exception ignored) {
        }
    }
}
