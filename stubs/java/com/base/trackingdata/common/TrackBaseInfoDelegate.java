// Stand-in for the tracking library's base-info source: the host app supplies endpoints, ids and device values through it.
package com.base.trackingdata.common;

public interface TrackBaseInfoDelegate {
    boolean enableReport();

    String getBIConfigUrl();

    String getBIReportUrl();

    String getConfigUrl();

    String getLogAppId();

    String getLogTopicId();

    String getProductId();

    String getReportUrl();

    String getAdid();

    String getBdid();

    String getBrand();

    String getBuvid();

    String getChannelId();

    String getGameId();

    String getGameOpenId();

    String getModel();

    String getNetworkType();

    String getOSVersion();

    String getOneSdkVersion();

    String getOperator();

    String getSdkType();

    String getSdkVer();

    String getServerId();

    String getMerchantId();

    String getUdid();

    String getUid();
}
