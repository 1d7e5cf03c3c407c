/*
 * The React Native module's service, found at "/rn/GscRnServiceImpl": starts the React runtime,
 * asks the hot-deploy server for a newer bundle, and opens a business page by its name.
 */
package com.calvalio.rn.service;

import android.app.Application;
import android.os.Bundle;

public interface IRnService {
    void initRn(Application application, String env);

    void checkUpdate(String url, String platform, String liveId, String sdkVersion, String uid, String deviceId, String channelId, String env);

    void launchBiz(String bizName, Bundle params);
}
