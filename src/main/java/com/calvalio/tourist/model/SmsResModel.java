/*
 * Carries the server's reply to a one-time code send request (a captcha_key plus the inherited
 * code, message, server_message, custom_message and timestamp) and lets Android pass it between
 * components as a Parcel. CREATOR rebuilds an instance through the Parcel constructor.
 */
package com.calvalio.tourist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;

public class SmsResModel extends BaseResModel implements Parcelable {

    public String captcha_key;

    public SmsResModel() {
    }

    public SmsResModel(Parcel source) {

        // The read order must match writeToParcel field for field. Swapping any pair on either
        // side silently moves every later value into the wrong field.
        captcha_key = source.readString();
        code = source.readString();
        message = source.readString();
        server_message = source.readString();
        custom_message = source.readString();
        timestamp = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        parcel.writeString(captcha_key);
        parcel.writeString(code);
        parcel.writeString(message);
        parcel.writeString(server_message);
        parcel.writeString(custom_message);
        parcel.writeString(timestamp);
    }

    /**
     * createFromParcel and newArray only forward to the helper methods, so all unparcelling goes
     * through the Parcel constructor.
     */
    public static final Creator<SmsResModel> CREATOR = new Creator<SmsResModel>() {
        public SmsResModel parseParcel(Parcel source) {
            return new SmsResModel(source);
        }

        @Override
        public SmsResModel createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public SmsResModel[] newArray(int size) {
            return newSmsResArray(size);
        }

        public SmsResModel[] newSmsResArray(int size) {
            return new SmsResModel[size];
        }
    };
}
