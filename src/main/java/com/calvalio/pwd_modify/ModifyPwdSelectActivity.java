/*
 * Lets the user pick a verification channel before a password change. The injector fills mobile,
 * email and uid from intent extras. initTitle then hides whichever channel button has no value.
 * Each channel button routes to its verification screen with that value and uid, under the same
 * extra keys those screens' injectors read. The close button reports the same cancellation as the
 * phone screen.
 */
package com.calvalio.pwd_modify;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.pwd_modify.mvp.ModifyPwdPresenter;

/**
 * Lets the user choose whether to verify by phone or by e-mail before changing the password.
 */
public class ModifyPwdSelectActivity extends BaseActivity
{
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView    phoneButton;
    public TextView    emailButton;
    public ImageView   backButton;
    public ImageView   closeButton;
    public ImageView   logoImage;
    public LinearLayout          titleLayout;
    public TextView    titleText;
    /**
     * Filled from intent extras by ModifyPwdSelectActivity$$Router$$Autowired. An empty or missing
     * value hides the matching button.
     */
    public String      mobile;
    public String      email;
    public  String      uid;

    @Override
    public int initLayout()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17839, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The layout is resolved by name through ResourceUtil.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_modify_pwd_select");
    }

    @Override
    public void initView()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17841, new Class[0], void.class).isSupported) {
            return;
        }
        phoneButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_through_safe_phone"));
        emailButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_through_safe_email"));
        backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        titleLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        titleText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initTitle()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17843, new Class[0], void.class).isSupported) {
            return;
        }
        logoImage.setVisibility(View.GONE);
        titleLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        titleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_update_pwd"));
        // INVISIBLE keeps each button's slot, so the other button does not shift. If both values
        // are empty, both buttons are hidden and only the close button still works, since back is
        // hidden too.
        if (TextUtils.isEmpty(email))
        {
            emailButton.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(mobile))
        {
            phoneButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initEvent()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17842, new Class[0], void.class).isSupported) {
            return;
        }
        phoneButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17846,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The "mobile" and "uid" keys must match what ModifyPwdPhoneActivity's injector
                // reads, or that screen gets its default values.
                Router.getInstance().build("/gsc_pwd_modify_library/ModifyPwdPhoneActivity")
                    .withString("mobile",mobile)
                    .withString("uid",uid)
                    .navigation(ModifyPwdSelectActivity.this);

            }
        });
        emailButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17847,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Routes to the e-mail screen, passing the address under "email" along with uid.
                Router.getInstance().build("/gsc_pwd_modify_library/ModifyPwdEmailActivity")
                    .withString("email",email)
                    .withString("uid",uid)
                    .navigation(ModifyPwdSelectActivity.this);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v)
            {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17848,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Uses the same cancellation code and message as the close button on the phone
                // screen.
                callbackGameAccountProtectClose("6005", "\u8d26\u53f7\u4fdd\u62a4\u53d6\u6d88\u64cd\u4f5c");
            }
        });

    }

    @Override
    public void setPresenter()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17840, new Class[0], void.class).isSupported) {
            return;
        }
        // Sets up the presenter the same way the phone screen does. This screen makes no presenter
        // calls of its own.
        super.setPresenter();
        mPresenter = new ModifyPwdPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachView(this);
    }
}
