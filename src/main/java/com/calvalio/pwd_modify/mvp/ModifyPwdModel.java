/*
 * Sends the password-change requests to the login hosts: the code to the account's phone
 * ("/api/external/otp/send/v3") and the change ("/api/external/pwd/modify/v3"). The callback gets
 * the raw JSON text, or the error text and code.
 */
package com.calvalio.pwd_modify.mvp;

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

/**
 * Both requests share one reply wrapper, so they have the same host handling and the same error
 * codes.
 */
public class ModifyPwdModel extends Base2Model {

    public void sendSms(Map<String, Object> params, ModelCallback<String> callback) {
        execute(params, "/api/external/otp/send/v3", reply(callback));
    }

    public void modifyPwd(Map<String, Object> params, ModelCallback<String> callback) {
        execute(params, "/api/external/pwd/modify/v3", reply(callback));
    }

    /**
     * Base2Model gets the login host list from here, the same list that reply reorders.
     */
    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getLoginHosts();
    }

    private StringCallback reply(final ModelCallback<String> callback) {
        return new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                // A reply that arrives but is not a JSON object counts as a failure with code
                // -10001. The host that gave it is moved to the back of the login hosts, and the
                // code is also passed into the message text.
                if (!CommonTools.checkIsJSONObject(body)) {
                    GSCBaseConfig config = GSCBaseConfig.getInstance();
                    config.moveToBack(config.getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(body);
                }
                // onComplete follows either branch, so the presenter hides its dialog whether
                // parsing succeeded or not.
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                // A copy of the library's list becomes the new order of the login hosts.
                GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<>(list));
            }

            @Override
            public void onError(Request request, HttpException e) {
                // Transport errors pass on the exception's own error code and the text built from
                // it.
                callback.onFailure(ErrorMessageHelper.fromException(e), e.getErrorCode());
                callback.onComplete();
            }
        };
    }
}
