/*
 * Holds the fields of a real-name response and carries them across an Android Parcel.
 * writeToParcel writes friendly_reminder and then five strings inherited from BaseResModel, and
 * the Parcel constructor reads them back in that same order. CREATOR sends createFromParcel
 * through readModel and newArray through newModelArray. Every method first calls PatchProxy.proxy;
 * when the result reports isSupported, the method returns that result and skips its own body.
 */
package com.calvalio.real.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class RealNameResModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The only field declared here, and the first one written to and read from the Parcel, ahead
     * of the inherited fields.
     */
    public String friendly_reminder;

    @Override
    public int describeContents() {
        // Returns 0 because the flattened form holds only strings and no special objects such as
        // file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // If the proxy reports isSupported, nothing at all is written to the Parcel.
        if (PatchProxy.proxy(new Object[]{parcel, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 17903, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(this.friendly_reminder);
        parcel.writeString(this.code);
        parcel.writeString(this.message);
        parcel.writeString(this.server_message);
        parcel.writeString(this.custom_message);
        parcel.writeString(this.timestamp);
    }

    public RealNameResModel() {
    }

    /**
     * Reads must follow the write order exactly; swapping any two lines shifts values into the
     * wrong fields, so code would receive message and so on.
     */
    public RealNameResModel(Parcel parcel) {
        this.friendly_reminder = parcel.readString();
        this.code = parcel.readString();
        this.message = parcel.readString();
        this.server_message = parcel.readString();
        this.custom_message = parcel.readString();
        this.timestamp = parcel.readString();
    }

    public static final Parcelable.Creator<RealNameResModel> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RealNameResModel[] newModelArray(int size) {
            return new RealNameResModel[size];
        }

        public RealNameResModel readModel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 17904, new Class[]{Parcel.class}, RealNameResModel.class);
            if (proxy.isSupported) {
                return (RealNameResModel) proxy.result;
            }
            // Fallback path: builds the model through the Parcel constructor above.
            return new RealNameResModel(parcel);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 17906, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return readModel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 17905, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            }
            // Fallback path: gives an array of nulls of the requested size.
            return newModelArray(size);
        }
    };
}
