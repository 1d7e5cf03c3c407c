/*
 * Requests of the device that shows a QR login code: a new ticket (generate) and the ticket's
 * state (status). Both post to the login hosts and hand the JSON reply on as a String.
 */
package com.briviza.model;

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

public class LoginQRShowModel extends Base2Model {
    public static final String QR_GENERATE = "/api/external/qrcode.login/generate/v3";
    public static final String QR_STATUS = "/api/external/qrcode.login/status/v3";

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getLoginHosts();
    }

    public void executeQRGenerate(Map<String, Object> params, RequestCallback callback) {
        post(params, QR_GENERATE, callback);
    }

    public void executeQRStatus(Map<String, Object> params, RequestCallback callback) {
        post(params, QR_STATUS, callback);
    }

    /** A reply that is not a JSON object counts as failure -10001 and sends that host to the back. */
    private void post(Map<String, Object> params, String path, final RequestCallback callback) {
        execute(params, path, new StringCallback() {
            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(list));
            }

            @Override
            public void onSuccess(Request request, String response) {
                if (CommonTools.checkIsJSONObject(response)) {
                    callback.onSuccess(response);
                } else {
                    GSCBaseConfig.getInstance().moveToBack(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorMessageHelper.fromException(e), e.getErrorCode());
                callback.onComplete();
            }
        });
    }
}
