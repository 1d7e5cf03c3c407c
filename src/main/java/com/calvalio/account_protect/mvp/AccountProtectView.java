/*
 * The account-protection screens: the account's bound phone, email and password state, and its
 * third-party bindings, each loaded or failed.
 */
package com.calvalio.account_protect.mvp;

import com.calvalio.account_protect.mvp.modle.AccountProtectResModle;
import com.calvalio.account_protect.mvp.modle.ThirdBindResModle;
import com.calvalio.base.mvp.BaseView;

public interface AccountProtectView extends BaseView {
    void onUserInfoLoaded(AccountProtectResModle resModel);

    void onUserInfoFailed(AccountProtectResModle resModel);

    void onThirdBindInfoLoaded(ThirdBindResModle resModel);

    void onThirdBindInfoFailed(ThirdBindResModle resModel);
}
