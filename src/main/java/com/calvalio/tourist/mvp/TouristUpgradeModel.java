/*
 * Posts the one-time code send request that TouristLoginPresenter.sendSmsCode builds to the OTP
 * send endpoint and maps the result onto a ModelCallback. A JSON object body goes to onSuccess as
 * a raw string, and any other body becomes failure code -10001. Both the success and error paths
 * end with onComplete. Hosts come from the shared login host list through getUrls, and switchLines
 * stores a reordered copy back into it.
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

public class TouristUpgradeModel extends Base2Model {

    public void execute(Map<String, Object> params, final ModelCallback<String> callback) {

        execute(params, "/api/external/otp/send/v3", new StringCallback() {
            @Override
            public void onSuccess(Request request, String result) {

                // A JSON body with a nonzero code still counts as success here.
                // TouristLoginPresenter decides from model.code whether the send worked.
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

                // HTTP and network failures carry the HttpException's code rather than -10001.
                callback.onFailure(ErrorMessageHelper.fromException(httpException), httpException.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> hostList, SwitchState currentState) {
                // Receives hostList as a fresh LinkedList copy, so later changes to the list
                // passed in do not reach the stored order.
                GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<>(hostList));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        // This is the same login host list that the failure paths reorder, so later requests see
        // the updated order.
        return GSCBaseConfig.getInstance().getLoginHosts();
    }
}
