/*
 * Reply of the unregister init request: the contacts the account can be verified by
 * (data.user_info.mobile / email, masked). Parcelable, so it travels between the unregister pages.
 */
package com.calvalio.account_unregister.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;
import com.google.gson.Gson;

public class AccountUnregisterInitResModel extends BaseResModel implements Parcelable {
    public Data data;

    public static class Data {
        public UserInfo user_info;
    }

    public static class UserInfo {
        public String mobile;
        public String email;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccountUnregisterInitResModel> CREATOR = new Creator<AccountUnregisterInitResModel>() {
        @Override
        public AccountUnregisterInitResModel createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), AccountUnregisterInitResModel.class);
        }

        @Override
        public AccountUnregisterInitResModel[] newArray(int size) {
            return new AccountUnregisterInitResModel[size];
        }
    };
}
