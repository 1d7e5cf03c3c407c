/*
 * Parameters every campaign request carries, taken from SdkConfig at call time: a new request id,
 * the game, merchant, server and channel, the player and the language.
 */
package com.calvalio.progurad;

import com.gs.general.useremail.utils.CommonRequestParamUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CommonParamsHelper {
    public static Map<String, Object> getCommonParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("request_id", UUID.randomUUID().toString());
        params.put("game_id", SdkConfig.gameId);
        params.put("merchant_id", SdkConfig.merchantId);
        params.put("server_id", SdkConfig.serverId);
        params.put("channel_id", SdkConfig.channelId);
        params.put("uid", SdkConfig.userId);
        params.put("access_key", SdkConfig.accessToken);
        params.put("lang", CommonRequestParamUtil.generateLang());
        return params;
    }
}
