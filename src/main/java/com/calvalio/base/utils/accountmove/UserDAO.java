/*
 * Access to the accounts stored in UserDatabase for the account move: removes the tourist
 * (login_type "5") accounts with their cached copies.
 */
package com.calvalio.base.utils.accountmove;

import android.content.Context;
import android.text.TextUtils;

import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;

public class UserDAO {
    private static final UserDAO INSTANCE = new UserDAO();

    public static UserDAO getInstance() {
        return INSTANCE;
    }

    public UserDAO init(Context context) {
        return this;
    }

    public void clearAllTouristInfo() {
        UserDatabase database = UserDatabase.getInstance();
        for (UserInfoModel user : database.getUserList()) {
            if (TextUtils.equals("5", user.login_type)) {
                database.deleteUser(user.uid);
                database.deleteUserCache(user.uid);
            }
        }
    }
}
