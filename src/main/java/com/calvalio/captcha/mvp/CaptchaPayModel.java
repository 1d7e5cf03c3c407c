/*
 * Starts a captcha on the pay hosts using the same client start_captcha path as the login model.
 * Every host lookup, failure report and reorder goes through the pay host list instead. The
 * inherited execute receives getUrls' pay hosts, and the StringCallback ends every outcome with
 * onComplete after success or failure.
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

public class CaptchaPayModel extends Base2Model {
    public void startCaptcha(Map<String, Object> params, final ModelCallback<String> callback) {
        execute(params, "/api/client/start_captcha", new StringCallback() {

            @Override
            public void onSuccess(Request request, String s) {
                // A non-JSON body means the host answered badly: report that host and fail with -10001
                if (!CommonTools.checkIsJSONObject(s)) {
                    // The scheme-and-host string is matched against the pay hosts, not the login
                    // hosts, so a bad reply here never changes login routing.
                    GSCBaseConfig.getInstance().moveToBack(GSCBaseConfig.getInstance().getPayHosts(),
                            request.url().scheme()+"://"+request.url().host());
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)),-10001);
                } else {
                    callback.onSuccess(s);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException ex) {
                // Transport errors pass ErrorMessages' text and the exception's own code straight
                // to the caller.
                callback.onFailure(ErrorMessageHelper.fromException(ex),ex.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> lines, SwitchState mode) {
                // A copy of the library's line order is applied to the shared pay host list.
                GSCBaseConfig.getInstance().reorderList(
                        GSCBaseConfig.getInstance().getPayHosts(), new LinkedList<String>(lines));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getPayHosts();
    }
}
