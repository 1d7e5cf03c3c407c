/*
 * The smaller QR login screen opened from the phone login page: the same code and polling as
 * LoginQRCodeActivity, with a back button that returns to the phone login page.
 */
package com.briviza;

import android.view.View;
import android.widget.ImageView;

import com.calvalio.base.utils.ResourceUtil;

public class LoginQRCodeMiniActivity extends LoginQRCodeActivity {
    public ImageView backView;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_login_qrcode_mini");
    }

    @Override
    public void initView() {
        super.initView();
        backView = findViewById(ResourceUtil.getId(mContext, "iv_gsc_qrcode_back"));
    }

    @Override
    public void initEvent() {
        backView.setOnClickListener(clickListener);
        super.initEvent();
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "iv_gsc_qrcode_back")) {
            finish();
            return;
        }
        super.onCustomClicks(v);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
