/*
 * Bridge call "getUserInfo": answers the logged-in user's uid, name and avatar, or an empty
 * object when nobody is logged in.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;

import com.base.bridge.BaseBridgeHandler;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoHandler extends BaseBridgeHandler {
    @Override
    public JSONObject handle(Context context, JSONObject data) throws JSONException {
        JSONObject reply = new JSONObject();
        UserInfoService service = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        UserInfoModel user = service == null ? null : service.getUserInfo();
        if (user != null) {
            reply.put("uid", user.uid);
            reply.put("uname", user.uname);
            reply.put("face", user.face);
        }
        return reply;
    }
}
