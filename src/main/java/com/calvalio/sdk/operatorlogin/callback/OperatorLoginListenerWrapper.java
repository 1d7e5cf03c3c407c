/*
 * Forwards a one-key answer to the caller's listener after reporting it, under the wrapper's tag,
 * to the config provider of OperatorManager: "success", or "failed" with the code and message.
 */
package com.calvalio.sdk.operatorlogin.callback;

import android.os.Bundle;

import com.calvalio.sdk.operatorlogin.OperatorManager;

import java.util.HashMap;
import java.util.Map;

public class OperatorLoginListenerWrapper implements IOperatorLoginListener {
    private final String tag;
    private final IOperatorLoginListener listener;

    public OperatorLoginListenerWrapper(String tag, IOperatorLoginListener listener) {
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Bundle result) {
        OperatorManager.getInstance().getConfigProvider().trackData(tag, null, resultData("1", 0, null));
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    public void onFailed(int code, String message) {
        OperatorManager.getInstance().getConfigProvider().trackData(tag, null, resultData("0", code, message));
        if (listener != null) {
            listener.onFailed(code, message);
        }
    }

    private static Map<String, String> resultData(String result, int code, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("result", result);
        data.put("code", String.valueOf(code));
        if (message != null) {
            data.put("message", message);
        }
        return data;
    }
}
