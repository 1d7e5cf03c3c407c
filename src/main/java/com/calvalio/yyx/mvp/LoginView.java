/*
 * The cloud-game login screen as its presenter sees it: the logged-in user or why the login failed.
 */
package com.calvalio.yyx.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;

public interface LoginView extends BaseView {
    void onLoginSuccess(UserInfoModel model);

    void onLoginFailed(UserInfoModel model);
}
