/*
 * Reply of an SMS code request: captcha_key identifies the sent code and goes back with it.
 */
package com.calvalio.base.model;

public class SmsResModel extends BaseResModel {
    public String captcha_key;
}
