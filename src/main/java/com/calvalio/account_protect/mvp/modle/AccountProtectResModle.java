/*
 * Reply of the account-info request: the bound phone and email (masked, empty when not bound) and
 * acct_pwd, non-empty once the account has a password.
 */
package com.calvalio.account_protect.mvp.modle;

import com.calvalio.base.model.BaseResModel;

public class AccountProtectResModle extends BaseResModel {
    public String acct_tel;
    public String acct_email;
    public String acct_pwd;
}
