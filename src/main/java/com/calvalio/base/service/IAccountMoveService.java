/*
 * Moves accounts stored by older SDK versions, found under /gsc_android_library/AccountMove.
 */
package com.calvalio.base.service;

import android.content.Context;

import com.calvalio.base.model.UserInfoModel;

public interface IAccountMoveService {
    void init(Context context);

    /** Moves the accounts of the older versions' stores into the SDK's own account store. */
    void synchronousLoginNew(Context context);

    void synchronousOld(UserInfoModel userinfo, Context context);

    void deleteOld(UserInfoModel userinfo, Context context);

    void clearTourist(Context context);
}
