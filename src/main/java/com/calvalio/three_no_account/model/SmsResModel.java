/*
 * Holds the reply to the send-code request: the captcha_key returned by the server plus the
 * inherited code, message, server_message, custom_message and timestamp strings. It also moves
 * these six strings across an Android Parcel. writeToParcel and the Parcel constructor must keep
 * the same field order, because reads are positional. CREATOR rebuilds instances through readModel
 * and sizes arrays through newModelArray.
 */
package com.calvalio.three_no_account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class SmsResModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled from the JSON field of the same name when the presenter parses a send-code reply; it
     * is the only field this class adds to BaseResModel.
     */
    public String captcha_key;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the patch dispatch reports isSupported it has handled the call, and nothing is
        // written here.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 18623, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This write order is the wire format. The Parcel constructor reads the same six strings
        // back in exactly this order, so a new field must be added at the same position in both
        // places.
        dest.writeString(this.captcha_key);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    /**
     * Leaves every field null; the presenter uses it to build failure models by hand.
     */
    public SmsResModel() {
    }

    public SmsResModel(Parcel in) {
        captcha_key = in.readString();
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
    }

    public static final Parcelable.Creator<SmsResModel> CREATOR = new Parcelable.Creator<SmsResModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SmsResModel createFromParcel(Parcel source) {
            // A patched result is returned as is; otherwise readModel builds the instance through
            // the Parcel constructor.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 18626, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return (SmsResModel) proxy.result;
            }
            return readModel(source);
        }

        public SmsResModel readModel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 18624, new Class[]{Parcel.class}, SmsResModel.class);
            if (proxy.isSupported) {
                return (SmsResModel) proxy.result;
            }
            return new SmsResModel(source);
        }

        @Override
        public SmsResModel[] newArray(int size) {
            // Without a patch, the array comes from newModelArray, with all slots null.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 18625, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (SmsResModel[]) proxy.result;
            }
            return newModelArray(size);
        }

        public SmsResModel[] newModelArray(int size) {
            return new SmsResModel[size];
        }
    };
}
