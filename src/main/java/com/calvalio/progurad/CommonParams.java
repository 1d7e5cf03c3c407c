/*
 * Parameters every live request carries: the game, channel and server, the SDK version and the
 * logged-in player. Each call returns a new map that the caller may change.
 */
package com.calvalio.progurad;

import com.calvalio.base.model.UpDataModel;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {
    public static Map<String, Object> build() {
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", UpDataModel.getGame_id());
        params.put("channel_id", UpDataModel.getChannel_id());
        params.put("server_id", UpDataModel.getServer_id());
        params.put("sdk_ver", UpDataModel.getSdk_ver());
        params.put("uid", UpDataModel.getUid());
        params.put("access_key", UpDataModel.getAccess_key());
        params.put("ts", System.currentTimeMillis());
        return params;
    }

    public static Map<String, Object> get() {
        return build();
    }
}
