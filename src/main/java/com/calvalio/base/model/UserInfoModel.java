/*
 * Holds the account and login-session data returned for a user and carries it between Android
 * components as a Parcel. writeToParcel writes every field in one fixed sequence. The Parcel
 * constructor (reached through CREATOR) and readFromParcel read the fields back in that same
 * sequence, including the six response fields inherited from BaseResModel. The patched methods
 * first call PatchProxy.proxy; when it reports isSupported, its result replaces the method body
 * and the body is skipped.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class UserInfoModel extends BaseResModel implements Parcelable, Cloneable {

    /**
     * These are string codes, not numbers, so comparisons against them must use equals rather than
     * ==.
     */
    public static final String STATUS_REAL_NAME_VERIFIED="1";
    public static final String STATUS_REAL_NAME_INVALID="0";
    public static final String STATUS_REAL_NAME_PENDING="2";

    /**
     * Shared by every instance and by CREATOR, and passed as-is to each PatchProxy.proxy call in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String uname;
    public String username;
    public String uid;
    public String expires;
    public String renewal_expires;
    public String backup_server;
    public String h5_paid_download;
    public String h5_paid_download_sign;

    public String access_key;
    /**
     * The "0" default (STATUS_REAL_NAME_INVALID) holds only for the no-arg constructor.
     * Unparcelling overwrites it with whatever string was written, which may be null.
     */
    public String realname_verified = "0";
    public String auth_name;
    public String tel_status;
    public String remind_status;
    public String login_type;
    public String feign_token;              //表示是否开启（0未开启、1开启），登录态假失效逻辑
    public String openId;
    public String face;
    public String s_face;                   //帐号头像
    public String sex;                      //"sex":"0",                                              帐号性别
    public String sign;                     //帐号签名
    public String answer_status;            //"answer_status":"1",                                    帐号密保(0 未设置 1 已设置)
    public String last_login;               //已加密的手机或邮箱

    public String login_time;

    public String game_open_id;             /**登录方式对应的渠道原生的openId, 如果使用渠道SDK登录 则为渠道id, 如果uid登录则为appsdk_id*/
    public boolean game_open_id_enable;     //游戏open_id是否可用, 可用的话才使用game_open_id

    public String friendly_reminder; //账号删除4中提醒
    public AccountCloseInfoModel account_close_info; //账号删除1中提醒
    public AntiAddictionInfoModel anti_addiction_info;   //防沉迷信息
    public String h5_paid_download_sameSign;

    /**以下是登录状态需要的数据*/
    public String isAutoLogin;
    public String isReg;
    public String isCacheLogin;
    public String is_new;
    public String is_new_bind;
    public String success_toast;


    @Override
    public UserInfoModel clone() throws CloneNotSupportedException {
        // The proxy check runs first; otherwise super.clone makes the copy and it is cast down.
        // This method copies no nested object itself, so unless the superclass does, the clone and
        // the original share account_close_info and anti_addiction_info.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13900, new Class[0], UserInfoModel.class);
        if (result.isSupported) {
            return (UserInfoModel) result.result;
        }
        return (UserInfoModel) super.clone();
    }

    @Override
    public int describeContents() {
        // 0 reports that the flattened data contains no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags value i is passed unchanged to the two nested writeParcelable calls.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 13898, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This order is the wire format. The Parcel constructor and readFromParcel read the same
        // fields in the same positions. Adding, removing or moving a field here needs the same
        // change in both, or every later field is read into the wrong slot.
        parcel.writeString(this.uid);
        parcel.writeString(this.access_key);
        parcel.writeString(this.expires);
        parcel.writeString(this.renewal_expires);
        parcel.writeString(this.backup_server);
        parcel.writeString(this.h5_paid_download);
        parcel.writeString(this.h5_paid_download_sign);
        parcel.writeString(this.uname);
        parcel.writeString(this.face);
        parcel.writeString(this.s_face);
        parcel.writeString(this.sex);
        parcel.writeString(this.sign);
        parcel.writeString(this.tel_status);
        parcel.writeString(this.answer_status);
        parcel.writeString(this.remind_status);
        parcel.writeString(this.realname_verified);
        parcel.writeString(this.auth_name);
        parcel.writeString(this.feign_token);
        parcel.writeString(this.openId);
        parcel.writeString(this.friendly_reminder);
        // writeParcelable records the nested class along with its data, or a null marker. The
        // readers pass the matching class loader so either form can be restored.
        parcel.writeParcelable(this.account_close_info, i);
        parcel.writeParcelable(this.anti_addiction_info, i);
        parcel.writeString(this.login_time);
        parcel.writeString(this.last_login);
        parcel.writeString(this.username);
        parcel.writeString(this.login_type);
        parcel.writeString(this.h5_paid_download_sameSign);
        // These six fields are not declared in this class and come from BaseResModel. They sit
        // between h5_paid_download_sameSign and game_open_id in the sequence.
        parcel.writeString(this.code);
        parcel.writeString(this.message);
        parcel.writeString(this.server_message);
        parcel.writeString(this.custom_message);
        parcel.writeString(this.timestamp);
        parcel.writeString(this.requestId);
        parcel.writeString(this.game_open_id);
        // The boolean goes out as one byte, 1 for true and 0 for false, matching readByte() != 0
        // on the read side.
        parcel.writeByte(this.game_open_id_enable ? (byte) 1 : (byte) 0);
        parcel.writeString(this.isAutoLogin);
        parcel.writeString(this.isReg);
        parcel.writeString(this.isCacheLogin);
        parcel.writeString(this.is_new);
        parcel.writeString(this.is_new_bind);
        parcel.writeString(this.success_toast);
    }

    /**
     * Leaves every reference field null except realname_verified, which is "0", and
     * game_open_id_enable false.
     */
    public UserInfoModel() {
    }

    /**
     * Rebuilds an instance by reading fields in writeToParcel's order. Unlike readFromParcel it
     * has no PatchProxy check. It also replaces the "0" default of realname_verified with the
     * stored value, null included.
     */
    public UserInfoModel(Parcel in) {
        uid = in.readString();
        access_key = in.readString();
        expires = in.readString();
        renewal_expires = in.readString();
        backup_server = in.readString();
        h5_paid_download = in.readString();
        h5_paid_download_sign = in.readString();
        uname = in.readString();
        face = in.readString();
        s_face = in.readString();
        sex = in.readString();
        sign = in.readString();
        tel_status = in.readString();
        answer_status = in.readString();
        remind_status = in.readString();
        realname_verified = in.readString();
        auth_name = in.readString();
        feign_token = in.readString();
        openId = in.readString();
        friendly_reminder = in.readString();
        // Each nested model's own class loader is used so its type can be resolved; a null written
        // earlier comes back as null.
        account_close_info = in.readParcelable(AccountCloseInfoModel.class.getClassLoader());
        anti_addiction_info = in.readParcelable(AntiAddictionInfoModel.class.getClassLoader());
        login_time = in.readString();
        last_login = in.readString();
        username = in.readString();
        login_type = in.readString();
        h5_paid_download_sameSign = in.readString();
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
        requestId = in.readString();
        game_open_id = in.readString();
        // Any nonzero byte reads as true, though writeToParcel only ever writes 0 or 1.
        game_open_id_enable = in.readByte() != 0;
        isAutoLogin = in.readString();
        isReg = in.readString();
        isCacheLogin = in.readString();
        is_new = in.readString();
        is_new_bind = in.readString();
        success_toast = in.readString();
    }

    /**
     * Fills an existing instance in place, overwriting every field in the constructor's order. The
     * Parcel must be positioned at data produced by writeToParcel.
     */
    public void readFromParcel(Parcel parcel) {
        if (PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 13899, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.uid = parcel.readString();
        this.access_key = parcel.readString();
        this.expires = parcel.readString();
        this.renewal_expires = parcel.readString();
        this.backup_server = parcel.readString();
        this.h5_paid_download = parcel.readString();
        this.h5_paid_download_sign = parcel.readString();
        this.uname = parcel.readString();
        this.face = parcel.readString();
        this.s_face = parcel.readString();
        this.sex = parcel.readString();
        this.sign = parcel.readString();
        this.tel_status = parcel.readString();
        this.answer_status = parcel.readString();
        this.remind_status = parcel.readString();
        this.realname_verified = parcel.readString();
        this.auth_name = parcel.readString();
        this.feign_token = parcel.readString();
        this.openId = parcel.readString();
        this.friendly_reminder = parcel.readString();
        this.account_close_info = (AccountCloseInfoModel) parcel.readParcelable(AccountCloseInfoModel.class.getClassLoader());
        this.anti_addiction_info = (AntiAddictionInfoModel) parcel.readParcelable(AntiAddictionInfoModel.class.getClassLoader());
        this.login_time = parcel.readString();
        this.last_login = parcel.readString();
        this.username = parcel.readString();
        this.login_type = parcel.readString();
        this.h5_paid_download_sameSign = parcel.readString();
        this.code = parcel.readString();
        this.message = parcel.readString();
        this.server_message = parcel.readString();
        this.custom_message = parcel.readString();
        this.timestamp = parcel.readString();
        this.requestId = parcel.readString();
        this.game_open_id = parcel.readString();
        this.game_open_id_enable = parcel.readByte() != 0;
        this.isAutoLogin = parcel.readString();
        this.isReg = parcel.readString();
        this.isCacheLogin = parcel.readString();
        this.is_new = parcel.readString();
        this.is_new_bind = parcel.readString();
        this.success_toast = parcel.readString();
    }

    /**
     * Android's Parcelable machinery looks up this public static field named CREATOR to rebuild
     * instances. Inside it, this refers to the anonymous Creator, not to a UserInfoModel.
     */
    public static final Creator<UserInfoModel> CREATOR = new Creator<UserInfoModel>() {
        @Override
        public UserInfoModel createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 13902, new Class[]{Parcel.class}, UserInfoModel.class);
            if (result.isSupported) {
                return (UserInfoModel) result.result;
            }
            // Delegates to the Parcel constructor, so reading follows writeToParcel's sequence.
            return new UserInfoModel(parcel);
        }

        @Override
        public UserInfoModel[] newArray(int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 13903, new Class[]{Integer.TYPE}, UserInfoModel[].class);
            if (result.isSupported) {
                return (UserInfoModel[]) result.result;
            }
            // Returns an array of i nulls; a negative i throws NegativeArraySizeException.
            return new UserInfoModel[i];
        }
    };
}
