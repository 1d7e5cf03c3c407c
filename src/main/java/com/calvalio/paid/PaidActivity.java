/*
 * Shows a screen that the back key cannot dismiss and whose submit and close buttons both lead to
 * callback2GameExit. Following the BaseActivity hooks, initLayout picks the layout and initView
 * looks up the views. initEvent and initTitle then use those views, so they rely on initView
 * having run first. Each hook first calls PatchProxy.proxy and, when the result is supported,
 * returns that result or returns at once instead of running its own body.
 */
package com.calvalio.paid;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class PaidActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView submitButton;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoImage;
    public LinearLayout smallLogoLayout;
    public TextView smallLogoText;

    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16460, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The layout id is found by its resource name through ResourceUtil, not by a generated R
        // constant.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_paid");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16461, new Class[0], void.class).isSupported) {
            return;
        }
        submitButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_paid_submit"));
        backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallLogoLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallLogoText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16462, new Class[0], void.class).isSupported) {
            return;
        }
        // Only close and submit get the shared listener; the back arrow gets none and is hidden in
        // initTitle.
        closeButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16464, new Class[0], void.class).isSupported) {
            return;
        }
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the back arrow's space in the title bar, while the large logo is removed
        // with GONE.
        backButton.setVisibility(View.INVISIBLE);

        smallLogoText.setText(ResourceUtil.getStringId(mContext, "gsc_string_prompt"));

    }

    @Override
    public void onCustomClicks(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16463, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Both ids are looked up by name on every click, and either button records the same
        // "sdk_offline" event before exiting.
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_paid_submit")
                || v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            UserInfoUtils.trackData("sdk_offline");
            callback2GameExit();
        }
    }
}
