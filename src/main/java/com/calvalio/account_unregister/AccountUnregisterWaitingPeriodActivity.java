/*
 * Shown when a login answers 500101: the account has applied to be deleted and is in its waiting
 * period. Shows the server's text from the login reply (model); back and close return to the
 * login screen.
 */
package com.calvalio.account_unregister;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtil;

public class AccountUnregisterWaitingPeriodActivity extends BaseActivity {

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_account_unregister_waiting_period");
    }

    @Override
    public void initView() {
        UserInfoModel model = getIntent().getParcelableExtra("model");
        ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_unregister_waiting_message")))
                .setText(TextUtils.isEmpty(model.custom_message) ? model.message : model.custom_message);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initEvent() {
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back")).setOnClickListener(back);
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close")).setOnClickListener(back);
    }
}
