/*
 * The friends-relationship grant screen ("/gsc_float_ball_library/FriendsAuthorizationActivity"):
 * the player allows the game to read their friends or refuses. Allowing asks the server to grant
 * the authority for the logged-in user. The outcome goes back under "key_friends_auth" as a
 * bundle with "auth" (granted or not) and "msg"; closing the screen without an answer refuses.
 */
package com.calvalio.floatball;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.google.gson.Gson;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class FriendsAuthorizationActivity extends Activity {
    private static final String REFUSED = "用户取消授权";
    /**
     * Set by the first answer so that only one result reaches the game's callback. The grant
     * reply, a refusal and onDestroy can each reach answer, and after finish() the call from
     * onDestroy must do nothing.
     */
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gsc_activity_friends_auth"));
        findViewById(ResourceUtil.getId(this, "tv_gsc_friends_auth_grant")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button stops a second tap from sending another grant request while
                // the first is still waiting for its reply.
                v.setEnabled(false);
                grant();
            }
        });
        findViewById(ResourceUtil.getId(this, "tv_gsc_friends_auth_refuse")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(false, REFUSED);
            }
        });
    }

    private void grant() {
        Map<String, Object> params = new HashMap<>();
        UserInfoModel user = UserInfoUtils.isLogin();
        // With no logged-in user, the request goes out without uid and access_key, and the
        // server's reply decides the result.
        if (user != null) {
            params.put("uid", user.uid);
            params.put("access_key", user.access_key);
        }
        CommonInterface.requestPost(params, GSCBaseConfig.getInstance().getHttpHosts(), CommonInterface.BILI_FRIENDS_AUTH, new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                // A body that is not a JSON object gives no model, so the player counts as refused
                // with the fixed bad-data message.
                BaseResModel res = CommonTools.checkIsJSONObject(body) ? new Gson().fromJson(body, BaseResModel.class) : null;
                // Granted only when the reply's code is "0"; any other code passes the server's
                // own message on with auth false.
                answer(res != null && "0".equals(res.code), res == null ? "服务器返回数据异常" : res.message);
            }

            @Override
            public void onError(Request request, HttpException e) {
                // No reply arrived, so the player counts as refused and the HTTP error's message
                // is passed on.
                answer(false, e.getMessage());
            }
        });
    }

    private void answer(boolean auth, String msg) {
        if (answered) {
            return;
        }
        answered = true;
        Bundle bundle = new Bundle();
        bundle.putBoolean("auth", auth);
        bundle.putString("msg", msg);
        // The bundle goes to whichever callback CallbackManager holds at this moment, under
        // "key_friends_auth".
        CallbackManager.getInstance().getCallback().callback("key_friends_auth", bundle);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Covers the back key or the system closing the screen before any answer, which the game
        // receives as a refusal. A grant reply arriving after this is ignored by the answered
        // flag.
        answer(false, REFUSED);
        super.onDestroy();
    }
}
