/*
 * Requests the first page of up to 100 cards from "/api/live/card/list", merging CommonParams with
 * the season, mine and card filters. The JSON reply is parsed into BLiveCardListBean and reported
 * to the ResultCallback. On every path the callback gets onSuccess or onFailure, followed by
 * onComplete.
 */
package com.gs.general.live.mvp;

import com.gs.general.base.mvp.BaseToModel;
import com.gs.general.live.model.BLiveCardListBean;
import com.calvalio.progurad.ApiConfig;
import com.calvalio.progurad.CommonParams;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.progurad.ResultCallback;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class BLiveCardListModel extends BaseToModel {
    /**
     * Code reported when parsing the reply or handling it throws; it is a mutable static.
     */
    public static int defaultErrorCode = -100;
    public void fetchCardList(int seasonFilter, final int myFilter, String cardId, final ResultCallback<List<BLiveCardListBean.DataBean>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Common parameters go in first, so the explicit keys below replace any of the same name.
        params.putAll(CommonParams.get());
        params.put("season_filter", seasonFilter);
        params.put("my_filter", myFilter);
        params.put("page_num", 1);
        params.put("page_size", 100);
        params.put("card_id", cardId);
        execute(params, "/api/live/card/list", new StringCallback() {
            @Override
            public void onSuccess(Request request, String result) {
                try {
                    BLiveCardListBean bLiveCardListBean = new Gson().fromJson(result, BLiveCardListBean.class);
                    // Only code 0 counts as success; any other code is passed on with the server's
                    // message.
                    if (bLiveCardListBean.getCode() == 0) {
                        callback.onSuccess(bLiveCardListBean.getData());
                    } else {
                        callback.onFailure(bLiveCardListBean.getMessage(), bLiveCardListBean.getCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A malformed reply or a null parse result ends here and is reported with the
                    // exception text and defaultErrorCode.
                    callback.onFailure(e.toString(), defaultErrorCode);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                // Transport failures use a message from ErrorMessages and the HttpException's own
                // error code.
                callback.onFailure(ErrorMessageHelper.fromException(e), e.getErrorCode());
                callback.onComplete();
            }
        });
    }
    @Override
    public List<String> getUrls() {
        // Returns the shared ApiConfig.urls list itself.
        return ApiConfig.urls;
    }
}
