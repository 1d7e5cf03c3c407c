/*
 * Reply to an SMS code request: the captcha key that the code's verification must carry.
 */
package com.calvalio.sms_verification.model;

import com.calvalio.base.model.BaseResModel;

public class SendSMSBean extends BaseResModel {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String captcha_key;
    }
}
