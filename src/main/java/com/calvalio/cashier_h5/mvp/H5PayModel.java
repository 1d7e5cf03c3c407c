/*
 * Base of the cashiers' requests to the pay hosts (H5 and native): a JSON object reply goes to onSuccess, any
 * other body fails with -10001, a transport error with its code; onComplete follows.
 */
package com.calvalio.cashier_h5.mvp;

import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

public abstract class H5PayModel extends Base2Model {

    protected void post(String path, Map<String, Object> params, final ModelCallback callback) {
        execute(params, path, new StringCallback() {
            @Override
            public void onSuccess(Request request, String response) {
                if (callback == null) {
                    return;
                }
                if (CommonTools.checkIsJSONObject(response)) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (callback == null) {
                    return;
                }
                callback.onFailure(ErrorMessageHelper.fromException(e), e.getErrorCode());
                callback.onComplete();
            }
        });
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getPayHosts();
    }
}
