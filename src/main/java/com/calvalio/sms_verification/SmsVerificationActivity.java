/*
 * The SMS verification the game opens for its player. A code is sent for the player's name and
 * checked with the player's token as extra info; the verified action, role and extra info go to the
 * game's listener, a failed check goes there with the server's code and text, and a closed screen
 * with 2001.
 */
package com.calvalio.sms_verification;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.base.commonlib.toast.ToastUtils;
import com.bsgamesdk.android.callbacklistener.GameCallbackError;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.sms_verification.callback.MainThreadCallback;
import com.calvalio.sms_verification.model.CheckSMSBean;
import com.calvalio.sms_verification.model.SendSMSBean;
import com.calvalio.sms_verification.mvp.SmsVerificationPresenter;
import com.calvalio.sms_verification.mvp.SmsVerifyView;

public class SmsVerificationActivity extends BaseActivity<SmsVerificationPresenter> implements SmsVerifyView {
    /**
     * This action is sent with both the code request and the code check.
     */
    private static final String ACTION = "game_verify";
    /**
     * Code the game receives when the screen closes before any result has been reported.
     */
    private static final int CODE_CLOSE = 2001;

    private EditText codeInput;
    /**
     * Null until a code has been sent; each new send replaces it, so the check always carries the
     * key of the latest code.
     */
    private String captchaKey;
    /**
     * Set once a success or a failed check has been reported, so that onDestroy does not report a
     * second, closing failure.
     */
    private boolean answered;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_sms_verification");
    }

    @Override
    public void initView() {
        codeInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_sms_code"));
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initEvent() {
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing leads to onDestroy, which reports code 2001 unless a result was
                // already sent.
                finish();
            }
        });
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_sms_send")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap requests a new code for the stored player name.
                mPresenter.requestSendCode(ACTION, SmsVerificationParams.username);
            }
        });
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_sms_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString().trim();
                // The missing key is checked before the empty input, so a code typed before any
                // send still shows the send-first toast.
                if (TextUtils.isEmpty(captchaKey)) {
                    ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_verify_send_first")));
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_verify_code_input")));
                } else {
                    // The player's token goes along as extra info with the key, the typed code,
                    // the name and the action.
                    mPresenter.requestCheckCode(captchaKey, code, SmsVerificationParams.username, ACTION, SmsVerificationParams.token);
                }
            }
        });
    }

    @Override
    public void setPresenter() {
        // The presenter receives the page and service names before attachView and answers through
        // the SmsVerifyView methods.
        mPresenter = new SmsVerificationPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachView(this);
    }

    @Override
    public void onSendCodeSuccess(SendSMSBean.Data data) {
        captchaKey = data.captcha_key;
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_verify_sent")));
    }

    @Override
    public void onVerifySuccess(CheckSMSBean.Data data) {
        Bundle bundle = new Bundle();
        // A success reply without data still reports success, with an empty bundle.
        if (data != null) {
            bundle.putString("action", data.action);
            bundle.putString("role_id", data.role_id);
            bundle.putString("ext_info", data.ext_info);
        }
        // Set before notifying and finishing, so onDestroy skips the close report.
        answered = true;
        callback().notifySuccess(bundle);
        finish();
    }

    /** A failed send leaves the screen open; a failed check ends the verification with the reply. */
    @Override
    public void onRequestFailed(BaseResModel bean) {
        // The toast is shown for both kinds of failure.
        ToastUtils.showToast(bean.custom_message);
        if (bean instanceof CheckSMSBean) {
            // The reply's code string becomes both codes of the error: "4001", for example, gives
            // 4001 and 4001.
            int code = Integer.parseInt(bean.code);
            answered = true;
            callback().notifyFailure(new GameCallbackError(code, bean.custom_message, code, bean.custom_message));
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Reached after the close button, a back press or a system finish without a result; the
        // game then gets 2001 with the closed text.
        if (!answered) {
            String message = getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_verify_closed"));
            callback().notifyFailure(new GameCallbackError(CODE_CLOSE, message, CODE_CLOSE, message));
        }
        super.onDestroy();
    }

    /**
     * Reads the listener at the time of each call, so it uses whatever the game stored last.
     */
    private static MainThreadCallback callback() {
        return SmsVerificationParams.callback;
    }
}
