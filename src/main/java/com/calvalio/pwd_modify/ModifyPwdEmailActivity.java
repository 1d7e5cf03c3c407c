/*
 * The e-mail way to change the password: the account's bound e-mail is shown and the change is
 * finished through the link the account's mail receives. Closing reports 6005 to the game.
 */
package com.calvalio.pwd_modify;

import android.view.View;
import android.widget.TextView;

import com.calvalio.base.BaseActivity;
import com.calvalio.base.utils.ResourceUtil;

/**
 * Has no presenter and sends no request; it only shows the address and reports back or close.
 */
public class ModifyPwdEmailActivity extends BaseActivity {

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_modify_pwd_email");
    }

    /**
     * The "email" extra is formatted into the gsc_string_modify_pwd_email text; if the extra is
     * absent, String formatting prints it as "null".
     */
    @Override
    public void initView() {
        ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_email")))
                .setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_modify_pwd_email"), getIntent().getStringExtra("email")));
    }

    @Override
    public void initTitle() {
        // The same small title as ModifyPwdActivity, with the update-password text.
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo")).setVisibility(View.GONE);
        findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small")).setVisibility(View.VISIBLE);
        ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small")))
                .setText(ResourceUtil.getStringId(mContext, "gsc_string_update_pwd"));
    }

    @Override
    public void initEvent() {
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes this screen; the game hears nothing.
                finish();
            }
        });
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close reports 6005 to the game, as the phone-code screen does.
                callbackGameAccountProtectClose("6005", "账号保护取消操作");
            }
        });
    }
}
