/*
 * Reply of the start_captcha paths: the captcha's type ("img" for an image captcha) and the token
 * its image is fetched with and its answer is sent under.
 */
package com.calvalio.captcha.model;

import com.calvalio.base.model.BaseResModel;

public class CaptchaResModel extends BaseResModel {
    public String captcha_type;
    public String token;
}
