/*
 * Loads the game's announcement list from the backend; a reply with code "0" is the list,
 * anything else a failure with the server's message.
 */
package com.calvalio.announcement.presenter;

import com.calvalio.announcement.model.AnnouncementResModel;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.mvp.Callback;
import com.calvalio.base.utils.CommonTools;
import com.google.gson.Gson;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.HashMap;

import okhttp3.Request;

public class AnnouncementPresenter {
    public void loadAnnouncements(final Callback<AnnouncementResModel> callback) {
        // Posts an empty parameter map to the HTTP hosts at the announcement path.
        CommonInterface.requestPost(new HashMap<>(), GSCBaseConfig.getInstance().getHttpHosts(), CommonInterface.ANNOUNCEMENT_PATH, new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                // A body that is not a JSON object gives a null model, which is reported as -10001
                // with empty messages.
                AnnouncementResModel model = CommonTools.checkIsJSONObject(body) ? new Gson().fromJson(body, AnnouncementResModel.class) : null;
                if (model != null && "0".equals(model.code)) {
                    callback.onSuccess(model);
                } else if (model == null) {
                    callback.onFailure(ErrorMessageHelper.build("", "", "-10001"), -10001);
                } else {
                    // The failure code is the reply code as an int, e.g. "20003" gives 20003.
                    callback.onFailure(ErrorMessageHelper.build(model.server_message, model.message, model.code), parse(model.code));
                }
                // onComplete follows both outcomes here and in onError.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorMessageHelper.fromException(e), e.getErrorCode());
                callback.onComplete();
            }
        });
    }

    /**
     * Integer.parseInt throws NumberFormatException on null as well as on text, so a missing or
     * non-numeric code such as "abc" gives -11.
     */
    private static int parse(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -11;
        }
    }
}
