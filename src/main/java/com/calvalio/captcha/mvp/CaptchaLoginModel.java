/*
 * Asks the login hosts to start a captcha through the client start_captcha path and passes the raw
 * response body to a ModelCallback. The request goes out through the execute inherited from
 * Base2Model, with getUrls supplying the login host list as the hosts to use. The anonymous
 * StringCallback turns each HTTP outcome into onSuccess or onFailure, always followed by
 * onComplete.
 */
package com.calvalio.captcha.mvp;

import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class CaptchaLoginModel extends Base2Model {
    public void startCaptcha(Map<String, Object> params, final ModelCallback<String> callback) {
        execute(params, "/api/client/start_captcha", new StringCallback() {
            @Override
            public void onSuccess(Request request, String s) {
                // A non-JSON body means the host answered badly: report that host and fail with -10001
                if (!CommonTools.checkIsJSONObject(s)) {
                    // Only the scheme and host are kept, so any port or path in the request URL is
                    // dropped before the value is matched against the login host list.
                    GSCBaseConfig.getInstance().moveToBack(GSCBaseConfig.getInstance()
                            .getLoginHosts(),request.url().scheme()+"://"+request.url().host());
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)),-10001);
                } else {
                    callback.onSuccess(s);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException ex) {
                // Network and HTTP failures keep the library's own error code, so the caller sees
                // that code rather than -10001.
                callback.onFailure(ErrorMessageHelper.fromException(ex),ex.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> lines, SwitchState mode) {
                // The library's line order is copied into a new LinkedList and applied to the
                // shared login host list, which getUrls also returns.
                GSCBaseConfig.getInstance().reorderList(
                        GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(lines));
            }

        });
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getLoginHosts();
    }
}
