/*
 * A phone-binding screen: the user enters a phone number, picks an area code and enters an SMS
 * code, then links that phone to the third-party account identified by mModel.openId. Clicks are
 * routed to onCustomClicks, which either asks ThirdLoginBindPresenter for an SMS code or calls
 * doBind. The presenter reports back through the onBindSms* and onBind* callbacks. A successful
 * SMS reply is kept in mResModel so its captcha_key goes into the later doBind, and it starts a
 * 60-second resend countdown. areaDefaultIndex is set from the area popup and indexes the
 * CountryManager list for both requests.
 */
package com.calvalio.thirdparty_login.mvp;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.SmsResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.PopWindowUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.widget.GSTextView;

public class ThirdLoginBindActivity extends BaseActivity<ThirdLoginBindPresenter> implements ThirdLoginBindView {
    // 用户手机号
    public EditText et_gsc_three_phone;
    // 用户手机验证码
    public EditText et_gsc_sms_three_code;
    // 选择区号布局
    public RelativeLayout rl_gsc_three_no_area;
    // 手机区号
    public TextView tv_gsc_three_area;
    // 获取短信验证码
    public TextView tv_gsc_sms_get_three_code;
    // 下一步
    public GSTextView tv_gsc_three_no_next;
    // 标题栏-返回
    public ImageView iv_gs_title_back;
    // 标题栏-logo
    public ImageView iv_gs_title_logo;
    // 标题栏-关闭
    public ImageView iv_gs_title_close;
    // 标题栏-logo-small
    public LinearLayout ll_gs_title_logo_small;
    // 标题栏-logo-small
    public TextView tv_gs_title_logo_small;
    // 短信验证码对象
    public SmsResModel mResModel;
    // 区号选择默认下标0
    public int areaDefaultIndex = 0;
    // 第三方登录的用户信息
    public UserInfoModel mModel;

    /**
     * Set on the first change to the phone field, so the input_num event is tracked at most once
     * for each activity instance.
     */
    public boolean isInputPhoneReported = false;

    @Override
    public int initLayout() {
        // The layout is looked up by its resource name, so a layout with that name must exist in
        // the packaged resources.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_third_login_bind");
    }

    @Override
    public void initView() {
        et_gsc_three_phone = (EditText) findViewById(ResourceUtil.getId
                (mContext, "et_gsc_three_phone"));
        et_gsc_sms_three_code = (EditText) findViewById(ResourceUtil.getId
                (mContext, "et_gsc_sms_three_code"));
        rl_gsc_three_no_area = (RelativeLayout) findViewById(ResourceUtil.getId
                (mContext, "rl_gsc_three_no_area"));
        tv_gsc_three_area = (TextView) findViewById(ResourceUtil.getId
                (mContext, "tv_gsc_three_area"));
        tv_gsc_sms_get_three_code = (TextView) findViewById(ResourceUtil.getId
                (mContext, "tv_gsc_sms_get_three_code"));
        tv_gsc_three_no_next = (GSTextView) findViewById(ResourceUtil.getId
                (mContext, "tv_gsc_three_no_next"));

        iv_gs_title_back = (ImageView) findViewById(ResourceUtil.getId
                (mContext, "iv_gs_title_back"));
        iv_gs_title_close = (ImageView) findViewById(ResourceUtil.getId
                (mContext, "iv_gs_title_close"));
        iv_gs_title_logo = (ImageView) findViewById(ResourceUtil.getId
                (mContext, "iv_gs_title_logo"));
        ll_gs_title_logo_small = (LinearLayout) findViewById(ResourceUtil.getId
                (mContext, "ll_gs_title_logo_small"));
        tv_gs_title_logo_small = (TextView) findViewById(ResourceUtil.getId
                (mContext, "tv_gs_title_logo_small"));
        // Needs both EditTexts, so it must run after the findViewById calls above.
        tv_gsc_three_no_next.attachToEditNotEmpty(et_gsc_three_phone, et_gsc_sms_three_code);
        et_gsc_three_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 只上报第一次输入手机号
                if (!isInputPhoneReported){
                    // The flag is set before tracking, so later edits skip the event.
                    isInputPhoneReported = true;
                    EventTracker.track("taptap_login", "input_num", EventType.CLICK, null);
                }
            }
        });
    }

    @Override
    public void initEvent() {
        rl_gsc_three_no_area.setOnClickListener(clickListener);
        iv_gs_title_back.setOnClickListener(clickListener);
        iv_gs_title_close.setOnClickListener(clickListener);
        tv_gsc_sms_get_three_code.setOnClickListener(clickListener);
        tv_gsc_three_no_next.setOnClickListener(clickListener);
        // initData runs after the listeners are attached; it labels the area field with entry 0,
        // which matches the starting areaDefaultIndex of 0.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // CountryManager must hold at least one country here, or get(0) throws; the label is the
        // gsc_string_add text followed by that country's country_id.
        String title = getString(ResourceUtil.getStringId(mContext, "gsc_string_add")) +
                CountryManager.getInstance().getCountries().get(0).country_id;
        tv_gsc_three_area.setText(title);
    }

    /**
     * 标题栏初始化
     */
    @Override
    public void initTitle() {
        iv_gs_title_close.setVisibility(View.GONE);
        iv_gs_title_logo.setVisibility(View.GONE);
        ll_gs_title_logo_small.setVisibility(View.VISIBLE);
        // This passes an int resource id, so TextView.setText(int) shows the matching string
        // resource.
        tv_gs_title_logo_small.setText(ResourceUtil.getStringId(mContext, "gsc_string_account_bind"));
    }

    /**
     * 自定义点击事件
     */
    @Override
    public void onCustomClicks(View view) {
        // Each click compares the view id against ids resolved by name, and at most one branch
        // runs.
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_sms_get_three_code")) {
            EventTracker.track("taptap_login", "send_verify_code", EventType.CLICK, null);
            /**
             * 获取短信验证码，类型为登陆类型
             */
            mPresenter.getSMSCode("login",
                    et_gsc_three_phone.getText().toString(),
                    CountryManager.getInstance().getCountries().get(areaDefaultIndex).country_id, true);
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {// 返回按钮
            // Back only finishes this activity; unlike close, it tracks no event.
            finish();
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {// 关闭按钮
            EventTracker.track("taptap_login", "close_bind_page", EventType.CLICK, null);
            callback2GameClose();
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_three_no_next")) {// 下一步按钮
            EventTracker.track("taptap_login", "bind", EventType.CLICK, null);
            // The key stays empty if no SMS request has succeeded or the last one failed; doBind
            // is still called with it.
            String captchaKey = "";
            /**
             * 已获取短信验证码时使用其captcha_key
             */
            if (mResModel != null) {
                captchaKey = mResModel.captcha_key;
            }
            // mModel must have been filled from the "model" intent extra by the injector, since
            // its openId is read here without a null check.
            mPresenter.doBind(et_gsc_three_phone.getText().toString(),
                    CountryManager.getInstance().getCountries().get(areaDefaultIndex).country_id,
                    captchaKey,
                    et_gsc_sms_three_code.getText().toString(),
                    mModel.openId);
        } else if (view.getId() == ResourceUtil.getId(mContext, "rl_gsc_three_no_area")) {
            PopWindowUtils.getInstance()
                    .makePopupWindowForCity(mContext, CountryManager.getInstance().getCountries(),
                            311, 240)
                    .showLocationWithAnimation
                            (mContext, rl_gsc_three_no_area, -17,
                                    -58,
                                    ResourceUtil.getStyleId(mContext, "gsc_pop_anim"))
                    .setOnClickListener(new PopWindowUtils.OnClickListener() {
                        @Override
                        public void click(int pos) {
                            // pos indexes the same CountryManager list, so picking pos 2 makes
                            // both getSMSCode and doBind use getCountries().get(2).country_id.
                            areaDefaultIndex = pos;
                            String title = getString(ResourceUtil.getStringId(mContext, "gsc_string_add")) +
                                    CountryManager.getInstance().getCountries().get(pos).country_id;
                            tv_gsc_three_area.setText(title);
                        }
                    });
        }
    }

    /**
     * Bind成功后的数据
     */
    @Override
    public void onBindSuccessData(UserInfoModel model) {
        // On success, the returned model is logged with its own code and message.
        logData("bind", "taptap_login", "1", model, model.code, model.message);
        // "true".equals maps an is_new of "true" to "1" and any other value, including null, to
        // "0".
        EventTracker.track("taptap_login", "bind_result", EventType.API,
                new TrackParams.Builder()
                        .put("result", "1")
                        .put("is_new", "true".equals(model.is_new)?"1":"0")
                        .build());
        /**
         * 跳转至绑定成功页面
         */
        Router.getInstance().build("/thirdparty_login_library/ThirdLoginBindSuccessActivity")
                .withParcelable("model", model).navigation(this);
    }

    /**
     * Bind失败回调
     */
    @Override
    public void onBindFailureData(UserInfoModel model) {
        // On failure, the logged user info is mModel, the third-party data this screen was opened
        // with, while code and custom_message come from the response.
        logData("bind", "taptap_login", "0", mModel, model.code,
                model.custom_message);
        EventTracker.track("taptap_login", "bind_result", EventType.API,
                new TrackParams.Builder()
                        .put("result", "0")
                        .put("code", model.code)
                        .put("is_new", "true".equals(model.is_new)?"1":"0")
                        .build());
        // The user sees the response's custom_message.
        ToastUtils.showToast(model.custom_message);
    }

    /**
     * 获取验证码成功后的成功回调
     */
    @Override
    public void onBindSmsSuccess(SmsResModel resModel) {
        logData("sms", "taptap_login", "1", null, resModel.code,
                resModel.message);
        // Kept so the next bind click sends this reply's captcha_key.
        mResModel = resModel;
        /**
         * 开始倒计时，60S
         */
        cdTimer.start();
    }

    /**
     * 获取验证码失败回调
     */
    @Override
    public void onBindSmsFailure(SmsResModel resModel) {
        logData("sms", "taptap_login", "0", null, resModel.code,
                resModel.custom_message);
        // Cleared so a bind attempted after a failed request sends an empty captcha key.
        mResModel = null;
        ToastUtils.showToast(resModel.custom_message);
    }

    /**
     * The timer runs 60000 ms in total and ticks every 1000 ms.
     */
    public CountDownTimer cdTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42999 ms remaining shows as "42s".
            String time = millisUntilFinished / 1000 + "s";
            tv_gsc_sms_get_three_code.setText(time);
            // The get-code button cannot be clicked while the countdown runs, which blocks repeat
            // SMS requests until onFinish.
            tv_gsc_sms_get_three_code.setClickable(false);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button becomes clickable again and its original label
            // comes back.
            tv_gsc_sms_get_three_code.setClickable(true);
            tv_gsc_sms_get_three_code.setText(getString(ResourceUtil.getStringId
                    (mContext, "gsc_string_get_code")));
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The page-view event fires on every resume, not only the first time the page is shown.
        EventTracker.track("taptap_login", "phone_bind_page", EventType.VIEW, null);
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        // The presenter gets the page and service names held by the base class, then attachView
        // lets its results reach this activity's callbacks.
        mPresenter = new ThirdLoginBindPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls from updating the views of a destroyed activity.
        if (cdTimer != null) {
            cdTimer.cancel();
        }
    }

    @Override
    public void onUnbindSmsSuccess(ThirdSmsCodeResModel resModel) {

    }

    @Override
    public void onUnbindSmsFailure(ThirdSmsCodeResModel resModel) {

    }

}
