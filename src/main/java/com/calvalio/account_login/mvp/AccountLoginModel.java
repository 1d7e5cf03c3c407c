/*
 * Sends the login request through the base model's execute to the login endpoint and turns the raw
 * outcome into ModelCallback calls. Every outcome calls either onSuccess or onFailure and then
 * onComplete, so callers can put cleanup in onComplete. Line switching and host ranking both act
 * on the shared GSCBaseConfig login-host list.
 */
package com.calvalio.account_login.mvp;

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

public class AccountLoginModel extends Base2Model {
    public void execute(Map<String, Object> params, final ModelCallback<String> callback) {
        execute(params, "/api/external/login/v3", new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                // A body that is not a JSON object counts as a failure even though the HTTP call
                // succeeded. The request's scheme and host, such as https plus "://" plus the host
                // name, go to moveToBack on the login hosts, and the fixed code -10001 is
                // reported.
                if (!CommonTools.checkIsJSONObject(body)) {
                    // 响应不是 JSON 时把当前请求的线路交给配置处理，并按失败回调
                    GSCBaseConfig.getInstance().moveToBack(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                    callback.onComplete();
                } else {
                    callback.onSuccess(body);
                    callback.onComplete();
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
                // Passes the exception's own error code through unchanged.
                callback.onFailure(ErrorMessageHelper.fromException(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> lines, SwitchState state) {
                // The lines are copied into a new LinkedList before reorderList gets them, so the
                // caller's list is not the one passed on.
                GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(lines));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getLoginHosts();
    }
}
