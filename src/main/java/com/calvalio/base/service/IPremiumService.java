/*
 * Premium player service: the premium contact query and the web page event report.
 */
package com.calvalio.base.service;

import android.content.Context;
import android.os.Bundle;

import com.calvalio.base.mvp.ModelCallback;

public interface IPremiumService {
    void init(Context context);

    void contactQuery(ModelCallback<Bundle> callback);

    void sdkEvent(String eventType, String containerLoadUrl, ModelCallback<Bundle> callback);
}
