/*
 * The Apple login screen as its presenter sees it: the third-party config, then the user of the
 * id_token or the refusal.
 */
package com.calvalio.apple.mvp;

import com.calvalio.apple.model.AppleConfigResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;

public interface AppleLoginView extends BaseView {
    void onConfigSuccess(AppleConfigResModel model);

    void onConfigFailure(AppleConfigResModel model);

    void onLoginSuccess(UserInfoModel model);

    void onLoginFailure(UserInfoModel model);
}
