// Stand-in for the common library's callback hub: screens register a DataCallback under a key, and a result sent under that key reaches it.
package com.base.commonlib.callback;

import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CallbackManager {
    private static final CallbackManager INSTANCE = new CallbackManager();

    private final Map<String, DataCallback> callbacks = new ConcurrentHashMap<>();

    private final KeyCallback dispatcher = new KeyCallback() {
        @Override
        public void callback(String key, Bundle data) {
            DataCallback callback = callbacks.get(key);
            if (callback == null) {
                Log.w("CallbackManager", "no callback registered for " + key);
                return;
            }
            callback.callback(data);
        }
    };

    public interface DataCallback {
        void callback(Bundle data);
    }

    public interface KeyCallback {
        void callback(String key, Bundle data);
    }

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    /** A later registration under the same key replaces the earlier one. */
    public void registerCallback(String key, DataCallback callback) {
        if (key == null || callback == null) {
            return;
        }
        callbacks.put(key, callback);
    }

    public KeyCallback getCallback() {
        return dispatcher;
    }
}
