/*
 * Reply of the SMS code request of an Apple bind: captcha_key goes back with the code.
 */
package com.calvalio.apple.model;

import com.calvalio.base.model.BaseResModel;

public class SmsResModel extends BaseResModel {
    public String captcha_key;
}
