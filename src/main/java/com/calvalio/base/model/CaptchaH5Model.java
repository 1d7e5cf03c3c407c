/*
 * Result of a passed captcha: its captcha_type with the image-captcha token and typed code
 * (token/ctoken, captcha/code) or the slide-captcha challenge, validate and seccode, and the
 * captcha user id. Parcelable, so the captcha screen can hand it back in a Bundle.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CaptchaH5Model implements Parcelable {
    public String captcha_type;
    public String token;
    public String ctoken;
    public String captcha;
    public String code;
    public String challenge;
    public String validate;
    public String seccode;
    public String userid;

    public CaptchaH5Model() {
    }

    protected CaptchaH5Model(Parcel in) {
        captcha_type = in.readString();
        token = in.readString();
        ctoken = in.readString();
        captcha = in.readString();
        code = in.readString();
        challenge = in.readString();
        validate = in.readString();
        seccode = in.readString();
        userid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(captcha_type);
        dest.writeString(token);
        dest.writeString(ctoken);
        dest.writeString(captcha);
        dest.writeString(code);
        dest.writeString(challenge);
        dest.writeString(validate);
        dest.writeString(seccode);
        dest.writeString(userid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CaptchaH5Model> CREATOR = new Creator<CaptchaH5Model>() {
        @Override
        public CaptchaH5Model createFromParcel(Parcel in) {
            return new CaptchaH5Model(in);
        }

        @Override
        public CaptchaH5Model[] newArray(int size) {
            return new CaptchaH5Model[size];
        }
    };
}
