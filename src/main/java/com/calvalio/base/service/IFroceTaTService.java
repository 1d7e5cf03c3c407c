/*
 * TapTap channel service, found under /gsc_force_tatupdate_library/ForceTaTUpdateInterface: its
 * update check and review page, and TapTap login.
 */
package com.calvalio.base.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calvalio.base.interfaces.Callback;
import com.calvalio.base.interfaces.In2Callback;

public interface IFroceTaTService {
    void init(Context context);

    boolean isTaTAdChannel();

    void openReview();

    void initTaTSDK(Activity activity);

    void doTaTUpDateGame(Activity activity, In2Callback callback);

    void loginWithScopes(Activity activity, Callback<Bundle> callback);
}
