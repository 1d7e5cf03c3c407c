/*
 * Takes the new password, twice, after the phone code was entered. The change carries the uid,
 * the code's captcha_key and verify_code and its verify_tkt. A changed password ends every session
 * of the account, so on success the stored login is cleared and the game hears 6003 (log in
 * again); closing reports 6005.
 */
package com.calvalio.pwd_modify;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.pwd_modify.mvp.ModifyPwdPresenter;
import com.calvalio.pwd_modify.mvp.ModifyPwdView;
import com.calvalio.pwd_modify.mvp.model.ModifyPwdResModel;
import com.calvalio.pwd_modify.mvp.model.SmsResModel;

/**
 * Every request value except the password comes from the intent extras uid, verify_tkt_type,
 * captcha_key, verify_code and verify_tkt, which the opening screen must put there.
 */
public class ModifyPwdActivity extends BaseActivity<ModifyPwdPresenter> implements ModifyPwdView {
    public EditText pwdInput;
    public EditText pwdAgainInput;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_modify_pwd");
    }

    @Override
    public void initView() {
        pwdInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_new_pwd"));
        pwdAgainInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_new_pwd_again"));
    }

    @Override
    public void initTitle() {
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
                // Back only closes this screen and sends nothing to the game, unlike the close
                // button.
                finish();
            }
        });
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close reports 6005 through the base class, the same report as the e-mail
                // screen's close.
                callbackGameAccountProtectClose("6005", "账号保护取消操作");
            }
        });
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_modify_pwd_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is compared untrimmed, so spaces count: "abc " and "abc" are
                // refused as different.
                String pwd = pwdInput.getText().toString();
                // The empty check runs first: an empty first field shows the input hint even when
                // the repeat is filled in.
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_new_pwd_input")));
                } else if (!pwd.equals(pwdAgainInput.getText().toString())) {
                    ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_new_pwd_differ")));
                } else {
                    // Each extra goes out as it is; any missing one is sent as null.
                    mPresenter.modifyPwd(extra("uid"), extra("verify_tkt_type"), extra("captcha_key"),
                            extra("verify_code"), extra("verify_tkt"), pwd);
                }
            }
        });
    }

    @Override
    public void setPresenter() {
        mPresenter = new ModifyPwdPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        // The view is attached here, and the presenter's requests do nothing while no view is
        // attached.
        mPresenter.attachView(this);
    }

    private String extra(String key) {
        // Absent keys give null, because getStringExtra returns null for them.
        return getIntent().getStringExtra(key);
    }

    @Override
    public void onModifyPwdSuccess(ModifyPwdResModel resModel) {
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_modify_pwd_success")));
        // The stored login is cleared before the game hears 6003, so nothing signs in again with
        // the old session.
        UserDatabase.getInstance().clearLoginUser();
        callbackGameAccountProtectClose("6003", "需要重新登录");
    }

    @Override
    public void onModifyPwdError(ModifyPwdResModel resModel) {
        ToastUtils.showToast(resModel.custom_message);
    }

    /**
     * This screen never calls requestSmsCode, so the code callbacks have nothing to do here.
     */
    @Override
    public void onSmsCodeSent(SmsResModel model) {
    }

    @Override
    public void onSmsError(SmsResModel model) {
    }
}
