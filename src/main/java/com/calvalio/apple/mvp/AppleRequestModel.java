/*
 * One request of the Apple/third-party login service, posted to the login hosts: the reply goes
 * to the callback as a string; a body that is not a JSON object or an HTTP error becomes
 * onFailure; onComplete always follows.
 */
package com.calvalio.apple.mvp;

import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public abstract class AppleRequestModel extends Base2Model {

    /**
     * Each subclass names its endpoint: OTP_SEND, THIRD_CONFIG, THIRD_LOGIN or MOBILE_BIND.
     */
    public abstract String path();

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getLoginHosts();
    }

    public void execute(Map<String, Object> map, final RequestCallback callback) {
        execute(map, path(), new StringCallback() {
            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                // When the HTTP library switches lines, the login host list is reordered to match
                // the order it reports.
                GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(list));
            }

            @Override
            public void onSuccess(Request request, String response) {
                // Only a JSON-object body reaches onSuccess, still as a raw string; parsing it is
                // up to the callback.
                if (CommonTools.checkIsJSONObject(response)) {
                    callback.onSuccess(response);
                } else {
                    GSCBaseConfig.getInstance().moveToBack(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException httpException) {
                // The HTTP library's own error code is passed through unchanged.
                callback.onFailure(ErrorMessageHelper.fromException(httpException), httpException.getErrorCode());
                callback.onComplete();
            }
        });
    }
}
