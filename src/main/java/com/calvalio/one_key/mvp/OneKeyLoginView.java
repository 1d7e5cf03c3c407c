/*
 * The one-key login screen as its presenter sees it: the user the carrier token gave, or the
 * refusal.
 */
package com.calvalio.one_key.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;

public interface OneKeyLoginView extends BaseView {
    void onLoginSuccess(UserInfoModel model);

    void onLoginFailure(UserInfoModel model);
}
