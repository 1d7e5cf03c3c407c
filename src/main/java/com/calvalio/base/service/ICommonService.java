/*
 * Common account requests, found under /gsc_common_interface_library/CommonInterface: activation,
 * role and zone reports, the notice list, auto login, the country list and order resume.
 */
package com.calvalio.base.service;

import android.content.Context;

import com.calvalio.base.interfaces.InAutoLoginCallback;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.model.UserInfoModel;

public interface ICommonService {
    void init(Context context);

    void activate();

    void notifyZone(String serverId, String roleId, String roleName, String vipLevel, String gold);

    void createRole(String serverId, String roleName);

    void getNoticeList(InCallback callback);

    void doAutoLogin(UserInfoModel userInfoModel, Context context, InAutoLoginCallback loginCallback);

    void doCountryList();

    void getOrderResume(UserInfoModel user, String orderNo, String gameId, InCallback callback);
}
