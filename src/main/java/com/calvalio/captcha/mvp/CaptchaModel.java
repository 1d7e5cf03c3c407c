/*
 * Starts a captcha through the external start_captcha v3 path on the login hosts and passes the
 * raw body to a ModelCallback. Its two-argument execute overloads the inherited three-argument
 * execute. The inner call therefore goes to Base2Model because of its argument count and does not
 * recurse. Both outcomes end with onComplete.
 */
package com.calvalio.captcha.mvp;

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

public class CaptchaModel extends Base2Model {

    public void execute(Map<String, Object> params, final ModelCallback<String> callback) {
        execute(params, "/api/external/start_captcha/v3", new StringCallback() {

            @Override
            public void onSuccess(Request request, String s) {
                // A non-JSON body means the host answered badly: report that host and fail with -10001
                if (!CommonTools.checkIsJSONObject(s)) {
                    // Only the scheme and host are used, so a request to the same host on another
                    // port or path maps to the same login host entry.
                    GSCBaseConfig.getInstance().moveToBack(GSCBaseConfig.getInstance().getLoginHosts(),
                            request.url().scheme()+"://"+request.url().host());
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)),-10001);
                } else {
                    callback.onSuccess(s);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException ex) {
                // HttpException errors keep their own code. Only a reply that is not JSON is
                // turned into -10001.
                callback.onFailure(ErrorMessageHelper.fromException(ex),ex.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> lines, SwitchState mode) {
                // The copy into a new LinkedList leaves the library's list untouched while the
                // shared login host list is reordered to match it.
                GSCBaseConfig.getInstance().reorderList(
                        GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(lines));
            }
        });
    }

    /**
     * This is the same login host list that the failure and switch handlers reorder, so their
     * changes apply to later requests.
     */
    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getLoginHosts();
    }
}
