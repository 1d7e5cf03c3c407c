/*
 * Parameters every big-archive storage request carries, taken from CloudConfig at call time: a
 * new request id, the game and channel, the player and the language.
 */
package com.gs.general.cloudstoragebig.utils;

import com.calvalio.progurad.CloudConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CommonRequestParamUtil {
    public static Map<String, Object> mapCommonParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", UUID.randomUUID().toString());
        map.put("game_id", CloudConfig.gameId);
        map.put("channel_id", CloudConfig.channelId);
        map.put("uid", CloudConfig.userId);
        map.put("access_key", CloudConfig.accessToken);
        map.put("lang", com.gs.general.useremail.utils.CommonRequestParamUtil.generateLang());
        return map;
    }
}
