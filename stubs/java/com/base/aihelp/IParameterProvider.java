// Stand-in for the customer-service library's parameter provider: the values the caller hands over on demand.
package com.base.aihelp;

import android.content.Context;

import java.util.Map;

public interface IParameterProvider {
    void track(String event, String page, Map<String, String> params);

    Context provideCtx();

    String channel();

    String gameId();

    String deviceId();

    String roleId();

    boolean useLocalCacheToSaveToken();

    String configUrl();
}
