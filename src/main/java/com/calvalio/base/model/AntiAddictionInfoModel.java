/*
 * Anti-addiction notice that comes with a login reply. It travels inside UserInfoModel's Parcel.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AntiAddictionInfoModel implements Parcelable {

    public AntiAddictionInfoModel() {
    }

    /**
     * Reads nothing from the Parcel, matching writeToParcel, which writes nothing, so the notice
     * always comes back as an empty object.
     */
    protected AntiAddictionInfoModel(Parcel in) {
    }

    /**
     * A field added here must be written in the order the Parcel constructor reads it, or what
     * follows in the Parcel is read from the wrong place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AntiAddictionInfoModel> CREATOR = new Creator<AntiAddictionInfoModel>() {
        @Override
        public AntiAddictionInfoModel createFromParcel(Parcel in) {
            return new AntiAddictionInfoModel(in);
        }

        @Override
        public AntiAddictionInfoModel[] newArray(int size) {
            return new AntiAddictionInfoModel[size];
        }
    };
}
