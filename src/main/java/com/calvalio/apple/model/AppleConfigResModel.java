/*
 * Reply of third.config: where the Apple sign-in page is (apple_auth_url) and the address it
 * sends the id_token back to (apple_redirect_uri).
 */
package com.calvalio.apple.model;

import com.calvalio.base.model.BaseResModel;

public class AppleConfigResModel extends BaseResModel {
    public Data data;

    public static class Data {
        public String apple_auth_url;
        public String apple_redirect_uri;
    }
}
