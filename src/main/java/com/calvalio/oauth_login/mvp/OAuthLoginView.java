/*
 * The OAuth login screen as its presenter sees it: the user the token exchange gave, or the
 * refusal.
 */
package com.calvalio.oauth_login.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;

public interface OAuthLoginView extends BaseView {
    void onLoginSuccess(UserInfoModel model);

    void onLoginFailure(UserInfoModel model);
}
