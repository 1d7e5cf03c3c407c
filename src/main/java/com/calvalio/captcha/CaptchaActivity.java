/*
 * Captcha screen opened with key_captcha_type. It starts a captcha on the server (an initiative
 * type names the captcha category, the pay type is a captcha the pay hosts asked for, any other
 * type is one the login hosts asked for), shows its image and sends the typed answer as a
 * CaptchaH5Model under "cb_captcha" to the callback registered at "cb_" + type. Tapping the image
 * fetches a new one. Closing the screen answers with an empty Bundle, so the caller stops waiting.
 */
package com.calvalio.captcha;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.interceptors.CaptchaInterceptor;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.captcha.model.CaptchaResModel;
import com.calvalio.captcha.mvp.CaptchaPresenter;
import com.calvalio.captcha.mvp.CaptchaView;
import com.calvalio.captcha.mvp.ImageCaptchaPresenter;
import com.calvalio.captcha.mvp.ImageCaptchaView;

import java.util.HashMap;
import java.util.Map;

/**
 * The screen is attached to two presenters: mPresenter starts the captcha and answers through
 * CaptchaView, while imagePresenter fetches that captcha's image by token and answers through
 * ImageCaptchaView.
 */
public class CaptchaActivity extends BaseActivity<CaptchaPresenter> implements CaptchaView, ImageCaptchaView {
    public String captchaType;

    public ImageCaptchaPresenter imagePresenter;
    /**
     * Holds the started captcha. It is null while a start is pending or after a start failed, and
     * in that state submit restarts the captcha instead of sending an answer with no token.
     */
    public CaptchaResModel captcha;
    /**
     * Makes answer deliver the result to "cb_" + captchaType at most once, even if close, back and
     * submit all arrive before the screen is gone.
     */
    public boolean answered;

    public ImageView captchaImage, closeImage;
    public EditText codeInput;
    public View submitText;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_captcha");
    }

    @Override
    public void setPresenter() {
        mPresenter = new CaptchaPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachView(this);
        imagePresenter = new ImageCaptchaPresenter();
        imagePresenter.setPageName(pageName);
        imagePresenter.setServiceName(serviceName);
        imagePresenter.attachView(this);
    }

    @Override
    public void initView() {
        captchaImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gsc_captcha_image"));
        closeImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        codeInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_captcha_code"));
        submitText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_captcha_submit"));
        // startCaptcha calls mPresenter, so setPresenter must have run before initView.
        startCaptcha();
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initEvent() {
        captchaImage.setOnClickListener(clickListener);
        closeImage.setOnClickListener(clickListener);
        submitText.setOnClickListener(clickListener);
    }

    @Override
    public void onCustomClicks(View view) {
        if (view.getId() == ResourceUtil.getId(mContext, "iv_gsc_captcha_image")) {
            // A tap on the image starts a whole new captcha with a new token, not just a new
            // picture of the old one.
            startCaptcha();
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            answer(null);
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_captcha_submit")) {
            String code = codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_captcha_input")));
            } else if (captcha == null) {
                startCaptcha();
            } else {
                CaptchaH5Model model = new CaptchaH5Model();
                model.captcha_type = captcha.captcha_type;
                model.token = captcha.token;
                // Both token fields carry the one captcha token, and both code fields carry the
                // trimmed text, so a typed " ab12 " is sent as "ab12" in each.
                model.ctoken = captcha.token;
                model.captcha = code;
                model.code = code;
                answer(model);
            }
        }
    }

    @Override
    public void onBackPressed() {
        answer(null);
    }

    public final void startCaptcha() {
        // Cleared first, so a submit made while the new request is pending falls to the retry
        // branch in onCustomClicks.
        captcha = null;
        // The isEmpty test comes before startsWith, so a null type is safe here; since null does
        // not equal PAY_CAPTCHA_TYPE, it ends up as a login captcha.
        if (!TextUtils.isEmpty(captchaType) && captchaType.startsWith("captcha_initiative")) {
            mPresenter.requestCaptcha(captchaType);
        } else if (CaptchaInterceptor.PAY_CAPTCHA_TYPE.equals(captchaType)) {
            mPresenter.requestPayCaptcha();
        } else {
            mPresenter.requestLoginCaptcha();
        }
    }

    @Override
    public void showCaptcha(CaptchaResModel model) {
        // The model is stored before the image is requested, so an answer can still be sent even
        // when the image fails to load.
        captcha = model;
        Map<String, Object> params = new HashMap<>();
        params.put("token", model.token);
        imagePresenter.requestImageCaptcha(params);
    }

    @Override
    public void showError(CaptchaResModel model) {
        ToastUtils.showToast(model.custom_message);
    }

    @Override
    public void showImageCaptcha(Bitmap bitmap) {
        // A failed image fetch only shows a toast, and any image shown earlier stays in place.
        if (bitmap == null) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_captcha_image_failed")));
        } else {
            captchaImage.setImageBitmap(bitmap);
        }
    }

    /** Hands the answer (null: none) to the caller once and closes the screen. */
    public final void answer(CaptchaH5Model model) {
        // finish runs whether or not the answer was already sent, so a repeated close still shuts
        // the screen without a second callback.
        if (!answered) {
            answered = true;
            Bundle bundle = new Bundle();
            // With no model the Bundle stays empty, and that empty Bundle is how the caller learns
            // the captcha was abandoned.
            if (model != null) {
                bundle.putParcelable("cb_captcha", model);
            }
            CallbackManager.getInstance().getCallback().callback("cb_" + captchaType, bundle);
        }
        finish();
    }
}
