/*
 * Reply of the forgot-password code request: captcha_key identifies the sent code.
 */
package com.calvalio.pwd_forgot.model;

import com.calvalio.base.model.BaseResModel;

public class SmsResModel extends BaseResModel {
    public String captcha_key;
}
