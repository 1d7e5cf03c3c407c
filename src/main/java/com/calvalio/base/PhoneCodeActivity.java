/*
 * Base of the screens where a code is sent to a phone the user types: the country is the first of
 * CountryManager's, shown on the screen's area label; the phone and code inputs are found by the
 * id names the screen gives, the terms check by tv_gsc_phone_terms (null on a screen without it).
 * The key of the code last sent is kept for the request that uses the code.
 */
package com.calvalio.base;

import android.widget.EditText;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.widget.GSCheckTextView;

public abstract class PhoneCodeActivity<P extends BasePresenter> extends BaseActivity<P> {
    public String countryId;
    public String captchaKey;

    public EditText phoneInput, codeInput;
    public GSCheckTextView termsCheck;

    /** Called from initView with the names of the screen's phone input, code input and area label. */
    public void initPhoneCodeViews(String phoneId, String codeId, String areaId) {
        countryId = CountryManager.getInstance().getCountries().get(0).country_id;
        phoneInput = (EditText) findViewById(ResourceUtil.getId(mContext, phoneId));
        codeInput = (EditText) findViewById(ResourceUtil.getId(mContext, codeId));
        termsCheck = (GSCheckTextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_phone_terms"));
        ((TextView) findViewById(ResourceUtil.getId(mContext, areaId)))
                .setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_add")) + countryId);
    }

    /** The code was sent: its key is kept and the user is told to look for the SMS. */
    public void onCodeSent(String key) {
        captchaKey = key;
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_tip")));
    }
}
