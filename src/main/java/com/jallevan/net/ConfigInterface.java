/*
 * The CDN configuration service (/jallevan_library/ConfigInterface): fetches the SDK's hot
 * config file from the CDN hosts, keeps the last good copy, and answers with it. Unless forced,
 * a copy already fetched in this process is answered without a request.
 */
package com.jallevan.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.interfaces.In2Callback;
import com.calvalio.base.service.IConfigService;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;

public class ConfigInterface implements IConfigService {
    /** Where the hot config is fetched from, in order. */
    public static final List<String> CDN_HOSTS = new ArrayList<>(Collections.singletonList(CommonInterface.CDN_HOST));

    private SharedPreferences prefs;
    private boolean fetched;

    public void init(Context context) {
        prefs = context.getSharedPreferences("gsc_cdn_config", Context.MODE_PRIVATE);
    }

    @Override
    public void doGetCDN(boolean force, final In2Callback callback) {
        if (fetched && !force) {
            answer(callback, prefs.getString("config", ""), null);
            return;
        }
        CommonInterface.requestGet(null, CDN_HOSTS, CommonInterface.SDK_HOT_CONFIG, new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                if (CommonTools.checkIsJSONObject(body)) {
                    fetched = true;
                    prefs.edit().putString("config", body).apply();
                    answer(callback, body, null);
                } else {
                    answer(callback, null, "-10001");
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
                answer(callback, null, String.valueOf(e.getErrorCode()));
            }
        });
    }

    private static void answer(In2Callback callback, String config, String failure) {
        if (callback == null) {
            return;
        }
        if (failure == null) {
            callback.onSuccess(config);
        } else {
            callback.onFailed(failure);
        }
        callback.onComplete();
    }
}
