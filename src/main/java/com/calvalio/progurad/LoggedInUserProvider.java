/*
 * The SDK's logged-in player as the general modules (big archives, campaign pages) see it: uid,
 * name, access key and login type of the current login, or a UserInfo with no fields while no one
 * is logged in.
 */
package com.calvalio.progurad;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.UserInfoUtils;
import com.gs.general.base.interfaces.UserInfoProvider;
import com.gs.general.base.model.UserInfo;

public class LoggedInUserProvider implements UserInfoProvider {
    @Override
    public UserInfo provideUserInfo() {
        UserInfoModel user = UserInfoUtils.isLogin();
        if (user == null) {
            return new UserInfo();
        }
        return new UserInfo(user.uid, user.uname, user.access_key, user.login_type);
    }
}
