/*
 * Opens the game's agreement page (the agreement link of the init config) in the web container,
 * with "type" and "state" added to its query for the page to pick what it shows. The page answers
 * through the "cb_web" callback. Without an agreement link there is no page to show, so "cb_web"
 * is answered at once with no value and the waiting step goes on. The link and the settings that
 * decide whether a login must show the page come from the agreement config (requestConfig).
 */
package com.calvalio.base.utils;

import android.net.Uri;
import android.os.Bundle;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.model.ConfigAgreementResModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.pub.Callback;
import com.google.gson.Gson;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.HashMap;

import okhttp3.Request;

public class AgreementUtils {
    public static void openAgreement(int type, int state) {
        if (!GSCBaseConfig.getInstance().hasAgreementLink()) {
            CallbackManager.getInstance().getCallback().callback("cb_web", null);
            return;
        }
        String url = Uri.parse(GSCBaseConfig.getInstance().getAgreementLink()).buildUpon()
                .appendQueryParameter("type", String.valueOf(type))
                .appendQueryParameter("state", String.valueOf(state))
                .build().toString();
        Bundle params = new Bundle();
        params.putString("url", url);
        params.putString("enable_close", "false");
        params.putString("toolbar", "false");
        BaseRouteProcessService web = (BaseRouteProcessService) Router.getInstance().build("/common/web").navigation();
        if (web == null) {
            CallbackManager.getInstance().getCallback().callback("cb_web", null);
            return;
        }
        web.withParams(params).subscribe(null);
    }

    /**
     * Loads the game's agreement settings into GSCBaseConfig; callback hears the reply when its
     * code is "0", else the reply or the error message.
     */
    public static void requestConfig(final Callback callback) {
        CommonInterface.requestPost(new HashMap<String, Object>(), GSCBaseConfig.getInstance().getHttpHosts(),
                CommonInterface.AGREEMENT_CONFIG, new StringCallback() {
                    @Override
                    public void onSuccess(Request request, String body) {
                        ConfigAgreementResModel model = null;
                        try {
                            model = new Gson().fromJson(body, ConfigAgreementResModel.class);
                        } catch (RuntimeException e) {
                        }
                        if (model != null && "0".equals(model.code)) {
                            GSCBaseConfig.getInstance().applyAgreementModel(model);
                            callback.onSuccess(body);
                        } else {
                            callback.onFailed(body);
                        }
                    }

                    @Override
                    public void onError(Request request, HttpException e) {
                        callback.onFailed(e.getMessage());
                    }
                });
    }

    /**
     * Opens the agreement page and hands the page's answer (the JSON under "bundle_web_value") to
     * callback; no page to show, or a page closed without an answer, is onFailed.
     */
    public static void showAgreement(int type, int state, final Callback callback) {
        CallbackManager.getInstance().registerCallback("cb_web", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle bundle) {
                String value = bundle == null ? null : bundle.getString("bundle_web_value");
                if (value == null) {
                    callback.onFailed("");
                } else {
                    callback.onSuccess(value);
                }
            }
        });
        openAgreement(type, state);
    }
}
