/*
 * Forced update check, found under /gsc_force_update_library/ForceUpdateInterface: onSuccess when
 * the game may go on without updating.
 */
package com.calvalio.base.service;

import android.content.Context;

import com.calvalio.base.interfaces.In2Callback;

public interface IFroceService {
    void init(Context context);

    void getForceUpData(In2Callback callback);
}
