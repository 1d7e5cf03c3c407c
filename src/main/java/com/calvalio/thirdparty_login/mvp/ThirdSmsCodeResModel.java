/*
 * Reply of the SMS code request of an unbind: data.captcha_key goes back with the code.
 */
package com.calvalio.thirdparty_login.mvp;

import com.calvalio.base.model.BaseResModel;

public class ThirdSmsCodeResModel extends BaseResModel {
    public Data data;

    public static class Data {
        public String captcha_key;
    }
}
