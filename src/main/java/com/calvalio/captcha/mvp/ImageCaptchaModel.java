/*
 * Downloads a captcha image as a Bitmap from the one image URL in GSCBaseConfig and hands it to a
 * ModelCallback. It calls the inherited execute without a path, so the request targets getUrls'
 * single URL. There is no JSON check and no host reordering.
 */
package com.calvalio.captcha.mvp;

import android.graphics.Bitmap;

import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ModelCallback;
import com.http.lib.callback.BitmapCallback;
import com.http.lib.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ImageCaptchaModel extends Base2Model {

    public void execute(Map<String, Object> params, final ModelCallback<Bitmap> callback) {
        execute(params, new BitmapCallback() {

            @Override
            public void onSuccess(Request request, Bitmap bitmap) {
                // The bitmap is forwarded without a null check, and onComplete always follows
                // onSuccess.
                callback.onSuccess(bitmap);
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException ex) {
                callback.onFailure(ErrorMessageHelper.fromException(ex),ex.getErrorCode());
                callback.onComplete();
            }
        });
    }

    @Override
    public List<String> getUrls() {
        // A new one-element list is built on every call, so changes to it do not reach the config.
        ArrayList<String> urls = new ArrayList<>();
        urls.add(GSCBaseConfig.getInstance().getImgUrl());
        return urls;
    }
}
