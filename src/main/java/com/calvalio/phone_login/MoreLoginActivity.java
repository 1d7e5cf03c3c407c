/*
 * Builds a panel listing extra login methods from the injected loginOptions and reports which one
 * the user taps. initView inflates one view per method, wires each inner row and the back arrow to
 * the inherited clickListener, and sets the title. It then calls showLoginOptions, which appends
 * the views in list order and tracks a page view for most of them. onCustomClicks maps the tapped
 * row's id to a numeric code, and emitLoginCallback sends that code as a "more_login_callback"
 * event. The back arrow tracks the close and finishes the activity. Every method first calls
 * PatchProxy.proxy and skips its own body when the result is supported.
 */
package com.calvalio.phone_login;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.events.GsEventEmitter;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.ConfigLoginOptionResModel;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreLoginActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LinearLayout loginContainer;
    public View appleOption;
    public View accountOption;
    public View wechatOption;
    public View douyinOption;
    public View bilibiliOption;
    public View taptapOption;
    public View appleOptionLayout;
    public View accountOptionLayout;
    public View wechatOptionLayout;
    public View douyinOptionLayout;
    public View bilibiliOptionLayout;
    public View taptapOptionLayout;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoImage;
    public LinearLayout smallLogoLayout;
    public TextView smallLogoText;
    /**
     * Set by the Autowired injector from the "more_login_options" intent extra, so it is null when
     * that extra is absent.
     */
    public ArrayList<ConfigLoginOptionResModel> loginOptions;
    /**
     * Built once per activity instance and passed with every page-view event in showLoginOptions.
     */
    public HashMap<String, String> trackParams = new TrackParams.Builder().put("source_from", "2").build();

    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16466, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_more_login");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16467, new Class[0], void.class).isSupported) {
            return;
        }
        // 组装登录界面
        appleOption = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "gsc_layout_apple_land"), null);
        accountOption = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "gsc_layout_account_land"), null);
        wechatOption = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "gsc_layout_wechat_land"), null);
        douyinOption = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "gsc_layout_douyin_land"), null);
        bilibiliOption = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "gsc_layout_bilibili_land"), null);
        taptapOption = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "gsc_layout_taptap_land"), null);

        // The listeners go on these inner rows, not on the inflated roots, so onCustomClicks must
        // match the inner row ids. The roots were inflated with no parent and appear only once
        // showLoginOptions adds them.
        appleOptionLayout = appleOption.findViewById(ResourceUtil.getId(mContext, "ll_gsc_apple_land"));
        accountOptionLayout = accountOption.findViewById(ResourceUtil.getId(mContext, "ll_gsc_account_land"));
        wechatOptionLayout = wechatOption.findViewById(ResourceUtil.getId(mContext, "ll_gsc_wechat_land"));
        douyinOptionLayout = douyinOption.findViewById(ResourceUtil.getId(mContext, "ll_gsc_douyin_land"));
        bilibiliOptionLayout = bilibiliOption.findViewById(ResourceUtil.getId(mContext, "ll_gsc_bilibili_land"));
        taptapOptionLayout = taptapOption.findViewById(ResourceUtil.getId(mContext, "ll_gsc_taptap_land"));


        LinearLayout llLogin = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_login"));
        loginContainer = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gsc_login"));
        backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallLogoLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallLogoText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));

        // The close button is hidden, which leaves the back arrow as this panel's only way out.
        closeButton.setVisibility(View.GONE);
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        smallLogoText.setText(ResourceUtil.getStringId(mContext, "gsc_string_choose_login_type"));

        backButton.setOnClickListener(clickListener);
        appleOptionLayout.setOnClickListener(clickListener);
        accountOptionLayout.setOnClickListener(clickListener);
        wechatOptionLayout.setOnClickListener(clickListener);
        douyinOptionLayout.setOnClickListener(clickListener);
        bilibiliOptionLayout.setOnClickListener(clickListener);
        taptapOptionLayout.setOnClickListener(clickListener);

        // The options are added after the container has been found, because showLoginOptions
        // writes into loginContainer.
        showLoginOptions();
        EventTracker.track("phone_login", "more_panel", EventType.VIEW, null);
    }

    public final void showLoginOptions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16468, new Class[0], void.class).isSupported) {
            return;
        }
        // With a null or empty list the container stays empty, and only the panel's own view event
        // is tracked.
        if (loginOptions == null || loginOptions.isEmpty()) {
            return;
        }
        // Each option view is a single instance, so the list should name each login type at most
        // once, because ViewGroup.addView throws for a view that already has a parent.
        for (int i = 0; i < loginOptions.size(); i++) {
            ConfigLoginOptionResModel loginOption = loginOptions.get(i);
            // TAP_AUTH, DOUYIN and WECHAT are shown only when GSCBaseConfig reports them
            // available, and unknown types are skipped. For example, the list [WECHAT, ACCT] with
            // WECHAT unavailable shows only the account row and tracks no event at all.
            if (TextUtils.equals("TAP_AUTH", loginOption.loginType)) {
                if (GSCBaseConfig.getInstance().isLoginTypeAvailable(loginOption.loginType)) {
                    loginContainer.addView(taptapOption);
                    EventTracker.track("taptap_login", "page", EventType.VIEW, trackParams);
                }
            } else if (TextUtils.equals("DOUYIN", loginOption.loginType)) {
                if (GSCBaseConfig.getInstance().isLoginTypeAvailable(loginOption.loginType)) {
                    loginContainer.addView(douyinOption);
                    EventTracker.track("douyin_login", "page", EventType.VIEW, trackParams);
                }
            } else if (TextUtils.equals("WECHAT", loginOption.loginType)) {
                if (GSCBaseConfig.getInstance().isLoginTypeAvailable(loginOption.loginType)) {
                    loginContainer.addView(wechatOption);
                    EventTracker.track("wechat_login", "page", EventType.VIEW, trackParams);
                }
            } else if (TextUtils.equals("APPLE", loginOption.loginType)) {
                // APPLE and ACCT are added without an availability check and without a page-view
                // event.
                loginContainer.addView(appleOption);
            } else if (TextUtils.equals("ACCT", loginOption.loginType)) {
                loginContainer.addView(accountOption);
            } else if (TextUtils.equals("BILI_AUTH", loginOption.loginType)) {
                // BILI_AUTH is tracked under "oauth_login" rather than under a name of its own.
                loginContainer.addView(bilibiliOption);
                EventTracker.track("oauth_login", "page", EventType.VIEW, trackParams);
            }
        }
    }

    /**
     * Listeners and the title are already set in initView, so these two hooks have nothing left to
     * do.
     */
    @Override
    public void initEvent() {

    }

    @Override
    public void initTitle() {

    }

    @Override
    public void onCustomClicks(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16469, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // The ids are resolved by name on each click, and a view that matches none of them is
        // ignored.
        if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            EventTracker.track("phone_login", "close_panel", EventType.CLICK, null);
            finish();
        } else if (v.getId() == ResourceUtil.getId(mContext, "ll_gsc_douyin_land")) {
            // The codes are: Douyin 9, WeChat 8, Apple 4, account 2, Bilibili 10, TapTap 11. The
            // activity stays open after emitting.
            emitLoginCallback("9");
        } else if (v.getId() == ResourceUtil.getId(mContext, "ll_gsc_wechat_land")) {
            emitLoginCallback("8");
        } else if (v.getId() == ResourceUtil.getId(mContext, "ll_gsc_apple_land")) {
            emitLoginCallback("4");
        } else if (v.getId() == ResourceUtil.getId(mContext, "ll_gsc_account_land")) {
            emitLoginCallback("2");
        } else if (v.getId() == ResourceUtil.getId(mContext, "ll_gsc_bilibili_land")) {
            emitLoginCallback("10");
        } else if (v.getId() == ResourceUtil.getId(mContext, "ll_gsc_taptap_land")) {
            emitLoginCallback("11");
        }
    }

    @Override
    public void onPause() {
        // When the proxy result is supported, super.onPause is not reached.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16465, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
    }

    public final void emitLoginCallback(String loginType) {
        if (PatchProxy.proxy(new Object[]{loginType}, this, changeQuickRedirect, false, 16470, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // The code only goes out as an event; any follow-up is left to whatever listens for
        // "more_login_callback".
        GsEventEmitter.getInstance().emit("more_login_callback", loginType);
    }

}
