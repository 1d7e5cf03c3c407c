/*
 * Reply of the code request before a password change: captcha_key names the code sent to the
 * bound phone, verify_tkt is the ticket the password change must carry with it.
 */
package com.calvalio.pwd_modify.mvp.model;

import com.calvalio.base.model.BaseResModel;

public class SmsResModel extends BaseResModel {
    public String captcha_key;
    public String verify_tkt;
}
