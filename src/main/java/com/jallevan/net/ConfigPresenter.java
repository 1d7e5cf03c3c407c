/*
 * Loads the SDK configuration from the backend and applies a successful reply (code "0") to
 * GSCBaseConfig, so hosts, switches and login options follow the server, then lets the SDK's init
 * go on with or without it. With the agreement prompt switched on, the game's agreement settings
 * are loaded first, whatever their outcome. The optional callback hears the raw reply or the failure, then
 * onComplete.
 */
package com.jallevan.net;

import android.text.TextUtils;
import android.util.Log;

import com.calvalio.base.BaseInitializer;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.AgreementUtils;
import com.calvalio.pub.Callback;
import com.google.gson.Gson;
import com.jallevan.model.ConfigModel;

import java.util.HashMap;
import java.util.Map;

public class ConfigPresenter {

    public static void getConfig(final RequestCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("version", "3");
        new ConfigModel().execute(CommonInterface.CONFIG, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                boolean applied = false;
                try {
                    ConfigResModel config = new Gson().fromJson(data, ConfigResModel.class);
                    if (config != null && TextUtils.equals("0", config.code)) {
                        GSCBaseConfig.getInstance().applyConfig(config);
                        applied = true;
                    }
                } catch (RuntimeException e) {
                    Log.w("ConfigPresenter", "config not applied", e);
                }
                if (applied && GSCBaseConfig.getInstance().isAgreementStatusOn()) {
                    AgreementUtils.requestConfig(new Callback() {
                        @Override
                        public void onSuccess(String result) {
                            BaseInitializer.getInstance().onConfigLoaded(true);
                        }

                        @Override
                        public void onFailed(String result) {
                            BaseInitializer.getInstance().onConfigLoaded(true);
                        }
                    });
                } else {
                    BaseInitializer.getInstance().onConfigLoaded(applied);
                }
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                Log.w("ConfigPresenter", "config failed: " + code + " " + message);
                BaseInitializer.getInstance().onConfigLoaded(false);
                if (callback != null) {
                    callback.onFailure(message, code);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }
}
