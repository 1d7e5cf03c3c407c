/*
 * Credentials of one third-party login (WeChat, DouYin or TapTap) from the config reply.
 */
package com.calvalio.base.model;

public class ConfigResThirdpartyModel {
    public String app_id;
    public String app_token;
}
