/*
 * Requests of the logged-in device that scanned another device's QR login code: check (the ticket
 * is valid and now scanned by this user) and confirm (log the other device in as this user). Both
 * post to the login hosts with the user's uid and access key and hand the JSON reply on.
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

public class LoginQRScanModel extends Base2Model {
    public static final String QR_CHECK = "/api/external/qrcode.login/check/v3";
    public static final String QR_CONFIRM = "/api/external/qrcode.login/confirm/v3";

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getLoginHosts();
    }

    public void executeQRCheck(Map<String, Object> params, RequestCallback<String> callback) {
        post(params, QR_CHECK, callback);
    }

    public void executeQRConfirm(Map<String, Object> params, RequestCallback<String> callback) {
        post(params, QR_CONFIRM, callback);
    }

    private void post(Map<String, Object> params, String path, final RequestCallback<String> callback) {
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
