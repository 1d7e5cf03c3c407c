/*
 * Reply to a one-time code send on the login-again screen: the captcha_key the code is filed
 * under, which the login request sends back with the code.
 */
package com.calvalio.login_failure.model;

import com.calvalio.base.model.BaseResModel;

public class SmsResModel extends BaseResModel {
    public String captcha_key;
}
