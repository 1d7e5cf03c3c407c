/*
 * Result of a login request: the logged-in user, or the reply that refused the login (its code
 * and custom_message tell why); onComplete follows either.
 */
package com.calvalio.base.interfaces;

import com.calvalio.base.model.UserInfoModel;

public interface InLoginCallback {
    void onSuccess(UserInfoModel model);

    void onFailed(UserInfoModel model);

    void onComplete();
}
