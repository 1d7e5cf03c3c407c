/*
 * Asks the backend whether this build of the game must be updated, for its version code and
 * server type. Any failure counts as no update, so the game is never blocked by the check itself.
 */
package com.calvalio.force_update.utils;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.force_update.mvp.ForceUpBean;
import com.google.gson.Gson;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class ForceUpCheckRequest {
    public interface ForceUpCheckCallback {
        void onResult(boolean needUpdate, ForceUpBean forceUpBean);
    }

    public void checkUpdate(final ForceUpCheckCallback callback, String appVersionCode, String serverType) {
        Map<String, Object> params = new HashMap<>();
        params.put("version_code", appVersionCode);
        params.put("server_type", serverType);
        CommonInterface.requestPost(params, GSCBaseConfig.getInstance().getHttpHosts(), CommonInterface.FORCE_UPDATE, new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                ForceUpBean bean = CommonTools.checkIsJSONObject(body) ? new Gson().fromJson(body, ForceUpBean.class) : null;
                boolean needUpdate = bean != null && "0".equals(bean.code) && "1".equals(bean.force_update);
                callback.onResult(needUpdate, needUpdate ? bean : null);
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onResult(false, null);
            }
        });
    }
}
