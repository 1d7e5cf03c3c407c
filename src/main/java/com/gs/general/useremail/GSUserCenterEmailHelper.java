/*
 * Entry of the user mail: opens the message list screen for the game, asks whether the player
 * has unread mail (red dot) and fills GSUserCenterEmailConfig with the logged-in player before
 * each request. The game's view callback gets the links tapped in a mail and the screen's close.
 */
package com.gs.general.useremail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calvalio.base.model.UpDataModel;
import com.calvalio.progurad.ResultCallback;
import com.calvalio.progurad.ResultCallback;
import com.gs.general.useremail.interfaces.UserMailInternalCallback;
import com.gs.general.useremail.interfaces.UserMailViewCallback;
import com.gs.general.useremail.model.GSUserCenterEmailConfig;
import com.gs.general.useremail.model.UserReadDotEntity;
import com.gs.general.useremail.mvp.UserMessageManager;
import com.gs.general.useremail.view.UserCenterMessageActivity;

public class GSUserCenterEmailHelper {
    /** Key of the red dot flag in the Bundle fetchUserMessages delivers. */
    public static final String KEY_HAS_RED_DOT = "has_red_dot";
    private static final GSUserCenterEmailHelper INSTANCE = new GSUserCenterEmailHelper();

    private UserMailViewCallback viewCallback;

    public static GSUserCenterEmailHelper getInstance() {
        return INSTANCE;
    }

    /** Copies the game's ids and the logged-in player into the request config. */
    public void initUserInfo() {
        GSUserCenterEmailConfig.merchantId = UpDataModel.getMerchant_id();
        GSUserCenterEmailConfig.gameId = UpDataModel.getGame_id();
        GSUserCenterEmailConfig.channelId = UpDataModel.getChannel_id();
        GSUserCenterEmailConfig.serverId = UpDataModel.getServer_id();
        GSUserCenterEmailConfig.userId = UpDataModel.getUid();
        GSUserCenterEmailConfig.accessToken = UpDataModel.getAccess_key();
    }

    public void openUserMailView(Activity activity, UserMailViewCallback callback) {
        viewCallback = callback;
        initUserInfo();
        activity.startActivity(new Intent(activity, UserCenterMessageActivity.class));
    }

    public UserMailInternalCallback getInternalCallback() {
        return viewCallback;
    }

    /** Tells the game the mail screen closed; the view callback is then released. */
    public static void notifyUserMailClosed() {
        UserMailViewCallback callback = INSTANCE.viewCallback;
        INSTANCE.viewCallback = null;
        if (callback != null) {
            callback.onUserMailClosed();
        }
    }

    /** Delivers a Bundle whose KEY_HAS_RED_DOT tells whether the player has unread mail. */
    public void fetchUserMessages(final ResultCallback<Bundle> callback) {
        new UserMessageManager().fetchUserMessages(new ResultCallback<UserReadDotEntity.DataBean>() {
            @Override
            public void onSuccess(UserReadDotEntity.DataBean data) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(KEY_HAS_RED_DOT, data.isHasRedDot());
                callback.onSuccess(bundle);
            }

            @Override
            public void onFailure(String message, int code) {
                callback.onFailure(message, code);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
    }
}
