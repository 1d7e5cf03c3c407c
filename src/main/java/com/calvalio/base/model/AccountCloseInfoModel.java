/*
 * Account-deletion notice that comes with the login reply of an account waiting to be deleted.
 * It travels inside UserInfoModel's Parcel.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountCloseInfoModel implements Parcelable {

    public AccountCloseInfoModel() {
    }

    protected AccountCloseInfoModel(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccountCloseInfoModel> CREATOR = new Creator<AccountCloseInfoModel>() {
        @Override
        public AccountCloseInfoModel createFromParcel(Parcel in) {
            return new AccountCloseInfoModel(in);
        }

        @Override
        public AccountCloseInfoModel[] newArray(int size) {
            return new AccountCloseInfoModel[size];
        }
    };
}
