/*
 * Reply of the float-ball token exchange, with the web login state under data.
 */
package com.calvalio.base.model;

public class CookieBeanResp extends BaseResModel {
    public CookieBean data;

    public CookieBean getData() {
        return data;
    }
}
