/*
 * Carries the reply to the send-code request, adding captcha_key to the code and message fields
 * inherited from BaseResModel, and moves it between Android components as a Parcel. writeToParcel
 * writes six strings and the Parcel constructor reads them back in the same order, so the two must
 * always change together. CREATOR builds single instances through fromParcel and arrays through
 * newTypedArray. Each non-trivial method first asks PatchProxy whether to take over the call, and
 * returns early when it does.
 */
package com.calvalio.phone_reg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class SmsResModel extends BaseResModel implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled from the captcha_key field of the JSON reply; buildLoginParams in the presenter sends
     * a key under this same name.
     */
    public String captcha_key;

    public SmsResModel() {
        super();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // When PatchProxy reports the call as supported, nothing is written here.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 16676, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This write order is the wire format: the Parcel constructor reads the same six strings
        // in exactly this order, so a new field must sit at the same position in both.
        parcel.writeString(this.captcha_key);
        parcel.writeString(this.code);
        parcel.writeString(this.message);
        parcel.writeString(this.server_message);
        parcel.writeString(this.custom_message);
        parcel.writeString(this.timestamp);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<SmsResModel> CREATOR = new Creator(){

        public static ChangeQuickRedirect changeQuickRedirect;

        // Typed factory that createFromParcel delegates to; all field reading happens in the
        // Parcel constructor.
        public SmsResModel fromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 16677, new Class[]{Parcel.class}, SmsResModel.class);
            if (proxy.isSupported) {
                return (SmsResModel) proxy.result;
            }
            return new SmsResModel(source);
        }

        public SmsResModel[] newTypedArray(int i) {
            return new SmsResModel[i];
        }

        // Android calls this when unparcelling; it returns Object because the Creator is declared
        // raw.
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 16679, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return fromParcel(parcel);
        }

        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 16678, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            }
            return newTypedArray(i);
        }
    };

    /**
     * Reads in the order writeToParcel writes; a mismatch would shift each value into the wrong
     * field without any error.
     */
    public SmsResModel(Parcel in) {
        this.captcha_key = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

}
