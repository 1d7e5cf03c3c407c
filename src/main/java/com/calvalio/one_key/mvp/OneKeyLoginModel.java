/*
 * Sends the one-key login request to the "/api/external/quick.login/v3" endpoint over the
 * configured login hosts. It turns the string response into RequestCallback calls. A body that is
 * not a JSON object is treated as failure code -10001, and otherwise the raw body is passed on.
 * onComplete follows both success and failure, and host-switch notices are applied to the shared
 * login host list.
 */
package com.calvalio.one_key.mvp;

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

public class OneKeyLoginModel extends Base2Model {

    @Override
    public List<String> getUrls() {
        // Supplies the candidate hosts the base model sends the request to.
        return GSCBaseConfig.getInstance().getLoginHosts();
    }

    public void execute(Map<String, Object> params, final RequestCallback<String> callback) {
        execute(params, "/api/external/quick.login/v3", new StringCallback() {
            @Override
            public void onSuccess(Request request, String response) {
                if (!CommonTools.checkIsJSONObject(response)) {
                    GSCBaseConfig.getInstance().moveToBack(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());

                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
                // Called after either branch, so the presenter can always close its progress
                // dialog.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException err) {
                // The HTTP error's own code is passed through, not a fixed value.
                callback.onFailure(ErrorMessageHelper.fromException(err), err.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> hosts, SwitchState state) {
                // Passes a LinkedList built from the switched hosts to reorderList together with
                // the shared login host list.
                GSCBaseConfig.getInstance().reorderList(
                        GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<>(hosts));
            }
        });
    }

}
