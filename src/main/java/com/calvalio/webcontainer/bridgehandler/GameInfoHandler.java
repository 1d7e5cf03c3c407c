/*
 * Bridge call "getGameInfo": answers the game's ids and the SDK's version as the game set them
 * up at init.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;

import com.base.bridge.BaseBridgeHandler;
import com.calvalio.base.model.UpDataModel;

import org.json.JSONException;
import org.json.JSONObject;

public class GameInfoHandler extends BaseBridgeHandler {
    @Override
    public JSONObject handle(Context context, JSONObject data) throws JSONException {
        JSONObject reply = new JSONObject();
        reply.put("game_id", UpDataModel.getGame_id());
        reply.put("channel_id", UpDataModel.getChannel_id());
        reply.put("server_id", UpDataModel.getServer_id());
        reply.put("sdk_ver", UpDataModel.getSdk_ver());
        reply.put("sdk_type", UpDataModel.getSdk_type());
        return reply;
    }
}
