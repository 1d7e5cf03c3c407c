/*
 * The login step's choice of login screen: which screen comes first and the moves to the one-key,
 * OAuth and phone screens, each true when it opened its screen.
 */
package com.calvalio.base.service;

public interface ILoginService {
    boolean isOneKeyFirstStep();

    boolean toOneKeyLogin();

    boolean toOauthLogin();

    boolean toPhoneLogin();

    boolean ignoredShowWelcome();
}
