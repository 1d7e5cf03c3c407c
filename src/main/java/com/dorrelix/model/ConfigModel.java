/*
 * Posts a parameter map to a configuration path and reports the outcome to a ModelCallback.
 * postConfig hands the request to the base class's executePost, using the timeout and switch count
 * from the shared ShareCDNConfig, and forwards every callback event unchanged. execute wraps
 * postConfig, accepts only a response body that is a JSON object, and always ends with onComplete.
 * getUrls supplies the base class with the current common network list.
 */
package com.dorrelix.model;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.utils.CommonTools;
import com.dorrelix.net.ShareCDNConfig;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 配置文件获取接口
 */
public class ConfigModel extends Base2Model {
    public final void postConfig(String path, final Map<String, Object> paramsMap,
                                 final StringCallback callback) {
        // Timeout and switch count are read from the shared ShareCDNConfig instance on every call,
        // so changing them there affects all later config requests.
        executePost(paramsMap, path, ShareCDNConfig.shareConfig().getConfigInitTimeout(),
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

    public void execute(String path, Map<String, Object> urlMap, final ModelCallback<String> callback) {
        postConfig(path, urlMap, new StringCallback() {
            @Override
            public void onSuccess(Request request, String result) {
                // A body that is not a JSON object counts as a failure even though the HTTP call
                // succeeded, so onSuccess only ever receives text that passed this check.
                if (!CommonTools.checkIsJSONObject(result)) {
                    // -10001: response is not a JSON object
                    callback.onFailure(com.calvalio.base.ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(result);
                }
                // onComplete follows both branches, so each success event produces one onSuccess
                // or onFailure, then one onComplete.
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                LinkedList<String> helpList = GSCBaseConfig.getInstance().getHttpHosts();
                // The incoming list is copied into a LinkedList before reorderList gets it, and
                // this event is not passed on to the ModelCallback.
                LinkedList<String> realList = new LinkedList<>(list);
                GSCBaseConfig.getInstance().reorderList(helpList, realList);
            }

            @Override
            public void onError(Request request, HttpException error) {
                // Transport errors keep the exception's own code, unlike the fixed -10001 used for
                // a non-JSON body.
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
