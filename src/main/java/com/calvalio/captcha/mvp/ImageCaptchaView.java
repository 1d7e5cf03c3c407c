/*
 * Screen that shows the image of an image captcha; the bitmap is null when it could not be fetched.
 */
package com.calvalio.captcha.mvp;

import android.graphics.Bitmap;

import com.calvalio.base.mvp.BaseView;

public interface ImageCaptchaView extends BaseView {
    void showImageCaptcha(Bitmap bitmap);
}
