/*
 * Route service that holds the logged-in user: the current user in memory, the login records on
 * disk, and observers told when the user changes. Found under /auth/user_info_service.
 */
package com.calvalio.base.service;

import android.content.Context;

import com.calvalio.base.model.UserInfoModel;

import java.util.Observable;
import java.util.Observer;

public interface UserInfoService {
    Observable getObservable();

    void init(Context context);

    void clearCurrentUserLoginState();

    void clearUserLoginStateById(String uid);

    UserInfoModel getUserInfo();

    void insertLoginInfo(String appId, UserInfoModel loginInfo);

    UserInfoModel queryLastLoginInfo();

    void setUserInfo(UserInfoModel userInfo);

    void subscribe(Observer observer);

    void unsubscribe(Observer observer);
}
