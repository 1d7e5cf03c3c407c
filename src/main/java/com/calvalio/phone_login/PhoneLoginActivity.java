/*
 * Runs the phone-number login screen. The user enters a number, picks a country code from a popup
 * and accepts the terms; the presenter then requests an SMS code, and on success the SMS code page
 * opens. Alternative login options from configuration fill a row, and any overflow sits behind a
 * MORE entry whose choice arrives through the more_login_callback event. Presenter and auto-login
 * results go to callbacks that store the user through userInfoService and call
 * routeService.notifyFinish. The Autowired injector fills the service fields, and initEvent
 * depends on the views that initView creates.
 */
package com.calvalio.phone_login;

import android.app.Dialog;
import android.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.commonlib.toast.ToastUtils;
import com.base.imageloader.ImageLoader;
import com.base.router.launcher.Router;
import com.gs.events.EventListener;
import com.gs.events.GsEventEmitter;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.area.CountryModel;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.interfaces.InAutoLoginCallback;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.model.ConfigLoginOptionResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.IOAuthService;
import com.calvalio.base.service.IOneKeyLoginService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.GameExtraInfo;
import com.calvalio.base.utils.LoginAgreementDialog;
import com.calvalio.base.utils.OAuthUtils;
import com.calvalio.base.utils.PopWindowUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.base.widget.GSTextView;
import com.calvalio.phone_login.model.SmsResModel;
import com.calvalio.phone_login.mvp.PhoneLoginPresenter;
import com.calvalio.phone_login.mvp.PhoneLoginView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * View side of PhoneLoginPresenter: presenter results arrive through the PhoneLoginView callbacks,
 * and checked receives taps on the terms text.
 */
public class PhoneLoginActivity extends BaseActivity<PhoneLoginPresenter> implements PhoneLoginView, GSCheckTextView.OnCheckedListen {

    /**
     * Next button: it is enabled from the phoneInput contents, and its click starts the SMS
     * request.
     */
    public GSTextView nextText;
    /**
     * The option icons live inside the separately inflated option layouts, so each gets a click
     * listener even when its layout is never added to the screen.
     */
    public ImageView backImage, closeImage, appleIcon, accountIcon, visitorIcon, wechatIcon, douyinIcon, moreIcon, bilibiliIcon, taptapIcon;
    public RelativeLayout areaLayout;

    /**
     * 手机号输入框
     */
    public EditText phoneInput;
    /**
     * Terms box: the next button and each login option check it, and when it is unchecked they
     * show the license dialog and continue from its close listener.
     */
    public GSCheckTextView termsCheck;

    /**
     * 选中国家
     */
    public int selectedArea = 0;
    /**
     * Shows a prefix string plus the country_id of the chosen country. initData sets it for index
     * 0, the default of selectedArea, and the area popup updates it.
     */
    public TextView areaText;
    /**
     * 来源页面路由，由 key_from 注入
     */
    public String from;
    /**
     * 模拟器扫码登录模式
     */
    public boolean emuMode;
    /**
     * Link back to one-key login. It is visible only when isOneKeyShown held during initView, and
     * it is hidden while the number field has text.
     */
    public TextView oneKeyText;
    /**
     * Guards the input_num event so that it is tracked only on the first edit of each activity
     * instance.
     */
    public boolean isInputEdited = false;
    /**
     * 登录方式显示容器
     */
    public LinearLayout loginContainer;

    /**
     * 登录方式各自布局
     */
    public View appleView, accountView, visitorView, wechatView, douyinView, taptapView, moreView, bilibiliView;

    /**
     * 首屏最多显示的登录方式数
     */
    public int maxVisibleOptions = 3;
    /**
     * 首屏显示的登录方式与“更多”中的登录方式
     */
    public List<ConfigLoginOptionResModel> firstOptions = new LinkedList<>();
    /**
     * Options that overflow the first row. showMoreLogin passes them to MoreLoginActivity; the
     * list stays empty when everything fits.
     */
    public List<ConfigLoginOptionResModel> secondOptions = new LinkedList<>();
    /**
     * Created lazily by appendDebugLog. Its text is sent as the result of the layout event and
     * then cleared.
     */
    public StringBuilder debugLog;

    /**
     * Filled by the Autowired injector through route lookups; startBiliOAuth null-checks
     * oAuthService before use.
     */
    public ICommonService commonService;
    public RouteProcessService routeService;
    public UserInfoService userInfoService;
    public IOAuthService oAuthService;
    public IOneKeyLoginService oneKeyService;
    /**
     * Last stored user, picked up by startAutoLogin. On code -101 the auto-login failure path logs
     * it and deletes it from UserDatabase by uid.
     */
    public UserInfoModel pendingUser;


    /**
     * Resolves the layout by resource name through ResourceUtil, as every view, string and
     * drawable lookup here does.
     */
    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_phone_login");
    }

    @Override
    public void initTitle() {
    }

    /**
     * Inflates each login option layout detached, finds the activity's own views by resource name,
     * then sets up the one-key link and the number field listeners.
     */
    @Override
    public void initView() {
        // The parent is null, so none of these layouts shows until setupLoginOptions adds them to
        // loginContainer in the configured order.
        appleView = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "gsc_layout_apple"), null);
        accountView = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "gsc_layout_account"), null);
        visitorView = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "gsc_layout_visitor"), null);
        wechatView = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "gsc_layout_wechat"), null);
        douyinView = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "gsc_layout_douyin"), null);
        moreView = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "gsc_layout_more"), null);
        bilibiliView = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "gsc_layout_bilibili"), null);
        taptapView = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "gsc_layout_taptap"), null);
        loginContainer = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gsc_login"));
        nextText = (GSTextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_phone_next"));
        backImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        appleIcon = (ImageView) appleView.findViewById(ResourceUtil.getId(mContext, "iv_gsc_apple_login"));
        accountIcon = (ImageView) accountView.findViewById(ResourceUtil.getId(mContext, "iv_gsc_account_login"));
        visitorIcon = (ImageView) visitorView.findViewById(ResourceUtil.getId(mContext, "iv_gsc_visitor_login"));
        wechatIcon = (ImageView) wechatView.findViewById(ResourceUtil.getId(mContext, "iv_gsc_wechat_login"));
        douyinIcon = (ImageView) douyinView.findViewById(ResourceUtil.getId(mContext, "iv_gsc_douyin_login"));
        moreIcon = (ImageView) moreView.findViewById(ResourceUtil.getId(mContext, "iv_gsc_more_login"));
        bilibiliIcon = (ImageView) bilibiliView.findViewById(ResourceUtil.getId(mContext, "iv_gsc_bilibili_login"));
        taptapIcon = (ImageView) taptapView.findViewById(ResourceUtil.getId(mContext, "iv_gsc_taptap_login"));
        areaLayout = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "rl_gsc_area"));
        phoneInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_phone_num"));
        termsCheck = (GSCheckTextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_phone_terms"));
        areaText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_phone_area"));

        oneKeyText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_return_onekey"));
        // Evaluated once here. The TextWatcher below captures this value, so the link's toggling
        // follows availability at creation time, not later changes.
        boolean isOneKeyShown = isOneKeyShown();
        // 支持切换时显示
        oneKeyText.setVisibility(isOneKeyShown ? View.VISIBLE : View.GONE);
        oneKeyText.setOnClickListener(clickListener);

        // 手机号非空时下一步按钮可用
        nextText.attachToEditNotEmpty(phoneInput);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When one-key login is on offer, the link hides while a number is typed and comes
                // back when the field is emptied.
                if (isOneKeyShown) {
                    oneKeyText.setVisibility(!TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isInputEdited) {
                    isInputEdited = true;
                    EventTracker.track("phone_login", "input_num", EventType.CLICK, null);
                }
            }
        });
    }


    /**
     * Builds the option row, then sets up the back image and the area label, then subscribes to
     * more-login choices. It runs at the end of initEvent.
     */
    public final void initData() {
        setupLoginOptions();
        // isEmuMode also stores its result in emuMode, which onBackPressed and the back-image
        // click read later.
        if (isEmuMode()) {
            backImage.setVisibility(View.VISIBLE);
            // In emulator QR mode the back slot shows a QR icon, and its click opens the QR login
            // route instead of going back.
            backImage.setImageResource(ResourceUtil.getDrawableId(mContext, "gsc_ic_qrcode"));
        } else {
            // These are the conditions onBackPressed uses to pick a destination, so the back image
            // shows only when a back press, judged now, would lead somewhere.
            if (OAuthUtils.isLogin("tv.danmaku.bili") || (oneKeyService.initOneKeyLogin(this) && oneKeyService.validShowOneKeyLogin(this))) {
                backImage.setVisibility(View.VISIBLE);
            } else {
                backImage.setVisibility(View.GONE);
            }
        }
        // The first label uses country index 0, which matches the default selectedArea of 0.
        String area = getString(ResourceUtil.getStringId(mContext, "gsc_string_add")) + ((CountryModel) CountryManager.getInstance().getCountries().get(0)).country_id;
        areaText.setText(area);
        // The emitter is reached through getInstance, so the subscription is not tied to this
        // activity until onDestroy removes it.
        registerMoreLoginListener();
    }

    /**
     * Tracks the login page, attaches the shared click listener to every clickable view, then
     * loads data. onCustomClicks tells these views apart by resource id.
     */
    @Override
    public void initEvent() {
        trackData("login", false, "", "");
        nextText.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);
        closeImage.setOnClickListener(clickListener);
        appleIcon.setOnClickListener(clickListener);
        accountIcon.setOnClickListener(clickListener);
        visitorIcon.setOnClickListener(clickListener);
        wechatIcon.setOnClickListener(clickListener);
        douyinIcon.setOnClickListener(clickListener);
        moreIcon.setOnClickListener(clickListener);
        bilibiliIcon.setOnClickListener(clickListener);
        taptapIcon.setOnClickListener(clickListener);
        areaLayout.setOnClickListener(clickListener);
        termsCheck.setOnCheckedListen(this);
        // Runs last, so the option icons already carry listeners when their layouts are added to
        // the row.
        initData();
    }

    /**
     * Every click first resets the source tag to 1, while the more-login event sets 2, so launches
     * from the two places can be told apart in tracking.
     */
    @Override
    public void onCustomClicks(View view) {
        mPresenter.putSourceFrom("1");
        if (view.getId() == com.calvalio.base.utils.ResourceUtil.getId(mContext, "tv_gsc_phone_next")) {
            // Records the state at click time. An empty number gives result 0 code 0, and an
            // unchecked box gives result 0 code 2 even if the login then goes ahead from the
            // dialog; otherwise the result is 1.
            TrackParams.Builder params = new TrackParams.Builder();
            if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                params.put("result", "0").put("code", "0");
            } else if (!termsCheck.isChecked()) {
                params.put("result", "0").put("code", "2");
            } else {
                params.put("result", "1");
            }

            // An empty number only shows a toast; nothing is tracked and no request is made.
            if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gsc_string_tip_phone_input")));
            } else {
                if (!termsCheck.isChecked()) {
                    // Login resumes from the dialog's close listener. The number and the selected
                    // country are read again at that moment, not when the button was tapped.
                    LoginAgreementDialog.showLicenseDialog(termsCheck, "phone_login",
                            new CommonDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, int id) {
                                    EventTracker.track("phone_login", "next_step", EventType.CLICK, params.build());
                                    mPresenter.loginByPhone("login", phoneInput.getText().toString(), ((CountryModel) CountryManager.getInstance().getCountries().get(selectedArea)).country_id, true);
                                }
                            });
                } else {
                    EventTracker.track("phone_login", "next_step", EventType.CLICK, params.build());
                    mPresenter.loginByPhone("login", phoneInput.getText().toString(), ((CountryModel) CountryManager.getInstance().getCountries().get(selectedArea)).country_id, true);
                }
            }
        } else if (view.getId() == com.calvalio.base.utils.ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            // emuMode here is the value that the last isEmuMode call stored.
            if (emuMode) {
                EventTracker.track("phone_login", "qrcode_login", EventType.CLICK, null);
                Router.getInstance().build("/gsc_login_qrcode_library/LoginQRCodeMiniActivity").navigation(this);
            } else {
                onBackPressed();
            }
        } else if (view.getId() == com.calvalio.base.utils.ResourceUtil.getId(mContext, "tv_gsc_return_onekey")) {
            EventTracker.track("phone_login", "own_number", EventType.CLICK,
                    new TrackParams.Builder().put("is_new_ui", isOneKeyShown() ? "1" : "0")
                            .put("gsc_phone_auth_abtest_switch", oneKeyService.enableShowChangeBtn() ? "1" : "0").build());
            // Availability is checked again at click time. If it has lapsed since the page was
            // built, a toast takes the place of the switch.
            if (isOneKeyShown()) {
                finishAll();
                oneKeyService.toOneKeyActivity(PhoneLoginActivity.this);
            } else {
                ToastUtils.showToast("手机号认证服务失败，请稍后重试");
            }
        } else if (view.getId() == com.calvalio.base.utils.ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            EventTracker.track("phone_login", "close", EventType.CLICK, null);
            callback2GameClose();
        } else if (view.getId() == com.calvalio.base.utils.ResourceUtil.getId(mContext, "iv_gsc_taptap_login")) {
            requestTapTapLogin();
        } else if (view.getId() == com.calvalio.base.utils.ResourceUtil.getId(mContext, "iv_gsc_douyin_login")) {
            requestDouyinLogin();
        } else if (view.getId() == com.calvalio.base.utils.ResourceUtil.getId(mContext, "iv_gsc_wechat_login")) {
            requestWechatLogin();
        } else if (view.getId() == com.calvalio.base.utils.ResourceUtil.getId(mContext, "iv_gsc_apple_login")) {
            startAppleLogin();
        } else if (view.getId() == com.calvalio.base.utils.ResourceUtil.getId(mContext, "iv_gsc_account_login")) {
            startAccountLogin();
        } else if (view.getId() == com.calvalio.base.utils.ResourceUtil.getId(mContext, "iv_gsc_visitor_login")) {
            // Tourist login also needs the terms. After the dialog it proceeds exactly as it does
            // with the box already checked.
            if (!termsCheck.isChecked()) {
                LoginAgreementDialog.showLicenseDialog(termsCheck, "phone_login", false,
                        new CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int id) {
                                startAutoLogin();
                            }
                        });
            } else {
                startAutoLogin();
            }
        } else if (view.getId() == com.calvalio.base.utils.ResourceUtil.getId(mContext, "rl_gsc_area")) {
            // The popup lists the same country list that selectedArea indexes. Picking a row
            // updates selectedArea and the label, which the next login request and the SMS page
            // then use.
            PopWindowUtils.getInstance()
                    .makePopupWindowForCity(mContext, CountryManager.getInstance().getCountries())
                    .showLocationWithAnimation(mContext, areaLayout, -17, -58, ResourceUtil.getStyleId(mContext, "gsc_pop_anim"))
                    .setOnClickListener(new PopWindowUtils.OnClickListener() {
                        @Override
                        public void click(int position) {
                            selectedArea = position;
                            String area = getString(ResourceUtil.getStringId(mContext, "gsc_string_add"))
                                    + ((CountryModel) CountryManager.getInstance().getCountries().get(position)).country_id;
                            areaText.setText(area);
                        }
                    });
        } else if (view.getId() == com.calvalio.base.utils.ResourceUtil.getId(mContext, "iv_gsc_more_login")) {
            showMoreLogin();
        } else if (view.getId() == com.calvalio.base.utils.ResourceUtil.getId(mContext, "iv_gsc_bilibili_login")) {
            startBiliLogin();
        }
    }

    /**
     * Subscribes to more_login_callback. The first event argument is a login-type code string,
     * which maps to the same start methods the icons use, with the source tagged 2.
     */
    public final void registerMoreLoginListener() {
        GsEventEmitter.getInstance().on("more_login_callback", new EventListener() {
            @Override
            public void onEvent(Object... args) {
                // Null or empty arguments are ignored. The first argument must be a String, or the
                // cast throws.
                if (args == null || args.length <= 0) return;
                String type = (String) args[0];
                if (!TextUtils.isEmpty(type)) {
                    mPresenter.putSourceFrom("2");
                    // Codes map as 2 account, 4 apple, 10 bili, 11 taptap, 9 douyin and 8 wechat.
                    // Any other code does nothing, though the source tag has already been set to
                    // 2.
                    switch (type) {
                        case "2":
                            startAccountLogin();
                            break;
                        case "4":
                            startAppleLogin();
                            break;
                        case "10":
                            startBiliLogin();
                            break;
                        case "11":
                            requestTapTapLogin();
                            break;
                        case "9":
                            requestDouyinLogin();
                            break;
                        case "8":
                            requestWechatLogin();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Never calls super, so a back press never simply closes this screen. In QR mode it is
     * ignored. Otherwise it switches to the OAuth login page when OAuthUtils reports a bili login,
     * or to one-key login when that is available, and it does nothing when neither applies.
     */
    @Override
    public void onBackPressed() {
        if (emuMode) {
            return;
        }
        if (OAuthUtils.isLogin("tv.danmaku.bili")) {
            trackData("return", true, "bili", "");
            finishAll();
            Router.getInstance().build("/gsc_oauth_login_library/OAuthLoginActivity").navigation(this);
        } else if (oneKeyService.initOneKeyLogin(this) && oneKeyService.validShowOneKeyLogin(this)) {
            trackData("return", true, "oneKey", "");
            finishAll();
            oneKeyService.toOneKeyActivity(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every listener registered under this event name, not only the one added in
        // registerMoreLoginListener.
        GsEventEmitter.getInstance().removeAllListeners("more_login_callback");
    }

    /**
     * Creates the presenter with oAuthService as it stands when this runs, so the injector must
     * already have filled that field for the presenter to receive the service.
     */
    @Override
    public void setPresenter() {
        super.setPresenter();
        mPresenter = new PhoneLoginPresenter(oAuthService);
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.bindView(this);
        // Default source tag until a click or a more-login choice sets it.
        mPresenter.putSourceFrom("1");
    }

    /**
     * Runs on each resume, so coming back from the SMS page or another login page records start
     * and page view again.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventTracker.track("phone_login", "start", EventType.API, null);
        EventTracker.track("phone_login", "page", EventType.VIEW, new TrackParams.Builder().put("is_new_ui", isOneKeyShown() ? "1" : "0")
                .put("gsc_phone_auth_abtest_switch", oneKeyService.enableShowChangeBtn() ? "1" : "0").build());
    }

    /**
     * Codes 500001, and 500051 with a non-empty message, still store the model and finish the
     * route. Code 500101 opens the unregister waiting-period page with the model, and any other
     * code only shows custom_message.
     */
    @Override
    public void onTouristLoginFailed(UserInfoModel model) {
        trackData("login", false, "1", "2");
        logData("login", "tourist_login", "0", model, model.code, model.custom_message);
        if (TextUtils.equals(String.valueOf(500001), model.code)) {
            userInfoService.setUserInfo(model);
            routeService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051), model.code)
                && !TextUtils.isEmpty(model.message)) {
            userInfoService.setUserInfo(model);
            routeService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500101), model.code)) {
            Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity")
                    .withParcelable("model", model).navigation();
        } else {
            ToastUtils.showToast(model.custom_message);
        }
    }

    /**
     * finishAll runs before the user is stored and the route is notified. startAutoLogin also
     * calls this method with a cached user.
     */
    @Override
    public void onTouristLoginSuccess(UserInfoModel model) {
        trackData("login", false, "1", "1");
        logData("login", "tourist_login", "1", model, model.code, model.message);
        finishAll();
        userInfoService.setUserInfo(model);
        routeService.notifyFinish();
    }

    /**
     * Handles failures the same way as the tourist path, plus code 500031, which also stores the
     * model and finishes the route.
     */
    @Override
    public void onOAuthLoginFailed(UserInfoModel model) {
        trackData("session_change", false, "5", "2");
        logData("session_change", "bl_oauth_login", "0", model, model.code, model.custom_message);
        if (TextUtils.equals(String.valueOf(500001), model.code)) {
            userInfoService.setUserInfo(model);
            routeService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500031), model.code)) {
            userInfoService.setUserInfo(model);
            routeService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051), model.code)
                && !TextUtils.isEmpty(model.message)) {
            userInfoService.setUserInfo(model);
            routeService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500101), model.code)) {
            Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity")
                    .withParcelable("model", model).navigation();
        } else {
            ToastUtils.showToast(model.custom_message);
        }
    }

    /**
     * Tracked as session_change of type 5 rather than login; otherwise it matches the other
     * success callbacks.
     */
    @Override
    public void onOAuthLoginSuccess(UserInfoModel model) {
        trackData("session_change", false, "5", "1");
        logData("session_change", "bl_oauth_login", "1", model, model.code, model.message);
        finishAll();
        userInfoService.setUserInfo(model);
        routeService.notifyFinish();
    }

    /**
     * Opens the SMS code page with the number read from the field now, the country at
     * selectedArea, and the captcha_key from the response.
     */
    @Override
    public void onSendSmsSuccess(SmsResModel model) {
        EventTracker.track("phone_login", "verify_code_page", EventType.VIEW, new TrackParams.Builder().put("is_new_ui", isOneKeyShown() ? "1" : "0")
                .put("gsc_phone_auth_abtest_switch", oneKeyService.enableShowChangeBtn()
                        ? "1" : "0").build());
        ToastUtils.showToast(getString(com.calvalio.base.utils.ResourceUtil.getStringId(mContext, "gsc_string_sms_tip")));
        Router.getInstance().build("/gsc_phone_login_library/SmsCodeActivity")
                .withString("mobile", phoneInput.getText().toString())
                .withString("country_code", ((CountryModel) CountryManager.getInstance().getCountries().get(selectedArea)).country_id)
                .withString("captcha_key", model.captcha_key)
                .navigation(this);
    }

    /**
     * The from parameter shadows the from field, so tracking uses the type passed in, not the
     * injected route.
     */
    @Override
    public void onThirdLoginSuccess(UserInfoModel model, String from) {
        trackData("login", false, from, "1");
        logData("login", EventTracker.getLoginEventName(from), "1", model, model.code, model.message);
        finishAll();
        userInfoService.setUserInfo(model);
        routeService.notifyFinish();
    }

    /**
     * Handles 500001, 500031, 500051 with a message, and 500101 as the OAuth failure does. Code
     * 500065 stores the model and opens the third-party bind page. Other codes show a long toast
     * of the form code=X,msg=Y, with a fixed Chinese text when custom_message is empty.
     */
    @Override
    public void onThirdLoginFailed(UserInfoModel model, String from) {
        trackData("login", false, from, "2");
        logData("login", EventTracker.getLoginEventName(from), "0", model, model.code, model.custom_message);
        if (TextUtils.equals(String.valueOf(500001), model.code)) {
            userInfoService.setUserInfo(model);
            routeService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500031), model.code)) {
            userInfoService.setUserInfo(model);
            routeService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051), model.code)
                && !TextUtils.isEmpty(model.message)) {
            userInfoService.setUserInfo(model);
            routeService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500101), model.code)) {
            Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity")
                    .withParcelable("model", model).navigation();
        } else if (TextUtils.equals(String.valueOf(500065), model.code)) {
            userInfoService.setUserInfo(model);
            Router.getInstance().build("/thirdparty_login_library/ThirdLoginBindActivity")
                    .withParcelable("model", model).navigation(this);
        } else {
            // Any error while building or showing the toast is swallowed.
            try {
                String msg = TextUtils.isEmpty(model.custom_message) ? "第三方登录失败" : model.custom_message;
                Toast.makeText(getApplicationContext(), "code=" + model.code + ",msg=" + msg, Toast.LENGTH_LONG).show();
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * @param type 1 勾选同意协议，2-5 打开对应的协议页面
     */
    @Override
    public void checked(int type) {
        // Types 2 and 3 open the first and second protocol URLs and track type 1 and 2. Types 4
        // and 5 open the info-sharing and personal-info-list pages without tracking, and any other
        // value does nothing.
        switch (type) {
            case 1:
                EventTracker.track("phone_login", "agree_protocol", EventType.CLICK, null);
                break;
            case 2:
                openWebContainer(SdkConfig.getInstance().getFirstProtocolUrl());
                EventTracker.track("phone_login", "protocol", EventType.CLICK,
                        new TrackParams.Builder().put("type", "1").build());
                break;
            case 3:
                openWebContainer(SdkConfig.getInstance().getSecondProtocolUrl());
                EventTracker.track("phone_login", "protocol", EventType.CLICK,
                        new TrackParams.Builder().put("type", "2").build());
                break;
            case 4:
                openWebContainer(SdkConfig.getInstance().getInfoSharingUrl());
                break;
            case 5:
                openWebContainer(SdkConfig.getInstance().getPersonalInfoListUrl());
                break;
            default:
                break;
        }
    }

    /**
     * Logs the failure without a user model and shows custom_message; the user stays on this page
     * and can retry.
     */
    @Override
    public void onSendSmsFailed(SmsResModel model) {
        logData("sms", "phone_login", "0", null, model.code, model.custom_message);
        ToastUtils.showToast(model.custom_message);
    }


    /**
     * Shows a web container dialog fragment fetched by route, with every flag passed as a string.
     * If navigation yields null or something other than a DialogFragment, the exception is
     * swallowed and nothing is shown.
     */
    public final void openWebContainer(String link) {
        try {
            DialogFragment fragment = (DialogFragment) Router.getInstance().build("/gsc_web/ContainerFragment")
                    .withString("url", link)
                    .withString("auto_params", String.valueOf(true))
                    .withString("enable_close", String.valueOf(true))
                    .withString("toolbar", String.valueOf(true))
                    .withString("web_size", "1")
                    .withString("container_input_method_ifx", "false")
                    .navigation();
            fragment.show(getFragmentManager(), "WebContainerFragment");
        } catch (Throwable throwable) {
        }
    }


    @Override
    public void finishAll() {
        super.finishAll();
    }

    /**
     * Builds the event map by action: type only for choose_account_type, login and return, and
     * result only for login, layout and fragment_layout. For example, action login with type 1 and
     * result 1 sends both keys, while action layout sends only result. needTime passes through to
     * the base tracker.
     */
    public final void trackData(String action, boolean needTime, String type, String result) {
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.equals(action, "choose_account_type")
                || TextUtils.equals(action, "login")
                || TextUtils.equals(action, "return")) {
            params.put("type", type);
        }
        if (TextUtils.equals(action, "login")
                || TextUtils.equals(action, "layout")
                || TextUtils.equals(action, "fragment_layout")) {
            params.put("result", result);
        }
        trackData("gsc_phone_login_library", "phone_login", action, needTime, "3", params);
    }

    /**
     * 模拟器且配置了扫码登录方式时进入扫码模式
     */
    public final boolean isEmuMode() {
        // Needs both the emulator flag and a non-empty QR login option list.
        if (GameExtraInfo.isEmu() && !GSCBaseConfig.getInstance().getQrCodeLoginOptions().isEmpty()) {
            emuMode = true;
        } else {
            emuMode = false;
        }
        return emuMode;
    }

    /**
     * 是否显示一键登录
     */
    public final boolean isOneKeyShown() {
        // Short-circuits in order, so initOneKeyLogin and validShowOneKeyLogin run only when
        // enableShowChangeBtn is true. It is evaluated again on every call.
        return oneKeyService.enableShowChangeBtn() && oneKeyService.initOneKeyLogin(this) && oneKeyService.validShowOneKeyLogin(this);
    }

    /**
     * Logs in the last stored user again through commonService while the loading dialog shows.
     * With no stored user, it asks the presenter for a tourist login instead.
     */
    public final void startAutoLogin() {
        trackData("choose_account_type", true, "1", "");
        pendingUser = UserDatabase.getInstance().getLastUser();
        if (pendingUser != null) {
            showDialog();
            commonService.doAutoLogin(pendingUser, mContext, new InAutoLoginCallback() {
                @Override
                public void onSuccess(UserInfoModel model) {
                    onTouristLoginSuccess(model);
                }

                @Override
                public void onFailed(UserInfoModel model, boolean isNetworkError) {
                    // Code -101 logs the failure, then deletes the stored user and its cache by
                    // uid. onTouristLoginFailed is not called in this case, so the page stays
                    // open.
                    if (TextUtils.equals(String.valueOf(-101), model.code)) {
                        // 清除本地账号记录
                        logData("login", "auto_login", "0", pendingUser, model.code, model.message, pendingUser.login_type,
                                CommonTools.checkLoginStatusForRenewal3(pendingUser), CommonTools.checkLoginStatusForRenewal2(pendingUser), "0");
                        ToastUtils.showToast(model.custom_message);
                        UserDatabase.getInstance().deleteUser(pendingUser.uid);
                        UserDatabase.getInstance().deleteUserCache(pendingUser.uid);
                    } else if ((TextUtils.equals(String.valueOf(60005), model.code) ||
                            TextUtils.equals(String.valueOf(60006), model.code) ||
                            TextUtils.equals(String.valueOf(-11), model.code) || isNetworkError)
                            && SdkConfig.getInstance().isCacheLoginEnabled()) {
                        // 使用本地缓存的用户信息登录
                        UserInfoModel cache = UserInfoUtils.getCacheUserInfo(mContext, pendingUser.uid);
                        // Codes 60005, 60006 and -11, or a network error, fall back to the cached
                        // profile only when cache login is enabled. With no cache entry, the
                        // original server model goes to onTouristLoginFailed.
                        if (cache != null) {
                            logData("login", "auto_login", "1", cache, cache.code, cache.message, cache.login_type,
                                    CommonTools.checkLoginStatusForRenewal3(cache), CommonTools.checkLoginStatusForRenewal2(cache), "1");
                            // The cached model counts as a normal tourist success, which stores it
                            // and finishes the route.
                            onTouristLoginSuccess(cache);
                        } else {
                            PhoneLoginActivity.this.onTouristLoginFailed(model);
                        }
                    } else {
                        PhoneLoginActivity.this.onTouristLoginFailed(model);
                    }
                }

                @Override
                public void onComplete() {
                    // The dialog shown before the call is hidden only here.
                    hideDialog();
                }
            });
        } else {
            mPresenter.loginTourist();
        }
    }

    /**
     * 账号登录
     */
    public final void startAccountLogin() {
        // Passes this page's route as key_from, the same extra the Autowired injector reads into
        // from. The account_login click event is tracked only when the box was already checked.
        if (!termsCheck.isChecked()) {
            LoginAgreementDialog.showLicenseDialog(termsCheck, "phone_login", false,
                    new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int id) {
                            Router.getInstance().build("/gsc_account_login_library/AccountLoginActivity")
                                    .withString("key_from", "/gsc_phone_login_library/PhoneLoginActivity")
                                    .navigation(PhoneLoginActivity.this);
                        }
                    });
        } else {
            EventTracker.track("phone_login", "account_login", EventType.CLICK, mPresenter.sourceParams);
            Router.getInstance().build("/gsc_account_login_library/AccountLoginActivity")
                    .withString("key_from", "/gsc_phone_login_library/PhoneLoginActivity")
                    .navigation(this);
        }
    }

    /**
     * apple登录
     */
    public final void startAppleLogin() {
        // With the box unchecked, only the apple_login start event is sent after the dialog; the
        // phone_login click event is tracked only when the box was already checked.
        if (!termsCheck.isChecked()) {
            LoginAgreementDialog.showLicenseDialog(termsCheck, "phone_login", false,
                    new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int id) {
                            EventTracker.track("apple_login", "start", EventType.API, mPresenter.sourceParams);
                            Router.getInstance().build("/gsc_apple_library/AppleLoginWebActivity")
                                    .navigation(PhoneLoginActivity.this);
                        }
                    });
        } else {
            EventTracker.track("apple_login", "start", EventType.API, mPresenter.sourceParams);
            EventTracker.track("phone_login", "apple_login", EventType.CLICK, mPresenter.sourceParams);
            Router.getInstance().build("/gsc_apple_library/AppleLoginWebActivity")
                    .navigation(PhoneLoginActivity.this);
        }
    }

    /**
     * bilibili 授权登录
     */
    public final void startBiliLogin() {
        // As in the other option starters, the work sits in one start method, so the dialog path
        // and the checked path share it.
        if (!termsCheck.isChecked()) {
            LoginAgreementDialog.showLicenseDialog(termsCheck, "phone_login", false,
                    new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int id) {
                            startBiliOAuth();
                        }
                    });
        } else {
            startBiliOAuth();
        }
    }

    /**
     * 抖音登录
     */
    public final void requestDouyinLogin() {
        if (!termsCheck.isChecked()) {
            LoginAgreementDialog.showLicenseDialog(termsCheck, "phone_login", false,
                    new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int id) {
                            startDouyinLogin();
                        }
                    });
        } else {
            startDouyinLogin();
        }
    }

    /**
     * TapTap登录
     */
    public final void requestTapTapLogin() {
        if (!termsCheck.isChecked()) {
            LoginAgreementDialog.showLicenseDialog(termsCheck, "phone_login",
                    false, new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int id) {
                            startTapTapLogin();
                        }
                    });
        } else {
            startTapTapLogin();
        }
    }

    /**
     * wx登录
     */
    public final void requestWechatLogin() {
        if (!termsCheck.isChecked()) {
            LoginAgreementDialog.showLicenseDialog(termsCheck, "phone_login", false,
                    new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int id) {
                            startWechatLogin();
                        }
                    });
        } else {
            startWechatLogin();
        }
    }

    public final void startBiliOAuth() {
        // Both events are sent before the null check, so they are recorded even when no OAuth
        // service was injected.
        EventTracker.track("oauth_login", "start", EventType.API, mPresenter.sourceParams);
        EventTracker.track("oauth_login", "login", EventType.CLICK, mPresenter.sourceParams);
        if (oAuthService == null) return;
        // Only success is handled: the returned token goes to the presenter's exchangeToken.
        oAuthService.goToBiliOAuth(new InCallback() {
            @Override
            public void onSuccess(String token) {
                mPresenter.exchangeToken(token);
            }
        });
    }

    public final void startWechatLogin() {
        EventTracker.track("wechat_login", "start", EventType.API, mPresenter.sourceParams);
        EventTracker.track("phone_login", "wechat_login", EventType.CLICK, mPresenter.sourceParams);
        mPresenter.loginWechat();
    }

    public final void startTapTapLogin() {
        EventTracker.track("taptap_login", "start", EventType.API, mPresenter.sourceParams);
        EventTracker.track("phone_login", "taptap_login", EventType.CLICK, mPresenter.sourceParams);
        mPresenter.loginTapTap();
    }

    public final void startDouyinLogin() {
        EventTracker.track("douyin_login", "start", EventType.API, mPresenter.sourceParams);
        EventTracker.track("phone_login", "douyin_login", EventType.CLICK, mPresenter.sourceParams);
        mPresenter.loginDouYin();
    }

    /**
     * Applies the configured visible-option limit, then fills loginContainer. With no configured
     * options only the account option is shown; otherwise the list is split and rendered, and the
     * collected debug log is tracked as the layout result.
     */
    public final void setupLoginOptions() {
        if (!TextUtils.isEmpty(GSCBaseConfig.getInstance().getLimitLoginOption())) {
            // A limit of zero or below keeps the current maxVisibleOptions, which starts at 3.
            int limit = Integer.parseInt(GSCBaseConfig.getInstance().getLimitLoginOption());
            maxVisibleOptions = limit > 0 ? limit : maxVisibleOptions;
        }
        LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        List<ConfigLoginOptionResModel> loginOptionResModels = GSCBaseConfig.getInstance().getLoginOptions(1);
        if (loginOptionResModels == null || loginOptionResModels.size() < 1) {
            loginContainer.addView(accountView, loginParams);
        } else {
            splitLoginOptions();
            addLoginOptionViews(loginParams);
            // Drains and clears the debug log, so the layout event carries the split sizes and
            // each added view.
            trackData("layout", false, "", appendDebugLogAndDrain(true));
        }

        // 默认隐藏
        if (visitorView.getParent() == null) visitorView.setVisibility(View.GONE);
    }

    /**
     * Splits options into the first row and the overflow. Up to 4 options all fit unless there are
     * more than the limit. Above 4, the limit counts only when it is below 4; otherwise the row is
     * capped at 3. A synthetic MORE entry is added whenever there is overflow. Examples: limit 3
     * with 5 options gives 3 plus MORE and 2 overflow; limit 10 with 6 gives 3 plus MORE and 3;
     * limit 4 with 4 gives all 4 and no MORE.
     */
    public final void splitLoginOptions() {
        List<ConfigLoginOptionResModel> loginOptionResModels = GSCBaseConfig.getInstance().getLoginOptions(1);
        int size = loginOptionResModels.size();
        ConfigLoginOptionResModel model = new ConfigLoginOptionResModel();
        model.loginType = "MORE";
        try {
            if (size <= 4) {
                if (size > maxVisibleOptions) {
                    firstOptions = new LinkedList<>(loginOptionResModels.subList(0, maxVisibleOptions));
                    firstOptions.add(model);
                    secondOptions = new LinkedList<>(loginOptionResModels.subList(maxVisibleOptions, size));
                } else {
                    // Uses the returned list directly with no MORE entry, and leaves secondOptions
                    // as it was.
                    firstOptions = loginOptionResModels;
                }
            } else if (size > maxVisibleOptions && maxVisibleOptions < 4) {
                firstOptions = new LinkedList<>(loginOptionResModels.subList(0, maxVisibleOptions));
                firstOptions.add(model);
                secondOptions = new LinkedList<>(loginOptionResModels.subList(maxVisibleOptions, size));
            } else {
                firstOptions = new LinkedList<>(loginOptionResModels.subList(0, 3));
                firstOptions.add(model);
                secondOptions = new LinkedList<>(loginOptionResModels.subList(3, size));
            }
            appendDebugLog("limit=", String.valueOf(maxVisibleOptions), "orgSize=", String.valueOf(size),
                    "firstOptions=", String.valueOf(firstOptions.size()), "secondOptions=", String.valueOf(secondOptions.size()));
        } catch (Exception e) {
            // Any exception is recorded in the debug log, and the lists keep their previous
            // contents.
            appendDebugLog("Exception=", e.toString());
        }
    }

    /**
     * Adds one view per entry of firstOptions, in order. TAP_AUTH, DOUYIN and WECHAT are added
     * only when the config reports the type available, the others always, and unknown types are
     * skipped. A configured icon URL is loaded over the bundled placeholder. Each option view is a
     * single instance, so a type can appear only once, because addView rejects a view that already
     * has a parent.
     */
    public final void addLoginOptionViews(LinearLayout.LayoutParams loginParams) {
        for (int id = 0; id < firstOptions.size(); id++) {
            ConfigLoginOptionResModel item = firstOptions.get(id);
            if (TextUtils.equals("TAP_AUTH", item.loginType)) {
                if (GSCBaseConfig.getInstance().isLoginTypeAvailable(item.loginType)) {
                    if (!TextUtils.isEmpty(item.icon)) {
                        ImageLoader.getInstance(mContext).load(item.icon).placeHolder(ResourceUtil.getDrawableId(mContext, "gsc_ic_taptap")).into(taptapIcon);
                    }
                    loginContainer.addView(taptapView, loginParams);
                    appendDebugLog("addV:", "TAP_AUTH");
                    EventTracker.track("taptap_login", "page", EventType.VIEW, mPresenter.sourceParams);
                }
            } else if (TextUtils.equals("BILI_AUTH", item.loginType)) {
                if (!TextUtils.isEmpty(item.icon)) {
                    ImageLoader.getInstance(mContext).load(item.icon).placeHolder(ResourceUtil.getDrawableId(mContext, "gsc_ic_bilibili")).into(bilibiliIcon);
                }
                loginContainer.addView(bilibiliView, loginParams);
                appendDebugLog("addV:", "BILI_AUTH");
                EventTracker.track("oauth_login", "page", EventType.VIEW, mPresenter.sourceParams);
            } else if (TextUtils.equals("DOUYIN", item.loginType)) {
                if (GSCBaseConfig.getInstance().isLoginTypeAvailable(item.loginType)) {
                    if (!TextUtils.isEmpty(item.icon)) {
                        ImageLoader.getInstance(mContext).load(item.icon).placeHolder(ResourceUtil.getDrawableId(mContext, "gsc_ic_douyin")).into(douyinIcon);
                    }
                    loginContainer.addView(douyinView, loginParams);
                    appendDebugLog("addV:", "DOUYIN");
                    EventTracker.track("douyin_login", "page", EventType.VIEW, mPresenter.sourceParams);
                }
            } else if (TextUtils.equals("WECHAT", item.loginType)) {
                if (GSCBaseConfig.getInstance().isLoginTypeAvailable(item.loginType)) {
                    if (!TextUtils.isEmpty(item.icon)) {
                        ImageLoader.getInstance(mContext).load(item.icon).placeHolder(ResourceUtil.getDrawableId(mContext, "gsc_ic_wechat")).into(wechatIcon);
                    }
                    loginContainer.addView(wechatView, loginParams);
                    appendDebugLog("addV:", "WECHAT");
                    EventTracker.track("wechat_login", "page", EventType.VIEW, mPresenter.sourceParams);
                }
            } else if (TextUtils.equals("APPLE", item.loginType)) {
                if (!TextUtils.isEmpty(item.icon)) {
                    ImageLoader.getInstance(mContext).load(item.icon).placeHolder(ResourceUtil.getDrawableId(mContext, "gsc_ic_apple")).into(appleIcon);
                }
                loginContainer.addView(appleView, loginParams);
                appendDebugLog("addV:", "APPLE");
            } else if (TextUtils.equals("ACCT", item.loginType)) {
                if (!TextUtils.isEmpty(item.icon)) {
                    ImageLoader.getInstance(mContext).load(item.icon).placeHolder(ResourceUtil.getDrawableId(mContext, "gsc_ic_account")).into(accountIcon);
                }
                loginContainer.addView(accountView, loginParams);
                appendDebugLog(",addV:", "ACCT");
            } else if (TextUtils.equals("VISITOR", item.loginType)) {
                if (!TextUtils.isEmpty(item.icon)) {
                    ImageLoader.getInstance(mContext).load(item.icon).placeHolder(ResourceUtil.getDrawableId(mContext, "gsc_ic_visitor")).into(visitorIcon);
                }
                // Attaching the visitor view here is what keeps setupLoginOptions from hiding it.
                loginContainer.addView(visitorView, loginParams);
            } else if (TextUtils.equals("MORE", item.loginType)) {
                // A MORE entry exists only when splitLoginOptions moved options into
                // secondOptions.
                loginContainer.addView(moreView, loginParams);
                appendDebugLog("addV:", "MORE");
            }
        }
    }

    /**
     * Sends a copy of the overflow options to MoreLoginActivity. Choices reported on
     * more_login_callback are handled in registerMoreLoginListener.
     */
    public final void showMoreLogin() {
        EventTracker.track("phone_login", "more_login", EventType.CLICK, null);
        Router.getInstance().build("/gsc_phone_login_library/MoreLoginActivity")
                .withParcelableArrayList("more_login_options", new ArrayList<>(secondOptions))
                .navigation();
    }

    /**
     * Each call appends its arguments as one bracketed list; for example, addV: and MORE add
     * [addV:, MORE]. Null or empty input only creates the buffer.
     */
    public final void appendDebugLog(final String... info) {
        if (debugLog == null) {
            debugLog = new StringBuilder();
        }
        if (info != null && info.length > 0) {
            try {
                debugLog.append(Arrays.toString(info));
            } catch (Exception e) {
                debugLog.append(e.toString());
            }
        }
    }

    /**
     * Returns an empty string if nothing was ever logged. When clean is set, the buffer is emptied
     * after its text is taken.
     */
    public final String appendDebugLogAndDrain(boolean clean) {
        if (debugLog == null) return "";

        final String debugInfo = debugLog.toString();
        if (clean) {
            debugLog.setLength(0);
        }
        return debugInfo;
    }
}
