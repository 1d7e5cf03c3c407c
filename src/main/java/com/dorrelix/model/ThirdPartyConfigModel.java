/*
 * Requests the third-party SDK configuration for an id from the device-info host and returns it as
 * a list of ThirdPartyConfig. execute builds the request map, posts it through
 * CommonInterface.requestPost, and parses the response in two steps: first the outer
 * BaseRespModel, then its data field as a list. Unlike the other config models, it never calls
 * onComplete.
 */
package com.dorrelix.model;

import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.model.BaseRespModel;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;

/**
 * 获取第三方SDK的配置
 *
 */
public class ThirdPartyConfigModel {


    public void execute(String mid, final ModelCallback<List<ThirdPartyConfig>> callback) throws UnsupportedEncodingException{
        Map<String, Object> map = new HashMap<>();
        map.put("oid", mid);
        // The exception this method declares comes from this call, because the charset is given by
        // name.
        map.put("req_method", URLEncoder.encode("/api/config/jump", "UTF-8"));
        // A new random id is generated for every call.
        map.put("request_id", UUID.randomUUID().toString());
        CommonInterface.requestPost(map, Arrays.asList(CommonInterface.HOST_DEVICE_INFO), "/api/config/jump", new StringCallback() {
            @Override
            public void onError(Request request, HttpException error) {
                super.onError(request, error);
                // Here the failure message comes from the exception, while the parse failures
                // below send an empty message with code -1.
                callback.onFailure(error.getMessage(),error.getErrorCode());
            }

            @Override
            public void onSuccess(Request request, String result) {
                if(CommonTools.checkIsJSONObject(result)){
                    BaseRespModel responseModel = new Gson().fromJson(result, BaseRespModel.class);
                    // Only a JSON array in data is accepted; an object, a missing field or a null
                    // result all fall through to onFailure with -1.
                    if(responseModel != null && responseModel.data != null && responseModel.data.isJsonArray()){
                        List<ThirdPartyConfig> list = new Gson().fromJson(responseModel.data, new TypeToken<List<ThirdPartyConfig>>(){}.getType());
                        callback.onSuccess(list);
                    }else {
                        callback.onFailure("",-1);
                    }
                }else {
                    callback.onFailure("",-1);
                }
            }

        });
    }
}
