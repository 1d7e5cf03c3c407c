/*
 * Carrier one-key login, found under /gsc_one_key_login_library/one_key: whether it can be
 * offered on this device today, and the move to its screen.
 */
package com.calvalio.base.service;

import android.content.Context;

public interface IOneKeyLoginService {
    void init(Context context);

    boolean enableShowChangeBtn();

    boolean initOneKeyLogin(Context context);

    boolean isOneKeyLoginEnableState(Context context);

    boolean validShowOneKeyLogin(Context context);

    void registerTrack();

    void toOneKeyActivity(Context context);
}
