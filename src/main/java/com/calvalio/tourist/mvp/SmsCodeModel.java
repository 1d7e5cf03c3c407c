/*
 * Posts the phone-bind request that TouristLoginPresenter.bindAccount builds to the bind endpoint
 * and turns the HTTP outcome into ModelCallback calls. A body that is a JSON object is handed to
 * onSuccess unparsed, and anything else is reported as failure code -10001. onComplete always
 * follows the success or failure call, so callers can release progress UI there. getUrls supplies
 * the login host list, and switchLines writes a new host order back into that same list.
 */
package com.calvalio.tourist.mvp;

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

public class SmsCodeModel extends Base2Model {

    public void execute(Map<String, Object> params, final ModelCallback<String> callback) {

        execute(params, "/api/external/tourist/bind/tel.pwd/v3", new StringCallback() {
            @Override
            public void onSuccess(Request request, String result) {
                // Only checks that the body is a JSON object, not that the request succeeded. A
                // server-side error code inside valid JSON still arrives at onSuccess, and the
                // caller must inspect it.
                if (CommonTools.checkIsJSONObject(result)) {
                    callback.onSuccess(result);
                } else {
                    GSCBaseConfig.getInstance().moveToBack(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                }

                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException httpException) {

                // Transport failures keep the exception's own error code, so callers can tell them
                // apart from the -10001 used for a non-JSON body.
                callback.onFailure(ErrorMessageHelper.fromException(httpException), httpException.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> hostList, SwitchState currentState) {
                // hostList is copied into a new LinkedList before reorderList sees it, so the
                // reorder never works on the caller's list object.
                GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<>(hostList));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getLoginHosts();
    }
}
