/*
 * Serves as the user-info service at route /auth/user_info_service: keeps the current user in
 * memory, forwards login records to UserDatabase, and notifies subscribed observers each time
 * setUserInfo stores a new user. Observers register through subscribe and receive the new
 * UserInfoModel as the notify argument. Clearing the current login state also resets the heartbeat
 * role id.
 */
package com.calvalio.route_service;

import android.content.Context;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.interfaces.Provider;
import com.calvalio.base.interfaces.heartbeat.IHeartBeatProvider;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;

import java.util.Observable;
import java.util.Observer;

@GscModule(name = "/auth/user_info_service")
public class UserInfoServiceImpl extends BaseBridgeHandler implements UserInfoService {

    public UserInfoObservable observable = new UserInfoObservable();
    public UserInfoModel currUserInfo;

    @Override
    public Observable getObservable() {
        return observable;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void clearCurrentUserLoginState() {
        UserDatabase.getInstance().clearCurrentLoginState();
        // Requires an IHeartBeatProvider to be registered, since the lookup result is used
        // directly.
        IHeartBeatProvider heartBeatProvider = Provider.of(IHeartBeatProvider.class);
        heartBeatProvider.setRoleId(null);
    }

    @Override
    public void clearUserLoginStateById(String uid) {
        UserDatabase.getInstance().clearLoginStateById(uid);
    }

    @Override
    public UserInfoModel getUserInfo() {
        return currUserInfo;
    }


    @Override
    public void insertLoginInfo(String itsAppId, UserInfoModel loginInfo) {
        // loginInfo must be non-null; its uid is the record key stored with the app id.
        UserDatabase.getInstance().insertLoginInfo(loginInfo.uid, itsAppId, loginInfo);
    }

    @Override
    public UserInfoModel queryLastLoginInfo() {
        return UserDatabase.getInstance().queryLastLoginInfo();
    }


    @Override
    public void setUserInfo(UserInfoModel userInfo) {
        this.currUserInfo = userInfo;
        // 通知信息更新
        if (observable != null) {
            // Observable skips notification unless setChanged was called first; UserInfoObservable
            // widens setChanged to public so it can be called from here.
            observable.setChanged();
            observable.notifyObservers(userInfo);

        }
    }

    @Override
    public void subscribe(Observer observer) {
        if (observable != null) {
            observable.addObserver(observer);
        }
    }

    @Override
    public void unsubscribe(Observer observer) {
        if (observable != null) {
            observable.deleteObserver(observer);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 可被观察者
    ///////////////////////////////////////////////////////////////////////////
    public static class UserInfoObservable extends Observable {

        @Override
        public synchronized void setChanged() {
            super.setChanged();
        }
    }
}
