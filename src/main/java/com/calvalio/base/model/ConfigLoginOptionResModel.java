/*
 * One login option of the config's login_option list: its display name, level (the sort order,
 * a number in a string), loginType (ACCT, APPLE, WECHAT, DOUYIN, BILI_AUTH, TAP_AUTH, VISITOR,
 * QRCODE_GAME_APP, QRCODE_PINK_APP, or MORE for the overflow entry) and an optional icon URL.
 * Parcelable and Serializable, so a list of options can be put in an Intent either way.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ConfigLoginOptionResModel implements Parcelable, Serializable {
    public String name;
    public String level;
    public String loginType;
    public String icon;

    public ConfigLoginOptionResModel() {
    }

    public ConfigLoginOptionResModel(String name, String level, String loginType) {
        this.name = name;
        this.level = level;
        this.loginType = loginType;
    }

    protected ConfigLoginOptionResModel(Parcel in) {
        name = in.readString();
        level = in.readString();
        loginType = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(level);
        dest.writeString(loginType);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConfigLoginOptionResModel> CREATOR = new Creator<ConfigLoginOptionResModel>() {
        @Override
        public ConfigLoginOptionResModel createFromParcel(Parcel in) {
            return new ConfigLoginOptionResModel(in);
        }

        @Override
        public ConfigLoginOptionResModel[] newArray(int size) {
            return new ConfigLoginOptionResModel[size];
        }
    };
}
