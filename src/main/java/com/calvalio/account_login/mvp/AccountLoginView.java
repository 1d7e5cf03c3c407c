/*
 * Screen of the account-and-password login: told of a login or of its error.
 */
package com.calvalio.account_login.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;

public interface AccountLoginView extends BaseView {
    void onLoginSuccess(UserInfoModel model);

    void showLoginError(UserInfoModel model);
}
