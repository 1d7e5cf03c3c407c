/*
 * Shows the logged-in account's protection page, with display name, avatar, bound phone and email,
 * and a password set/modify button, all built from views looked up by resource name. setPresenter
 * reads the current user once and fills what it can locally. For accounts other than WeChat or
 * DouYin logins it also asks the presenter for account details, which come back through
 * onUserInfoLoaded or onUserInfoFailed. Those callbacks store mobile, email and pwd, and the
 * password button reads them later. The close icon and the logout dialog report back through
 * callbackGameAccountProtectClose, and the back key does nothing.
 */
package com.calvalio.account_protect;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.imageloader.ImageLoader;
import com.base.router.launcher.Router;
import com.calvalio.account_protect.mvp.AccountProtectPresenter;
import com.calvalio.account_protect.mvp.AccountProtectView;
import com.calvalio.account_protect.mvp.modle.AccountProtectResModle;
import com.calvalio.account_protect.mvp.modle.ThirdBindResModle;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.base.widget.GSRoundImageView;

public class AccountProtectActivity extends BaseActivity<AccountProtectPresenter> implements AccountProtectView {


    public LinearLayout titleLogoSmallLayout, bandEmailLayout, bandPhoneLayout, setPwdLayout, showUidLayout;
    public ImageView backIcon, closeIcon, logoIcon;
    public TextView updatePwdButton, titleText, changeAccountText, userNameText, userMobileText, userEmailText, updatePwdTextView, uidText;
    public GSRoundImageView userImage;

    /**
     * Set only by onUserInfoLoaded, so these stay null until the server response arrives and the
     * password button does nothing before then.
     */
    public String mobile;
    public String email;
    /**
     * Used only to pick label texts: empty means the "set" strings, otherwise the "modify" ones.
     */
    public String pwd;

    /**
     * Snapshot taken once in setPresenter; null when nobody is logged in, in which case the page
     * stays unfilled and the password button is inert.
     */
    public UserInfoModel userInfo;

    @Override
    public int initLayout() {

        // Resources are resolved by name at runtime rather than through R constants, so every name
        // string here must match a resource exactly.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_account_protection");
    }

    @Override
    public void initTitle() {
        // The back icon is made INVISIBLE rather than GONE so it keeps its space in the title bar;
        // together with onBackPressed this leaves the close icon and logout as the only exits.
        logoIcon.setVisibility(View.GONE);
        titleLogoSmallLayout.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.INVISIBLE);
        titleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_account_protection"));
    }

    @Override
    public void initView() {
        updatePwdButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_account_pro_update_pwd"));  //安全更新密码按钮
        backIcon = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));  //返回按钮
        closeIcon = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));  //关闭按钮
        logoIcon = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));  //标题见icon

        titleLogoSmallLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        titleText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));

        changeAccountText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_change"));
        userNameText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_userName"));
        userImage = (GSRoundImageView) findViewById(ResourceUtil.getId(mContext, "gv_userImage"));
        userMobileText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_userMobile"));
        userEmailText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_userEmail"));

        updatePwdTextView = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_account_pro_update_pwd_text"));

        bandEmailLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gsc_bandEmail"));
        bandPhoneLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gsc_bandPhone"));
        setPwdLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gsc_setPwd"));


        showUidLayout= findViewById(ResourceUtil.getId(mContext, "ll_gsc_showUid"));
        uidText= findViewById(ResourceUtil.getId(mContext, "tv_gsc_userUid"));

        bindPresenter();
    }

    public void bindPresenter() {
        // Called at the end of initView, since the code below writes to view fields that would
        // otherwise still be null.
        super.setPresenter();
        // 创建presenter
        mPresenter = new AccountProtectPresenter();
        // Page and service names are copied onto the new presenter before it is bound to this
        // view.
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        // 将view与presenter绑定起来
        ((AccountProtectPresenter) mPresenter).bindView(this);
        //设置登录用户信息
        userInfo = UserInfoUtils.isLogin();
        // With no user or an empty uid nothing is filled and no request is sent.
        if (userInfo != null&&!TextUtils.isEmpty(userInfo.uid)) {

            // Falls back to the uid when uname is empty, e.g. uname "" and uid "123" shows "123".
            userNameText.setText(TextUtils.isEmpty(userInfo.uname) ? userInfo.uid : userInfo.uname);

            // WeChat and DouYin accounts send no request: the binding rows are hidden and the UID
            // row is shown instead, so mobile and email stay null and the password button never
            // navigates.
            if (UserInfoUtils.isWechatLogin(userInfo.login_type) || UserInfoUtils.isDouYinLogin(userInfo.login_type)) {

                bandEmailLayout.setVisibility(View.INVISIBLE);
                bandPhoneLayout.setVisibility(View.INVISIBLE);
                setPwdLayout.setVisibility(View.INVISIBLE);
                showUidLayout.setVisibility(View.VISIBLE);
                uidText.setText(userInfo.uid);
                UserInfoUtils.setImage(userImage, userInfo, mContext);
            } else {

                // Other accounts load the face URL, showing the default head drawable on error,
                // then request account details.
                ImageLoader
                        .getInstance(mContext)
                        .load(userInfo.face)
                        .errorHolder(ResourceUtil.getDrawableId(mContext, "gsc_default_head"))
                        .into(userImage);

                ((AccountProtectPresenter) mPresenter).loadUserInfo(userInfo.uid);

                // Tourist rows are hidden at once, but the request above is still sent, and a
                // later onUserInfoLoaded call sets the rows visible again before re-checking them.
                if (UserInfoUtils.isTourist(userInfo.login_type)) {

                    bandEmailLayout.setVisibility(View.INVISIBLE);
                    bandPhoneLayout.setVisibility(View.INVISIBLE);
                    setPwdLayout.setVisibility(View.INVISIBLE);
                }

            }

        }

    }

    @Override
    public void initEvent() {

        updatePwdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //安全更新密码
                if (userInfo != null && !TextUtils.isEmpty(userInfo.uid)) {
                    // Needs at least one of mobile or email; when both are empty the click is
                    // silently ignored. An empty value is still passed on as is.
                    if (!TextUtils.isEmpty(mobile) || !TextUtils.isEmpty(email)) {
                        Router.getInstance().build("/gsc_pwd_modify_library/ModifyPwdSelectActivity").withString("uid", userInfo.uid).withString("mobile", mobile).withString("email", email).navigation(AccountProtectActivity.this);
                    }
                }
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports code "6005" with its message through the inherited callback.
                callbackGameAccountProtectClose("6005","账号保护取消操作");
            }
        });


        changeAccountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The logout dialog cannot be dismissed by touching outside; both the submit and
                // cancel view ids are registered with the listener.
                CommonDialog.showDialog(AccountProtectActivity.this, ResourceUtil.getLayoutId(AccountProtectActivity.this, "gsc_login_out"))
                        .setOnTouchOutside(false)
                        .setViewListener(new CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(final Dialog dialog, int viewId) {
                                if (viewId == ResourceUtil.getId(AccountProtectActivity.this, "tv_gs_dialog_login_out_submit")) {
                                    // The stored login user is cleared before the callback reports
                                    // "6003", and only then is the dialog closed.
                                    UserDatabase.getInstance().clearLoginUser();
                                    callbackGameAccountProtectClose("6003", "需要重新登录");
                                    dialog.cancel();

                                } else if (viewId == ResourceUtil.getId(AccountProtectActivity.this, "tv_gs_dialog_login_out_cancel")) {
                                    dialog.cancel();
                                }
                            }
                        }, ResourceUtil.getId(AccountProtectActivity.this, "tv_gs_dialog_login_out_submit"), ResourceUtil.getId(AccountProtectActivity.this, "tv_gs_dialog_login_out_cancel"));


            }
        });

    }


    @Override
    public void onUserInfoLoaded(AccountProtectResModle resModel) {

        //绑定手机 邮箱
        mobile = resModel.acct_tel;
        email = resModel.acct_email;
        pwd = resModel.acct_pwd;

        // All rows are reset to visible first, so each call reflects only the latest response.
        bandEmailLayout.setVisibility(View.VISIBLE);
        bandPhoneLayout.setVisibility(View.VISIBLE);
        setPwdLayout.setVisibility(View.VISIBLE);

        //如果有邮箱号或者手机号就不隐藏
        if (TextUtils.isEmpty(mobile)) {
            // Example: empty mobile with an email set hides only the phone row, leaving the email
            // and password rows visible.
            bandPhoneLayout.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(email)) {
            bandEmailLayout.setVisibility(View.INVISIBLE);
        }

        // When both are empty, the two rows are already hidden; this block adds hiding the
        // password row.
        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(mobile)) {
            bandEmailLayout.setVisibility(View.INVISIBLE);
            bandPhoneLayout.setVisibility(View.INVISIBLE);
            setPwdLayout.setVisibility(View.INVISIBLE);
        }


        // An empty pwd picks the "setup" and "set" strings; otherwise "seton" and "modify".
        updatePwdTextView.setText(getString(ResourceUtil.getStringId(this, TextUtils.isEmpty(pwd) ? "gsc_string_account_pwd_setup" : "gsc_string_account_pwd_seton")));

        updatePwdButton.setText(getString(ResourceUtil.getStringId(this, TextUtils.isEmpty(pwd) ? "gsc_string_account_pwd_set" : "gsc_string_account_pwd_modify")));

        userMobileText.setText(TextUtils.isEmpty(mobile) ? "" : mobile);

        // An empty email shows the bind prompt string in its place, while an empty mobile just
        // shows blank text.
        userEmailText.setText(TextUtils.isEmpty(email) ? getString(ResourceUtil.getStringId(this, "gsc_string_account_pwd_band_band")) : email);
    }

    @Override
    public void onThirdBindInfoLoaded(ThirdBindResModle resModel) {

    }

    @Override
    public void onUserInfoFailed(AccountProtectResModle resModel) {
        // Hides all three rows and leaves the stored mobile, email and pwd unchanged.
        bandEmailLayout.setVisibility(View.INVISIBLE);
        bandPhoneLayout.setVisibility(View.INVISIBLE);
        setPwdLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onThirdBindInfoFailed(ThirdBindResModle resModel) {

    }

    @Override
    public void onBackPressed() {
        //为了不让用户用物理键盘退出页面
    }
}
