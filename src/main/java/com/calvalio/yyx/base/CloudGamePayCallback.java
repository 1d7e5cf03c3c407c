/*
 * What a cloud-game payment tells its caller: report events, host status and init messages, and
 * the result (code 0 paid) with the pay type used.
 */
package com.calvalio.yyx.base;

import java.util.Map;

public interface CloudGamePayCallback {
    void onReport(String msg, Map<String, String> log);

    void onPayFinish(int payResult, String msg, String payType);

    void onStatusChanged(int statusCode, String statusMessage, String extra);

    void messageInit(int initCode, String initMessage, String trackingInfo);
}
