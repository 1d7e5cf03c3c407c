/*
 * What a cloud-game login tells its caller: host messages, report events, and the result (code 0
 * with the access key of the host's signed-in player).
 */
package com.calvalio.yyx.base;

import java.util.Map;

public interface CloudGameLoginListener {
    void onMessage(int code, String msg);

    void onReport(String msg, Map<String, String> params);

    void onLoginResult(int code, String message, String accessKey, String extra, boolean extraFlag);
}
