/*
 * Result of an automatic login with a stored user: the refreshed user, or the stored user with
 * whether the failure was a network error (then the cached login may still be used); onComplete
 * follows either.
 */
package com.calvalio.base.interfaces;

import com.calvalio.base.model.UserInfoModel;

public interface InAutoLoginCallback {
    void onSuccess(UserInfoModel model);

    void onFailed(UserInfoModel model, boolean isNetworkError);

    void onComplete();
}
