/*
 * Turns a preview-list reply into a ResultCallback outcome by parsing it as BLiveCardListBean:
 * code 0 delivers its data, and any other code forwards the bean's own message and code. Any
 * exception during parsing or delivery becomes a failure carrying PreviewListModel.errorCode, and
 * onComplete follows either way.
 */
package com.gs.general.live.mvp;

import com.gs.general.live.model.BLiveCardListBean;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.progurad.PreviewListModel;
import com.calvalio.progurad.ResultCallback;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import okhttp3.Request;

public class LivePreviewListCallback extends StringCallback {
    public final PreviewListModel model;
    public final ResultCallback callback;

    public LivePreviewListCallback(PreviewListModel model, ResultCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Request request, String response) {
        // A null parse result, malformed JSON or a throw from onSuccess all end up in the catch
        // below.
        try {
            BLiveCardListBean bLiveCardListBean = new Gson().fromJson(response, BLiveCardListBean.class);
            if (bLiveCardListBean.getCode() == 0) {
                callback.onSuccess(bLiveCardListBean.getData());
            } else {
                callback.onFailure(bLiveCardListBean.getMessage(), bLiveCardListBean.getCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e.toString(), PreviewListModel.errorCode);
        }
        callback.onComplete();
    }

    @Override
    public void onError(Request request, HttpException ex) {
        callback.onFailure(ErrorMessageHelper.fromException(ex), ex.getErrorCode());
        callback.onComplete();
    }
}
