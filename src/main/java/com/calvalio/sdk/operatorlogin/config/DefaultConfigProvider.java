/*
 * Config provider used until the SDK registers its own: writes each one-key event to the log.
 */
package com.calvalio.sdk.operatorlogin.config;

import android.util.Log;

import java.util.Map;

public class DefaultConfigProvider implements IOneKeyConfigProvider {
    @Override
    public void trackData(String event, String eventPage, Map<String, String> eventData) {
        Log.d("OperatorLogin", event + " " + eventPage + " " + eventData);
    }
}
