/*
 * The places a share can go. The names are the media names SocializeData reports, so
 * platform.name() can be passed to its tracking calls as they are.
 */
package com.base.socializelib.config;

public enum SharePlatform {
    WEIXIN,
    WEIXIN_CIRCL,
    QQ,
    QZONE,
    SINA,
    DYNAMIC,
    TAPTAP,
    DOUYIN_PUBLISH,
    DOUYIN_CONTACT
}
