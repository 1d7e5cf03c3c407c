/*
 * Turns a failed reply or a failed request into the text shown to the user. A reply's
 * server_message wins over its message; when both are empty a default text is used. The code,
 * when there is one, is appended in brackets: ("", "参数错误", "-400") gives "参数错误(-400)".
 */
package com.calvalio.base;

import android.text.TextUtils;

import com.http.lib.exception.HttpException;

public class ErrorMessageHelper {
    private static final String DEFAULT_MESSAGE = "前方拥堵请稍候";
    private static final String NETWORK_MESSAGE = "网络连接失败，请检查网络后重试";

    /**
     * Text for a reply that carries (server_message, message, code); the local codes -10001 (body
     * is not a JSON object) and -10002 (no data) come with empty messages.
     */
    public static String build(String serverMessage, String message, String code) {
        String text = !TextUtils.isEmpty(serverMessage) ? serverMessage
                : !TextUtils.isEmpty(message) ? message : DEFAULT_MESSAGE;
        return withCode(text, code);
    }

    /**
     * Text for a request that got no usable reply: a connection failure (no network, refused,
     * unknown host) asks the user to check the network, anything else gets the default text.
     */
    public static String fromException(HttpException e) {
        if (e == null) {
            return DEFAULT_MESSAGE;
        }
        int code = e.getErrorCode();
        boolean network = code == HttpException.ERROR_NETWORK || code == HttpException.ERROR_CONNECT
                || code == HttpException.ERROR_UNKNOWN_HOST;
        return withCode(network ? NETWORK_MESSAGE : DEFAULT_MESSAGE, String.valueOf(code));
    }

    private static String withCode(String text, String code) {
        return TextUtils.isEmpty(code) ? text : text + "(" + code + ")";
    }
}
