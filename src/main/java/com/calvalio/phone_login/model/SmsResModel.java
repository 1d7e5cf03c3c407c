/*
 * Carries the result of an SMS request as a Parcelable so it can be passed between Android
 * components. writeToParcel writes captcha_key followed by five string fields inherited from
 * BaseResModel, and the Parcel constructor reads them back in the same order. CREATOR rebuilds
 * instances through that constructor and builds typed arrays. Each overridable method first calls
 * PatchProxy; when the returned result reports isSupported, that result is used and the normal
 * body is skipped.
 */
package com.calvalio.phone_login.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class SmsResModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SmsResModel() {
    }

    /**
     * This is the only field added to the inherited ones. It is null after the no-arg constructor,
     * and it can be null after unparceling because writeString accepts null.
     */
    public String captcha_key;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 16560, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // These six writes must keep the same order and count as the reads in SmsResModel(Parcel).
        // Adding a field means changing both places, or every later field is read into the wrong
        // slot.
        dest.writeString(this.captcha_key);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written is a file descriptor.
        return 0;
    }

    public SmsResModel(Parcel in) {
        this.captcha_key = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    public static final Parcelable.Creator<SmsResModel> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SmsResModel createModel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 16561, new Class[]{Parcel.class}, SmsResModel.class);
            if (proxy.isSupported) {
                return (SmsResModel) proxy.result;
            }
            return new SmsResModel(source);
        }

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 16563, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // createFromParcel and newArray are the framework entry points. They delegate to the
            // typed createModel and createArray helpers.
            return createModel(source);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 16562, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            }
            return createArray(size);
        }

        public SmsResModel[] createArray(int size) {
            return new SmsResModel[size];
        }
    };
}
