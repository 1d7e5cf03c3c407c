/*
 * Sends one share: asks the share configuration which platforms the game may share to, hands the
 * share to the platform's app and tells the listener and SocializeData the app's result. With no
 * platform given, the first platform of the configuration is used.
 */
package com.base.socializelib.share;

import android.content.Context;

import com.base.socialize.platform.PlatformShareApi;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.data.SocializeData;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.calvalio.base.mvp.ModelCallback;
import com.dorrelix.model.ShareConfigModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class ShareDispatcher {
    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_FAIL = "fail";

    public static void share(final Context context, final SharePlatform platform, final BaseShareParam param,
                             final ShareLisener listener) {
        new ShareConfigModel().execute(new ModelCallback<String>() {
            @Override
            public void onSuccess(String reply) {
                SharePlatform target = pick(reply, platform);
                if (target == null) {
                    listener.onFailed(platform, "暂不支持分享到该平台");
                    return;
                }
                send(context, target, param, listener);
            }

            @Override
            public void onFailure(String message, int code) {
                listener.onFailed(platform, message);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** The wanted platform when the configuration allows it, the first allowed one when none is wanted. */
    private static SharePlatform pick(String reply, SharePlatform wanted) {
        JsonObject json = JsonParser.parseString(reply).getAsJsonObject();
        JsonElement data = json.get("data");
        if (!"0".equals(json.get("code").getAsString()) || data == null || !data.isJsonObject()) {
            return null;
        }
        JsonArray platforms = data.getAsJsonObject().getAsJsonArray("platforms");
        for (JsonElement name : platforms) {
            if (wanted == null || wanted.name().equals(name.getAsString())) {
                try {
                    return SharePlatform.valueOf(name.getAsString());
                } catch (IllegalArgumentException e) {
                    // not a platform this enum knows; try the next one
                }
            }
        }
        return null;
    }

    private static void send(Context context, final SharePlatform platform, BaseShareParam param, final ShareLisener listener) {
        PlatformShareApi.send(context, platform.name(), param.getTitle(), param.getContent(), param.getTargetUrl(),
                param.getImagePath(), new PlatformShareApi.ResultListener() {
                    @Override
                    public void onResult(boolean success, String message) {
                        if (success) {
                            SocializeData.trackMediaData(platform.name(), RESULT_SUCCESS);
                            listener.onSuccess(platform);
                        } else {
                            SocializeData.trackMediaDataWithErrorMsg(platform.name(), RESULT_FAIL, message);
                            listener.onFailed(platform, message);
                        }
                    }
                });
    }
}
