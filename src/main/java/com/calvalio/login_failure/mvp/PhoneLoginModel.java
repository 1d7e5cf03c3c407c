/*
 * Sends the one-time code of the login-again screen through the otp/send path on the login hosts. A reply that is a JSON object goes to onSuccess as it is; any other body
 * moves that host in the login host list and fails with -10001. onComplete follows either.
 */
package com.calvalio.login_failure.mvp;

import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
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

public class PhoneLoginModel extends Base2Model {

    public void execute(Map<String, Object> params, final ModelCallback<String> callback) {
        execute(params, CommonInterface.OTP_SEND, new StringCallback() {
            @Override
            public void onSuccess(Request request, String result) {
                if (CommonTools.checkIsJSONObject(result)) {
                    callback.onSuccess(result);
                } else {
                    GSCBaseConfig.getInstance().moveToFront(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException httpException) {
                callback.onFailure(ErrorMessageHelper.fromException(httpException), httpException.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> hostList, SwitchState currentState) {
                GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<>(hostList));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getLoginHosts();
    }
}
