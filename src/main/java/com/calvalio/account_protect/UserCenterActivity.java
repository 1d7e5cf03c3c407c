/*
 * Shows a user-center screen for the logged-in account: name, uid, avatar, bound phone and email,
 * password state and a TapTap binding row, with buttons to unbind TapTap, set or change the
 * password, close, or switch account. Setup runs through initView, which looks up every widget and
 * then calls bindPresenter. For logins other than WeChat, DouYin and tourist, bindPresenter reads
 * the login record and asks AccountProtectPresenter to load account details. onUserInfoLoaded
 * stores phone, email and password into fields and first requests TapTap bind info, which the two
 * third-bind callbacks turn into visibility changes. The click handlers read the fields those
 * callbacks fill, so before they run the handlers see null values.
 */
package com.calvalio.account_protect;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.imageloader.ImageLoader;
import com.base.router.launcher.Router;
import com.calvalio.account_protect.mvp.AccountProtectPresenter;
import com.calvalio.account_protect.mvp.AccountProtectView;
import com.calvalio.account_protect.mvp.modle.AccountProtectResModle;
import com.calvalio.account_protect.mvp.modle.ThirdBindResModle;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.base.utils.GSCCopyTextHelper;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.base.widget.GSRoundImageView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;

public class UserCenterActivity extends BaseActivity<AccountProtectPresenter> implements AccountProtectView {

    /**
     * Static hook passed to each PatchProxy.proxy call made by the activity's own methods; each
     * anonymous listener declares its own field of the same name, which its onClick passes
     * instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView backView;
    public ImageView closeView;
    public ImageView logoView;
    public LinearLayout titleLayout;
    public TextView titleText;
    public ImageView titleLogoSmall;
    public GSRoundImageView userHeadView;
    public TextView userNameText;
    public TextView uidText;
    public TextView changeAccountText;

    public LinearLayout accountLayout;

    public LinearLayout phoneLayout;
    public TextView phoneText;

    public LinearLayout emailLayout;
    public TextView emailText;

    public LinearLayout passwordLayout;
    public TextView passwordStatusText;
    public TextView passwordText;

    public TextView thirdHintText;
    public LinearLayout thirdLayout;
    public LinearLayout taptapLayout;
    public TextView bindTaptapText;

    /**
     * Login record from UserInfoUtils.isLogin, set in bindPresenter; it can be null when nobody is
     * logged in, and the password handler checks for that before use.
     */
    public UserInfoModel userInfo;
    /**
     * Filled only by onUserInfoLoaded from acct_tel, acct_email and acct_pwd. They stay null for
     * WeChat, DouYin and tourist logins because bindPresenter returns before loadUserInfo for
     * those. The TapTap and password click handlers gate on phone and email being non-empty.
     */
    public String phone;
    public String email;
    public String password;

    /**
     * With no call to super the back key is ignored; the close button and the switch-account
     * dialog are the handlers here that report through callbackGameAccountProtectClose.
     */
    @Override
    public void onBackPressed() {
        // 禁止返回键
    }

    @Override
    public int initLayout() {
        // When the proxy reports isSupported, its result is unboxed and returned in place of the
        // layout lookup; this early-return shape repeats at the top of every method below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12466, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The layout is resolved by its resource name through ResourceUtil, so the resources must
        // hold a layout named exactly gsc_activity_usercenter.
        return ResourceUtil.getLayoutId(this.mContext, "gsc_activity_usercenter");
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Visibility codes are Android's View constants: 0 is VISIBLE, 4 is INVISIBLE and 8 is
        // GONE. These fields are assigned in initView, so this must run after it or these calls
        // hit null.
        this.backView.setVisibility(8);
        this.logoView.setVisibility(8);
        this.titleLayout.setVisibility(0);
        this.titleLogoSmall.setVisibility(8);
        this.titleText.setText(ResourceUtil.getStringId(this.mContext, "gsc_string_user_center"));
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12467, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.backView = (ImageView) findViewById(ResourceUtil.getId(this.mContext, "iv_gs_title_back"));
        this.closeView = (ImageView) findViewById(ResourceUtil.getId(this.mContext, "iv_gs_title_close"));
        this.logoView = (ImageView) findViewById(ResourceUtil.getId(this.mContext, "iv_gs_title_logo"));
        this.titleLayout = (LinearLayout) findViewById(ResourceUtil.getId(this.mContext, "ll_gs_title_logo_small"));
        this.titleText = (TextView) findViewById(ResourceUtil.getId(this.mContext, "tv_gs_title_logo_small"));
        this.titleLogoSmall = (ImageView) findViewById(ResourceUtil.getId(this.mContext, "iv_gs_title_logo_small"));
        this.userHeadView = (GSRoundImageView) findViewById(ResourceUtil.getId(this.mContext, "img_gsc_user_head"));
        this.userNameText = (TextView) findViewById(ResourceUtil.getId(this.mContext, "tv_gsc_user_name"));
        this.uidText = (TextView) findViewById(ResourceUtil.getId(this.mContext, "tv_gsc_user_uid"));
        this.changeAccountText = (TextView) findViewById(ResourceUtil.getId(this.mContext, "tv_gsc_account_change"));
        this.accountLayout = (LinearLayout) findViewById(ResourceUtil.getId(this.mContext, "ll_gsc_account"));
        this.phoneLayout = (LinearLayout) findViewById(ResourceUtil.getId(this.mContext, "ll_gsc_user_phone"));
        this.phoneText = (TextView) findViewById(ResourceUtil.getId(this.mContext, "tv_gsc_user_phone"));
        this.emailLayout = (LinearLayout) findViewById(ResourceUtil.getId(this.mContext, "ll_gsc_user_email"));
        this.emailText = (TextView) findViewById(ResourceUtil.getId(this.mContext, "tv_gsc_user_email"));
        this.passwordLayout = (LinearLayout) findViewById(ResourceUtil.getId(this.mContext, "ll_gsc_user_password"));
        this.passwordStatusText = (TextView) findViewById(ResourceUtil.getId(this.mContext, "tv_gsc_user_password_status"));
        this.passwordText = (TextView) findViewById(ResourceUtil.getId(this.mContext, "tv_gsc_user_password"));
        this.thirdHintText = (TextView) findViewById(ResourceUtil.getId(this.mContext, "tv_gsc_third_hint"));
        this.thirdLayout = (LinearLayout) findViewById(ResourceUtil.getId(this.mContext, "ll_gsc_third"));
        this.taptapLayout = (LinearLayout) findViewById(ResourceUtil.getId(this.mContext, "ll_gsc_taptap"));
        this.bindTaptapText = (TextView) findViewById(ResourceUtil.getId(this.mContext, "tv_gsc_bind_taptap"));
        // bindPresenter comes last because it writes into userNameText, uidText, accountLayout and
        // userHeadView, which must already be looked up.
        bindPresenter();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Logged on every resume, so coming back from the unbind or password screens records
        // another view event.
        EventTracker.track("user_center", "page", EventType.VIEW, null);
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 可复制用户uid
        GSCCopyTextHelper.enableCopyText(uidText);

        bindTaptapText.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12478, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Unbinding is allowed only when onUserInfoLoaded has stored a non-empty phone;
                // with no phone, or before that callback, a toast shows the unbind error instead.
                if (!TextUtils.isEmpty(UserCenterActivity.this.phone)) {
                    EventTracker.track("user_center", "third_unbind", EventType.CLICK, new TrackParams.Builder().put("type", "taptap").build());
                    // Passes the login's access_key and uid, plus the stored phone as mobile, to
                    // the unbind screen.
                    Router.getInstance().build("/thirdparty_login_library/ThirdLoginUnBindActivity")
                            .withString("access_key", UserCenterActivity.this.userInfo.access_key)
                            .withString("uid", UserCenterActivity.this.userInfo.uid)
                            .withString("mobile", UserCenterActivity.this.phone)
                            .navigation(UserCenterActivity.this);
                } else {
                    ToastUtils.showToast(UserCenterActivity.this.getString(ResourceUtil.getStringId(UserCenterActivity.this.mContext, "gsc_string_third_unbind_error")));
                }
            }
        });
        passwordText.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12479, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Needs a login with a uid and at least one of phone or email; otherwise the tap
                // does nothing and shows no toast. Phone and email are passed as they stand, so
                // one of them may arrive null or empty.
                if (UserCenterActivity.this.userInfo != null && !TextUtils.isEmpty(UserCenterActivity.this.userInfo.uid)
                        && (!TextUtils.isEmpty(UserCenterActivity.this.phone) || !TextUtils.isEmpty(UserCenterActivity.this.email))) {
                    EventTracker.track("user_center", "set_password", EventType.CLICK, null);
                    Router.getInstance().build("/gsc_pwd_modify_library/ModifyPwdSelectActivity")
                            .withString("uid", UserCenterActivity.this.userInfo.uid)
                            .withString("mobile", UserCenterActivity.this.phone)
                            .withString("email", UserCenterActivity.this.email)
                            .navigation(UserCenterActivity.this);
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12480, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reports the fixed code 6005 through notifyProtectCancelled; unlike the other
                // buttons, this tap sends no tracking event.
                notifyProtectCancelled(UserCenterActivity.this, "6005", "账号保护取消操作");
            }
        });
        changeAccountText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12481, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                EventTracker.track("user_center", "switch_account", EventType.CLICK, null);
                // An outside tap does not dismiss the dialog; the listener is registered on the
                // submit and cancel view ids passed as the last two arguments.
                CommonDialog.showDialog(UserCenterActivity.this, ResourceUtil.getLayoutId(UserCenterActivity.this, "gsc_login_out"))
                        .setOnTouchOutside(false)
                        .setViewListener(new CommonDialog.OnCloseListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // com.calvalio.base.utils.CommonDialog.OnCloseListener
                            public void onClick(Dialog dialog, int viewId) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(viewId)}, this, changeQuickRedirect, false, 12482, new Class[]{Dialog.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Ids are resolved by name on each click and compared with viewId;
                                // an id matching neither branch leaves the dialog open.
                                if (viewId == ResourceUtil.getId(UserCenterActivity.this, "tv_gs_dialog_login_out_submit")) {
                                    // The stored user is cleared before the relogin callback with
                                    // code 6003 fires, and the dialog is cancelled last.
                                    UserDatabase.getInstance().clearUser();
                                    notifyReloginRequired(UserCenterActivity.this, "6003", "需要重新登录");
                                    dialog.cancel();
                                } else if (viewId == ResourceUtil.getId(UserCenterActivity.this, "tv_gs_dialog_login_out_cancel")) {
                                    dialog.cancel();
                                }
                            }
                        }, ResourceUtil.getId(UserCenterActivity.this, "tv_gs_dialog_login_out_submit"), ResourceUtil.getId(UserCenterActivity.this, "tv_gs_dialog_login_out_cancel"));
            }
        });
    }

    public void bindPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base setPresenter runs first, then a new presenter gets pageName, serviceName and
        // this view before loadUserInfo is called at the end.
        super.setPresenter();
        this.mPresenter = new AccountProtectPresenter();
        this.mPresenter.setPageName(this.pageName);
        this.mPresenter.setServiceName(this.serviceName);
        this.mPresenter.bindView(this);
        UserInfoModel LoginInfo = UserInfoUtils.isLogin();
        this.userInfo = LoginInfo;
        // No login or an empty uid stops here with the header unfilled, userInfo possibly null,
        // and no account data requested.
        if (LoginInfo == null || TextUtils.isEmpty(LoginInfo.uid)) {
            return;
        }
        TextView textView = this.userNameText;
        UserInfoModel userInfoModel = this.userInfo;
        // Shows uname, falling back to uid: uname "" and uid "1001" display "1001".
        textView.setText(TextUtils.isEmpty(userInfoModel.uname) ? userInfoModel.uid : userInfoModel.uname);
        this.uidText.setText(this.userInfo.uid);
        // WeChat, DouYin and tourist logins hide the account section, take their avatar from
        // UserInfoUtils.setImage and skip loadUserInfo, so phone, email and password stay null for
        // them.
        if (UserInfoUtils.isWechatLogin(this.userInfo.login_type) || UserInfoUtils.isDouYinLogin(this.userInfo.login_type) || UserInfoUtils.isTourist(this.userInfo.login_type)) {
            this.accountLayout.setVisibility(8);
            UserInfoUtils.setImage(this.userHeadView, this.userInfo, this.mContext);
            return;
        }
        UserInfoModel userInfoModel2 = this.userInfo;
        // Other logins load the face image, showing gsc_default_head when loading fails, then
        // request account details by uid.
        ImageLoader.getInstance(this.mContext).load(userInfoModel2.face).errorHolder(ResourceUtil.getDrawableId(this.mContext, "gsc_default_head")).into(this.userHeadView);
        this.mPresenter.loadUserInfo(this.userInfo.uid);
    }

    /**
     * Static helper that forwards code and message to the given activity's
     * callbackGameAccountProtectClose; it passes null as the proxy target since it has no instance
     * receiver.
     */
    public static void notifyProtectCancelled(UserCenterActivity activity, final String code, final String message) {
        if (PatchProxy.proxy(new Object[]{activity, code, message}, null, changeQuickRedirect, true, 12476, new Class[]{UserCenterActivity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.callbackGameAccountProtectClose(code, message);
    }

    /**
     * Same forwarding as notifyProtectCancelled; the two differ only in the codes their callers
     * pass, 6005 from the close button and 6003 after the stored user is cleared.
     */
    public static void notifyReloginRequired(UserCenterActivity activity, final String code, final String message) {
        if (PatchProxy.proxy(new Object[]{activity, code, message}, null, changeQuickRedirect, true, 12477, new Class[]{UserCenterActivity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.callbackGameAccountProtectClose(code, message);
    }

    @Override // com.calvalio.account_protect.mvp.AccountProtectView
    public void onUserInfoLoaded(AccountProtectResModle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12472, new Class[]{AccountProtectResModle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The TapTap bind lookup is requested first, using the login's access_key, before any
        // field below is set.
        this.mPresenter.loadThirdBindInfo(this.userInfo.access_key, "taptap");
        this.phone = data.acct_tel;
        this.email = data.acct_email;
        this.password = data.acct_pwd;
        // Phone and email rows are shown only for non-empty values; an empty value leaves the row
        // at whatever visibility the layout or onUserInfoFailed gave it.
        if (!TextUtils.isEmpty(this.phone)) {
            this.phoneLayout.setVisibility(0);
            TextView textView = this.phoneText;
            String str = this.phone;
            if (TextUtils.isEmpty(str)) {
                str = "";
            }
            textView.setText(str);
        }
        if (!TextUtils.isEmpty(this.email)) {
            this.emailLayout.setVisibility(0);
            TextView textView2 = this.emailText;
            String str2 = this.email;
            if (TextUtils.isEmpty(str2)) {
                str2 = getString(ResourceUtil.getStringId(this, "gsc_string_account_pwd_band_band"));
            }
            textView2.setText(str2);
        }
        // The account section and password row need a phone or an email. An empty acct_pwd picks
        // the setup and set texts, a non-empty one the seton and modify texts; for example, phone
        // set and password "" gives setup and set.
        if (!TextUtils.isEmpty(this.phone) || !TextUtils.isEmpty(this.email)) {
            this.accountLayout.setVisibility(0);
            this.passwordLayout.setVisibility(0);
            TextView textView3 = this.passwordStatusText;
            String name = this.password;
            textView3.setText(TextUtils.isEmpty(name) ? getString(ResourceUtil.getStringId(this, "gsc_string_account_pwd_setup")) : getString(ResourceUtil.getStringId(this, "gsc_string_account_pwd_seton")));
            TextView textView4 = this.passwordText;
            String name2 = this.password;
            textView4.setText(TextUtils.isEmpty(name2) ? getString(ResourceUtil.getStringId(this, "gsc_string_account_pwd_set")) : getString(ResourceUtil.getStringId(this, "gsc_string_account_pwd_modify")));
        }
    }

    @Override // com.calvalio.account_protect.mvp.AccountProtectView
    public void onUserInfoFailed(AccountProtectResModle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12473, new Class[]{AccountProtectResModle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The account section becomes GONE while the phone, email and password rows become
        // INVISIBLE and keep their space; the stored phone, email and password fields are left
        // unchanged.
        this.accountLayout.setVisibility(8);
        this.emailLayout.setVisibility(4);
        this.phoneLayout.setVisibility(4);
        this.passwordLayout.setVisibility(4);
    }

    @Override // com.calvalio.account_protect.mvp.AccountProtectView
    public void onThirdBindInfoFailed(ThirdBindResModle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12475, new Class[]{ThirdBindResModle.class}, Void.TYPE).isSupported) {
            return;
        }
        // A failed bind lookup hides both the hint and the whole third-party section.
        this.thirdHintText.setVisibility(8);
        this.thirdLayout.setVisibility(8);
    }

    @Override // com.calvalio.account_protect.mvp.AccountProtectView
    public void onThirdBindInfoLoaded(ThirdBindResModle data) {
        List<ThirdBindResModle.PlatformInfo> list;
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12474, new Class[]{ThirdBindResModle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs only for a TapTap login with a non-empty list. Any bound "taptap" entry shows the
        // hint, the section and the TapTap row. Nothing here hides them again, so once shown they
        // stay visible until onThirdBindInfoFailed runs.
        if (UserInfoUtils.isTapTapLogin(this.userInfo.login_type) && data != null && (list = data.infos) != null && !list.isEmpty()) {
            // The loop does not stop at a match, so a second bound taptap entry only repeats the
            // same VISIBLE calls.
            for (ThirdBindResModle.PlatformInfo platformInfo : data.infos) {
                if (platformInfo.platform.equals("taptap") && platformInfo.is_bound) {
                    this.thirdHintText.setVisibility(0);
                    this.thirdLayout.setVisibility(0);
                    this.taptapLayout.setVisibility(0);
                }
            }
        }
    }
}
