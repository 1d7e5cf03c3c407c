/*
 * Result of a sign-in in another app: the code (or open id) it gave, or the failure with the
 * login tag and the reason.
 */
package com.calvalio.thirdparty_login;

public interface ILoginListener {
    void onLoginSuccess(String openId);

    void onFailure(String message, String errMsg);
}
