/*
 * Fetches the share configuration with a GET request that has no parameters, using the fixed path
 * ShareConstant.SHARE, and reports the result to a ModelCallback. getShareConfig passes the
 * request to the base class's executeGet, using the timeout and switch count from ShareCDNConfig,
 * and forwards every event unchanged. execute wraps it, accepts only a response that is a JSON
 * object, and always calls onComplete last.
 */
package com.dorrelix.model;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.utils.CommonTools;
import com.dorrelix.net.ShareCDNConfig;
import com.dorrelix.net.ShareConstant;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;

import okhttp3.Request;

/**
 * 配置文件获取接口
 */
public class ShareConfigModel extends Base2Model {
    public final void getShareConfig(String path, final StringCallback callback) {
        // Null is passed where ConfigModel passes its parameter map, so no parameters are sent.
        executeGet(null, path, ShareCDNConfig.shareConfig().getConfigInitTimeout(),
                ShareCDNConfig.shareConfig().getConfigInitSwitchTimes(),
                null, new StringCallback() {


                    @Override
                    public void onSuccess(Request request, String result) {
                        callback.onSuccess(request, result);
                    }

                    @Override
                    public void switchLines(List<String> list, SwitchState switchState) {
                        callback.switchLines(list, switchState);
                    }

                    @Override
                    public void onError(Request request, HttpException error) {
                        callback.onError(request, error);
                    }
                });
    }

    public void execute(final ModelCallback<String> callback) {
        // The path is fixed here, so callers cannot choose the endpoint, unlike
        // ConfigModel.execute.
        getShareConfig(ShareConstant.SHARE, new StringCallback() {
            @Override
            public void onSuccess(Request request, String result) {
                // A successful response whose body is not a JSON object becomes failure code
                // -10001.
                if (!CommonTools.checkIsJSONObject(result)) {
                    // -10001: response is not a JSON object
                    callback.onFailure(com.calvalio.base.ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(result);
                }
                // This runs after either branch, so callers get one result callback followed by
                // onComplete.
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                LinkedList<String> helpList = GSCBaseConfig.getInstance().getHttpHosts();
                // The list is copied into a LinkedList before reordering, and the ModelCallback
                // never sees this event.
                LinkedList<String> realList = new LinkedList<>(list);
                GSCBaseConfig.getInstance().reorderList(helpList, realList);
            }

            @Override
            public void onError(Request request, HttpException error) {
                // onFailure carries the exception's own error code, and onComplete follows.
                callback.onFailure(com.calvalio.base.ErrorMessageHelper.fromException(error), error.getErrorCode());
                callback.onComplete();
            }
        });
    }


    @Override
    public List<String> getUrls() {
        return ShareCDNConfig.shareConfig().currentCommonNetList();
    }

}
