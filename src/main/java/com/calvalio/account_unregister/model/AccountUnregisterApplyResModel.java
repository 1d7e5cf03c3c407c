/*
 * Reply of an unregister application: data.close_time is the day the account is deleted unless the
 * player logs in again before it. Parcelable, so it reaches the ending page.
 */
package com.calvalio.account_unregister.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;
import com.google.gson.Gson;

public class AccountUnregisterApplyResModel extends BaseResModel implements Parcelable {
    public Data data;

    public static class Data {
        public String close_time;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccountUnregisterApplyResModel> CREATOR = new Creator<AccountUnregisterApplyResModel>() {
        @Override
        public AccountUnregisterApplyResModel createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), AccountUnregisterApplyResModel.class);
        }

        @Override
        public AccountUnregisterApplyResModel[] newArray(int size) {
            return new AccountUnregisterApplyResModel[size];
        }
    };
}
