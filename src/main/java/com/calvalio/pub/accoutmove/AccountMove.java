/*
 * Moves account records between the older SharedPreferences-backed models and UserDatabase.
 * synchronousLoginNew imports in three passes: the saved username list matched against cached user
 * info, then the tourist record, then the current user. synchronousOld and deleteOld go the other
 * way: login_type "5" routes to the tourist store and any other type to the regular user store.
 * clearTourist wipes the tourist backup and the DAO's tourist data. The sync methods synchronize
 * on the instance, and nearly every step swallows Throwable, so a failed migration quietly leaves
 * the target unchanged.
 */
package com.calvalio.pub.accoutmove;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.IAccountMoveService;
import com.calvalio.base.utils.accountmove.TouristUserModel;
import com.calvalio.base.utils.accountmove.TouristUserParceable;
import com.calvalio.base.utils.accountmove.UserDAO;
import com.calvalio.base.utils.accountmove.UserModel;
import com.calvalio.base.utils.accountmove.UserParcelable;
import com.calvalio.base.utils.accountmove.UserinfoCache;
import com.calvalio.base.utils.accountmove.UserinfoCacheModel;
import com.calvalio.base.utils.accountmove.UsernameListModel;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class AccountMove implements IAccountMoveService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 读取旧 SharedPreference 信息，同步到新数据库
     */
    private synchronized void synchronousAccountNew(Context context) {
        // Every failure in this pass is swallowed, so one bad record stops the rest of this pass
        // but not the passes that follow.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 17253, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            UsernameListModel model = new UsernameListModel(context);
            Map<String, String> mUNamepwdMap = model.getUNameList().mUNamepwdMap;

            UserinfoCacheModel userinfoCacheModel = new UserinfoCacheModel(context);
            UserinfoCache userinfoCache = userinfoCacheModel.getUserinfoCache();
            // Usernames come from the list model, and each one is looked up in the cache by that
            // username. Entries missing from the cache or with uid_long 0 or less are skipped.
            if (userinfoCache.mUserinfoList.size() > 0) {
                for (String username : mUNamepwdMap.keySet()) {
                    UserParcelable u = userinfoCache.mUserinfoList.get(username);
                    if (u != null && u.uid_long > 0) {
                        UserInfoModel userinfo = new UserInfoModel();
                        // Numeric legacy fields are stored as strings, e.g. uid_long 12345 becomes
                        // "12345".
                        userinfo.uid = u.uid_long + "";
                        userinfo.login_type = "1";
                        userinfo.access_key = u.access_token;
                        userinfo.expires = u.long_expire_in + "";
                        userinfo.username = u.username;
                        userinfo.realname_verified = u.realname_verified + "";
                        userinfo.face = u.avatar;
                        userinfo.renewal_expires = u.expire_in + "";
                        userinfo.s_face = u.s_avatar;
                        userinfo.uname = u.nickname;
                        userinfo.login_time = String.valueOf(u.last_login_time);
                        // Saved as login type "1" with the final argument 0, where the tourist and
                        // current-user passes pass 1.
                        UserDatabase.getInstance().saveUserInfo(userinfo.uid, "1", userinfo.username, userinfo, 0);

                    }
                }
            }
        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * 读取旧 SharedPreference 信息，同步到新数据库
     */
    private synchronized void synchronousLoginTouristUserNew(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 17251, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            TouristUserModel model = new TouristUserModel(context);
            TouristUserParceable h = model.getTouristUserinfo();
            // In effect the record is imported only when it exists and has a non-empty access
            // token; it is stored as login type "5" with an empty username.
            if (h != null && !TextUtils.isEmpty(h.access_token) && !TextUtils.isEmpty(h.uid_long + "")) {
                UserInfoModel userinfo = new UserInfoModel();
                userinfo.uid = h.uid_long + "";
                userinfo.login_type = "5";
                userinfo.access_key = h.access_token;
                userinfo.expires = h.long_expire_in + "";
                userinfo.realname_verified = h.realname_verified + "";
                userinfo.face = h.avatar;
                userinfo.renewal_expires = h.expire_in + "";
                userinfo.s_face = h.s_avatar;
                userinfo.uname = h.nickname;
                userinfo.login_time = String.valueOf(h.last_login_time);
                UserDatabase.getInstance().saveUserInfo(userinfo.uid, "5", "", userinfo, 1);
            }
        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * 读取旧 SharedPreference 信息，同步到新数据库
     */
    private synchronized void synchronousLoginUserNew(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 17252, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            UserModel model = new UserModel(context);
            UserParcelable u = model.getUserinfo();
            // Same import rule as the tourist pass, but stored as login type "1" under the legacy
            // username.
            if (u != null && !TextUtils.isEmpty(u.access_token) && !TextUtils.isEmpty(u.uid_long + "")) {
                UserInfoModel userinfo = new UserInfoModel();
                userinfo.uid = u.uid_long + "";
                userinfo.login_type = "1";
                userinfo.access_key = u.access_token;
                userinfo.expires = u.long_expire_in + "";
                userinfo.realname_verified = u.realname_verified + "";
                userinfo.face = u.avatar;
                userinfo.renewal_expires = u.expire_in + "";
                userinfo.s_face = u.s_avatar;
                userinfo.uname = u.nickname;
                userinfo.username = u.username;
                userinfo.login_time = String.valueOf(u.last_login_time);
                UserDatabase.getInstance().saveUserInfo(u.uid_long + "", "1", u.username, userinfo, 1);
            }
        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * 将新的登录信息写回旧的 SharedPreference 存储
     */
    @Deprecated
    private synchronized void synchronousOldTouristUser(UserInfoModel userinfo, Context context) {
        // The time and verification fields are guarded or wrapped on their own. One bad value
        // keeps that field's default while the rest of the tourist record is still written.
        try {
            TouristUserParceable h = new TouristUserParceable();
            // The uid parse is not wrapped on its own: a uid like "abc" throws to the outer catch
            // and nothing is written.
            if (!TextUtils.isEmpty(userinfo.uid)) {
                h.uid_long = Long.parseLong(userinfo.uid);
            }
            if (!TextUtils.isEmpty(userinfo.uname)) {
                h.nickname = userinfo.uname;
            }
            h.access_token = userinfo.access_key;
            // The legacy record gets the access key in both token fields.
            h.refresh_token = userinfo.access_key;
            try {
                h.expire_in = Long.parseLong(userinfo.renewal_expires);
            } catch (Throwable e) {
                //ignore
            }
            try {
                h.long_expire_in = Long.parseLong(userinfo.expires);
            } catch (Throwable e) {
                //ignore
            }
            h.avatar = userinfo.face;
            h.s_avatar = userinfo.s_face;
            try {
                h.realname_verified = Integer.valueOf(userinfo.realname_verified);
            } catch (Throwable e) {
                //ignore
            }
            // Marked as logged in; deleteOld later flips this flag rather than removing the
            // record.
            h.is_login = true;

            TouristUserModel model = new TouristUserModel(context);
            model.putTouristUserinfo(h);
        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * 将新的登录信息写回旧的 SharedPreference 存储
     */
    @Deprecated
    private synchronized void synchronousOldUser(UserInfoModel userinfo, Context context) {
        try {
            UserParcelable u = new UserParcelable();
            if (!TextUtils.isEmpty(userinfo.uid)) {
                // As in the tourist write-back, a non-numeric uid aborts the whole write, while
                // the numeric fields below fall back to their defaults on their own.
                u.uid_long = Long.parseLong(userinfo.uid);
            }
            if (!TextUtils.isEmpty(userinfo.username)) {
                u.username = userinfo.username;
            }
            if (!TextUtils.isEmpty(userinfo.uname)) {
                u.nickname = userinfo.uname;
            }
            u.access_token = userinfo.access_key;
            u.refresh_token = userinfo.access_key;
            try {
                u.expire_in = Long.parseLong(userinfo.renewal_expires);
            } catch (Throwable e) {
                //ignore
            }
            try {
                u.long_expire_in = Long.parseLong(userinfo.expires);
            } catch (Throwable e) {
                //ignore
            }
            u.avatar = userinfo.face;
            u.s_avatar = userinfo.s_face;
            try {
                u.realname_verified = Integer.valueOf(userinfo.realname_verified);
            } catch (Throwable e) {
                //ignore
            }
            // The two h5 flags exist only on the regular user record, so the tourist write-back
            // has no equivalent.
            try {
                u.h5_paid_download = Integer.valueOf(userinfo.h5_paid_download);
            } catch (Throwable e) {
                //ignore
            }
            try {
                u.h5_paid_download_sameSign = Integer.valueOf(userinfo.h5_paid_download_sameSign);
            } catch (Throwable e) {
                //ignore
            }

            UserModel model = new UserModel(context);
            model.putUserinfo(u);
        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * Required by the interface; this class needs no setup, so callers need not call it first.
     */
    @Override
    public void init(Context context) {
        // do nothing
    }

    public synchronized void synchronousLoginNew(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 17250, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each pass catches its own errors, so a failure in the account-list pass does not prevent
        // the tourist and current-user passes.
        synchronousAccountNew(context);
        synchronousLoginTouristUserNew(context);
        synchronousLoginUserNew(context);
    }

    @Deprecated
    @Override
    public void synchronousOld(UserInfoModel userinfo, Context context) {
        // This method has no catch, so a null userinfo throws here; the write-backs it calls
        // swallow their own errors.
        if (TextUtils.equals(userinfo.login_type, "5")) {//游客账号
            synchronousOldTouristUser(userinfo, context);
        } else {
            synchronousOldUser(userinfo, context);
        }
    }

    @Deprecated
    @Override
    public void deleteOld(UserInfoModel userinfo, Context context) {
        try {
            // The tourist branch clears is_login without comparing uids. The user branch clears
            // the access token only when the stored uid equals userinfo.uid; e.g. stored 12345
            // against "12345" matches.
            if (TextUtils.equals(userinfo.login_type, "5")) {
                TouristUserModel tModel = new TouristUserModel(context);
                TouristUserParceable h = tModel.getTouristUserinfo();
                if (h != null) {
                    h.is_login = false;
                    TouristUserModel model = new TouristUserModel(context);
                    model.putTouristUserinfo(h);
                }
            } else {
                UserModel model = new UserModel(context);
                UserParcelable u = model.getUserinfo();
                if (u != null && TextUtils.equals(u.uid_long + "", userinfo.uid)) {
                    u.access_token = null;
                    UserModel model2 = new UserModel(context);
                    model2.putUserinfo(u);
                }
            }
        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * 全清游客账号
     */
    @Deprecated
    @Override
    public void clearTourist(Context context) {
        try {
            // If clearing the backup throws, the DAO wipe is skipped because both share one try.
            TouristUserModel tModel = new TouristUserModel(context);
            tModel.clearTouristBackupData();
            UserDAO dao = UserDAO.getInstance().init(context);
            dao.clearAllTouristInfo();
        } catch (Throwable e) {
            //ignore
        }
    }
}
