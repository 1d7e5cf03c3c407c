/*
 * Exchanges the cloud-game host's access key for a login of this game: posts it to the login hosts
 * and hands the JSON reply on as a String.
 */
package com.calvalio.yyx.model;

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

public class YyxModel extends Base2Model {
    public static final String TOKEN_LOGIN = "/api/external/user.token.oauth.login/v3";

    @Override
    public List<String> getUrls() {
        // The callbacks below reorder GSCBaseConfig's login host list, the same list this method
        // returns.
        return GSCBaseConfig.getInstance().getLoginHosts();
    }

    public void execute(Map<String, Object> params, final ModelCallback callback) {
        execute(params, TOKEN_LOGIN, new StringCallback() {
            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                // After a line switch the login hosts are reordered to the order the HTTP layer
                // reports, handed over as a LinkedList copy of list.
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
                // onComplete comes after onSuccess or onFailure in each branch, so the caller can
                // end its loading state there.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                // Transport errors pass the exception's own code on and leave the host order as it
                // is.
                callback.onFailure(ErrorMessageHelper.fromException(e), e.getErrorCode());
                callback.onComplete();
            }
        });
    }
}
