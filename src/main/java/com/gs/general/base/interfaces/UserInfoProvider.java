/*
 * Supplies the current player to the general services; it is asked again before each request, so
 * it must always return a UserInfo, never null.
 */
package com.gs.general.base.interfaces;

import com.gs.general.base.model.UserInfo;

public interface UserInfoProvider {
    UserInfo provideUserInfo();
}
