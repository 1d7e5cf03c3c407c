/*
 * Handles the SMS step before a password change. Tapping the get-code text calls captchaCheck,
 * which opens the captcha page and registers a callback. That callback passes the captcha fields
 * to the presenter's requestSmsCode, and the presenter answers through onSmsCodeSent or
 * onSmsError. On success a 60-second countdown locks the get-code text and captchaKey is stored.
 * The next button then routes to the password page with uid, mobile, captchaKey and the typed
 * code. mobile and uid are filled from intent extras by the matching Autowired injector before the
 * view is set up.
 */
package com.calvalio.pwd_modify;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.widget.GSEditText;
import com.calvalio.base.widget.GSTextView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.pwd_modify.mvp.ModifyPwdPresenter;
import com.calvalio.pwd_modify.mvp.ModifyPwdView;
import com.calvalio.pwd_modify.mvp.model.ModifyPwdResModel;
import com.calvalio.pwd_modify.mvp.model.SmsResModel;

/**
 * Verifies the account with an SMS code sent to the bound phone before the password is changed.
 */
public class ModifyPwdPhoneActivity extends BaseActivity<ModifyPwdPresenter> implements ModifyPwdView
{
    /**
     * Passed to every PatchProxy.proxy call in this class. Whenever the returned result reports
     * isSupported, the method returns at once, handing back result.result where a value is needed,
     * and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public GSTextView  nextButton;
    public ImageView   backButton;
    public ImageView   closeButton;
    public ImageView   logoImage;
    public LinearLayout          titleLayout;
    public TextView    titleText;
    public TextView    getCodeText;
    public GSEditText  smsInput;
    /**
     * Filled from the launching intent's extras by the injector. mobile is shown in the title, and
     * both mobile and uid are forwarded to the next page.
     */
    public String      mobile;
    public  String      uid;
    public TextView     mobileText;

    /**
     * Written only in onSmsCodeSent and read when the next button navigates. It is static, so it
     * is shared by every instance and stays null until a send has succeeded in this process.
     */
    public static String captchaKey;
    /** The ticket sent with captchaKey; the password page hands it back with the change. */
    public static String verifyTkt;

    /**
     * Runs for 60000 ms with a tick every 1000 ms, about 60 ticks. It is started only from
     * onSmsCodeSent.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000L, 1000L)
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTick(long millisUntilFinished)
        {
            if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 17836,
                    new Class[]{long.class}, void.class).isSupported) {
                return;
            }
            // Integer division drops the remainder, so 59400 ms gives 59 and the label reads
            // "59s". Clearing clickable on every tick keeps a second request from starting while
            // the timer runs.
            String time = (millisUntilFinished / 1000) + "s";
            getCodeText.setText(time);
            getCodeText.setClickable(false);
        }

        @Override
        public void onFinish()
        {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17837, new Class[0], void.class).isSupported) {
                return;
            }
            // Lets the user request a new code once the minute is up, and puts back the original
            // label.
            getCodeText.setClickable(true);
            getCodeText.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_get_code")));
        }
    };

    @Override
    public int initLayout()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17822, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The layout is resolved by name through ResourceUtil, so a renamed layout only fails when
        // this runs.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_modify_pwd_phone");
    }

    @Override
    public void initView()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17823, new Class[0], void.class).isSupported) {
            return;
        }
        // Every view is looked up by its string id. initTitle and initEvent dereference these
        // fields, so they rely on initView having run first.
        nextButton = (GSTextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_authentication_phone_next"));
        backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        titleLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        titleText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
        getCodeText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_sms_get_code"));
        smsInput = (GSEditText) findViewById(ResourceUtil.getId(mContext, "tv_gsc_phone_sms_input"));
        mobileText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_moible"));

        // Ties the next button to the SMS input. The click handler still checks for empty text
        // itself.
        nextButton.attachToEditNotEmpty(smsInput);
    }

    @Override
    public void initTitle()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17826, new Class[0], void.class).isSupported) {
            return;
        }
        logoImage.setVisibility(View.GONE);
        titleLayout.setVisibility(View.VISIBLE);
        // INVISIBLE hides the back arrow but keeps its space in the title bar, unlike GONE used
        // for the logo.
        backButton.setVisibility(View.INVISIBLE);
        titleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_authentication"));
        // The label prefix is joined with mobile by string concatenation, so a missing extra would
        // show the text "null".
        mobileText.setText("\u624b\u673a\uff1a"+mobile);
    }

    @Override
    public void initEvent()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17825, new Class[0], void.class).isSupported) {
            return;
        }
        nextButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17833,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Navigation happens only when the trimmed-free input text is non-empty. The code
                // travels under "verify_code" with "verify_tkt_type" set to "sms", and
                // "captcha_key" carries whatever the last successful send stored. Empty input
                // shows a toast instead.
                if (!TextUtils.isEmpty(smsInput.getText().toString()))
                Router.getInstance().build("/gsc_pwd_modify_library/ModifyPwdActivity")
                    .withString("uid",uid)
                    .withString("verify_tkt_type","sms")
                    .withString("captcha_key",captchaKey)
                    .withString("verify_tkt",verifyTkt)
                        .withString("mobile",mobile)
                        .withString("verify_code",smsInput.getText().toString())
                    .navigation(ModifyPwdPhoneActivity.this);
                else
                    ToastUtils.showToast(getContext().getString(ResourceUtil.getStringId(getContext(), "gsc_string_code_image_input")));
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v)
            {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17834,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Closing reports the same code, "6005", as the select screen does, through the
                // base class callback.
                callbackGameAccountProtectClose("6005", "\u8d26\u53f7\u4fdd\u62a4\u53d6\u6d88\u64cd\u4f5c");
            }
        });

        getCodeText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17835,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // A code is never requested directly; the captcha page always comes first.
                captchaCheck();
            }
        });

    }


    @Override
    public void setPresenter()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17824, new Class[0], void.class).isSupported) {
            return;
        }
        // The superclass runs first, then mPresenter is replaced. The new presenter is attached to
        // this view so that its SMS callbacks arrive in the methods below.
        super.setPresenter();
        mPresenter = new ModifyPwdPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachView(this);
    }

    @Override
    public void onSmsCodeSent(SmsResModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 17828,
                new Class[]{SmsResModel.class}, void.class).isSupported) {
            return;
        }
        // Only success starts the timer. After onSmsError the get-code text stays clickable, so
        // the user can retry at once.
        countDownTimer.start();
        captchaKey = model.captcha_key;
        verifyTkt = model.verify_tkt;
    }

    @Override
    public void onSmsError(SmsResModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 17829,
                new Class[]{SmsResModel.class}, void.class).isSupported) {
            return;
        }
        // Shows the server's custom_message as it is.
        ToastUtils.showToast(model.custom_message);

    }

    /**
     * This screen never requests the password change itself, so both result callbacks do nothing.
     */
    @Override
    public void onModifyPwdSuccess(ModifyPwdResModel resModel) {

    }

    @Override
    public void onModifyPwdError(ModifyPwdResModel resModel) {

    }

    @Override
    public void onDestroy()
    {
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Opens the captcha page, then listens under "cb_captcha_initiative_acct" for its result. Each
     * tap registers the callback again under the same key.
     */
    public final void captchaCheck()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17827, new Class[0], void.class).isSupported) {
            return;
        }
        Router.getInstance()
                .build("/gsc_captcha_library/CaptchaActivity")
                .withString("key_captcha_type", "captcha_initiative_acct")
                .navigation();

        // The captcha result arrives asynchronously; it is then used to request the SMS code.
        CallbackManager.getInstance().registerCallback("cb_captcha_initiative_acct",
                new CallbackManager.DataCallback()
                {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Bundle data)
                    {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17838,
                                new Class[]{Bundle.class}, void.class).isSupported) {
                            return;
                        }
                        try
                        {
                            // If the bundle has no "cb_captcha" parcel, nothing is requested. Any
                            // exception also ends the callback silently, with no request and no
                            // message.
                            CaptchaH5Model captcha = data.getParcelable("cb_captcha");
                            if (captcha != null)
                            {
                                // Sends uid, the five captcha fields, and the fixed scene
                                // "modify_pwd" with channel "tel". The reply comes back through
                                // onSmsCodeSent or onSmsError.
                                mPresenter.requestSmsCode(uid, captcha.code, captcha.challenge, captcha.validate, captcha.seccode, captcha.ctoken, "modify_pwd", "tel");
                            }
                        } catch (Exception e)
                        {

                        }
                    }
                });
    }
}
