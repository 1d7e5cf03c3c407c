/*
 * The accounts stored on the device, kept as JSON in SharedPreferences "gsc_user_db":
 * - the login records (one per uid, the latest login first) with their login type and the
 *   account name typed for them; saving a record also makes it the user with a login state;
 * - the login state: the uid that is logged in until logout or a clear;
 * - a cached copy of each user, for a login without network;
 * - the login history per app id (insertLoginInfo / queryLastLoginInfo).
 * Every read returns a fresh copy of the stored model.
 */
package com.calvalio.base.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserDatabase {
    private static final String PREFS = "gsc_user_db";
    private static final String KEY_USERS = "users";
    private static final String KEY_LOGIN_UID = "login_uid";
    private static final String KEY_LOGIN_INFO = "login_info";
    private static final String KEY_CACHE = "cache_";
    /** Saved login type of a tourist (visitor) account. */
    private static final String TYPE_TOURIST = "5";

    private static final UserDatabase INSTANCE = new UserDatabase();

    private final Gson gson = new Gson();

    /** One stored account, or one entry of the login history. */
    private static class Record {
        String uid;
        String login_type;
        String account;
        String app_id;
        long time;
        UserInfoModel model;
    }

    public static UserDatabase getInstance() {
        return INSTANCE;
    }

    /** Stores a successful login of uid with its saved login type and makes it the logged-in user. */
    public void saveUser(String uid, String loginType, UserInfoModel model) {
        saveUser(uid, loginType, null, model);
    }

    /** As saveUser, keeping the account name the user typed (account login). */
    public synchronized void saveUser(String uid, String loginType, String account, UserInfoModel model) {
        model.login_type = loginType;
        List<Record> users = read(KEY_USERS);
        removeUid(users, uid);
        Record record = new Record();
        record.uid = uid;
        record.login_type = loginType;
        record.account = account;
        record.time = System.currentTimeMillis();
        record.model = model;
        users.add(0, record);
        prefs().edit()
                .putString(KEY_USERS, gson.toJson(users))
                .putString(KEY_CACHE + uid, gson.toJson(model))
                .putString(KEY_LOGIN_UID, uid)
                .apply();
    }

    /** As saveUser; with login 0 the record is stored and the login state stays where it was. */
    public synchronized void saveUserInfo(String uid, String loginType, String account, UserInfoModel model, int login) {
        String loginUid = prefs().getString(KEY_LOGIN_UID, "");
        saveUser(uid, loginType, account, model);
        if (login == 0) {
            prefs().edit().putString(KEY_LOGIN_UID, loginUid).apply();
        }
    }

    public void saveAccount(String uid, String loginType, UserInfoModel model) {
        saveUser(uid, loginType, model);
    }

    /** The stored accounts, the latest login first. */
    public synchronized List<UserInfoModel> getUserList() {
        List<UserInfoModel> list = new ArrayList<>();
        for (Record record : read(KEY_USERS)) {
            list.add(record.model);
        }
        return list;
    }

    /** The latest stored visitor account, or null. */
    public synchronized UserInfoModel getLastUser() {
        for (Record record : read(KEY_USERS)) {
            if (TYPE_TOURIST.equals(record.login_type)) {
                return record.model;
            }
        }
        return null;
    }

    /** The stored account that has the login state, or null when nobody is logged in. */
    public synchronized UserInfoModel getLoginUser() {
        String uid = prefs().getString(KEY_LOGIN_UID, "");
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        for (Record record : read(KEY_USERS)) {
            if (uid.equals(record.uid)) {
                return record.model;
            }
        }
        return null;
    }

    /** The cached copy of uid's account, or null. */
    public synchronized UserInfoModel getUserCache(String uid) {
        String json = prefs().getString(KEY_CACHE + uid, "");
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, UserInfoModel.class);
    }

    public synchronized void deleteUser(String uid) {
        List<Record> users = read(KEY_USERS);
        removeUid(users, uid);
        SharedPreferences.Editor editor = prefs().edit().putString(KEY_USERS, gson.toJson(users));
        if (TextUtils.equals(uid, prefs().getString(KEY_LOGIN_UID, ""))) {
            editor.remove(KEY_LOGIN_UID);
        }
        editor.apply();
    }

    public synchronized void deleteUserCache(String uid) {
        prefs().edit().remove(KEY_CACHE + uid).apply();
    }

    /** Removes uid from the login history. */
    public synchronized void deleteUserRecords(String uid) {
        List<Record> history = read(KEY_LOGIN_INFO);
        removeUid(history, uid);
        prefs().edit().putString(KEY_LOGIN_INFO, gson.toJson(history)).apply();
    }

    /** Logout: the stored accounts stay, nobody has the login state. */
    public synchronized void clearCurrentLoginState() {
        prefs().edit().remove(KEY_LOGIN_UID).apply();
    }

    public void clearLoginUser() {
        clearCurrentLoginState();
    }

    public void clearUser() {
        clearCurrentLoginState();
    }

    /** Drops the login state when uid has it. */
    public synchronized void clearLoginStateById(String uid) {
        if (TextUtils.equals(uid, prefs().getString(KEY_LOGIN_UID, ""))) {
            clearCurrentLoginState();
        }
    }

    /** Adds a login of uid in the app appId to the history, replacing the earlier entry of both. */
    public synchronized void insertLoginInfo(String uid, String appId, UserInfoModel model) {
        List<Record> history = read(KEY_LOGIN_INFO);
        for (Iterator<Record> it = history.iterator(); it.hasNext(); ) {
            Record record = it.next();
            if (TextUtils.equals(uid, record.uid) && TextUtils.equals(appId, record.app_id)) {
                it.remove();
            }
        }
        Record record = new Record();
        record.uid = uid;
        record.app_id = appId;
        record.time = System.currentTimeMillis();
        record.model = model;
        history.add(0, record);
        prefs().edit().putString(KEY_LOGIN_INFO, gson.toJson(history)).apply();
    }

    /** The user of the latest entry of the login history, or null. */
    public synchronized UserInfoModel queryLastLoginInfo() {
        List<Record> history = read(KEY_LOGIN_INFO);
        return history.isEmpty() ? null : history.get(0).model;
    }

    /** Marks uid's stored account and its cached copy as real-name verified ("1"). */
    public synchronized void markRealName(String uid) {
        List<Record> users = read(KEY_USERS);
        for (Record record : users) {
            if (TextUtils.equals(uid, record.uid)) {
                record.model.realname_verified = "1";
            }
        }
        SharedPreferences.Editor editor = prefs().edit().putString(KEY_USERS, gson.toJson(users));
        UserInfoModel cache = getUserCache(uid);
        if (cache != null) {
            cache.realname_verified = "1";
            editor.putString(KEY_CACHE + uid, gson.toJson(cache));
        }
        editor.apply();
    }

    private static void removeUid(List<Record> records, String uid) {
        for (Iterator<Record> it = records.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(uid, it.next().uid)) {
                it.remove();
            }
        }
    }

    private List<Record> read(String key) {
        String json = prefs().getString(key, "");
        List<Record> records = TextUtils.isEmpty(json) ? null
                : gson.<List<Record>>fromJson(json, new TypeToken<List<Record>>() {
                }.getType());
        return records != null ? records : new ArrayList<Record>();
    }

    private static SharedPreferences prefs() {
        return CommonUtils.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
