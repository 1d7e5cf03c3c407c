/*
 * Requests an image captcha through ImageCaptchaModel and shows the resulting Bitmap on an
 * attached ImageCaptchaView. The presenter adds the version to the caller's parameters, and the
 * model fetches the image from the configured image URL. A failure also calls showImageCaptcha,
 * passing null.
 */
package com.calvalio.captcha.mvp;

import android.graphics.Bitmap;

import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.ModelCallback;

import java.util.Map;

public class ImageCaptchaPresenter extends BasePresenter<ImageCaptchaView> {

    public ImageCaptchaModel imageCaptchaModel;

    public ImageCaptchaPresenter() {
        imageCaptchaModel = new ImageCaptchaModel();
        imageCaptchaModel.setServiceName(serviceName);
        imageCaptchaModel.setPageName(pageName);

    }

    public void requestImageCaptcha(Map<String, Object> params) {
        if (isNotViewAttached()) {
            return;
        }
        // This writes into the caller's map, so it must be mutable and still holds "version"
        // afterwards.
        params.put("version","3");

        imageCaptchaModel.execute(params, new ModelCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                handleBitmap(bitmap);
            }

            void handleBitmap(Bitmap bitmap) {
                if (isViewAttached()) {
                    getView().showImageCaptcha(bitmap);
                }
            }

            @Override
            public void onFailure(String custom_message, int code) {
                if (isViewAttached()) {
                    // The failure message and code are dropped, and the view only receives a null
                    // bitmap.
                    getView().showImageCaptcha(null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
