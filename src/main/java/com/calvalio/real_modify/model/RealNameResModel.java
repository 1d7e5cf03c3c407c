/*
 * Carries the server's reply to a real-name request, a reminder text plus the status strings
 * inherited from BaseResModel (code, message, server_message, custom_message, timestamp), and lets
 * it cross Android component boundaries as a Parcel. writeToParcel and the Parcel constructor
 * handle the same six strings in the same order, because Parcel data is positional. CREATOR
 * rebuilds instances through that constructor.
 */
package com.calvalio.real_modify.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class RealNameResModel extends BaseResModel implements Parcelable {
    /**
     * Hook consulted by PatchProxy.proxy in every method below; when the proxy reports
     * isSupported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String friendly_reminder;

    public RealNameResModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 17963, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The write order must mirror the Parcel constructor exactly; swapping two writes would
        // silently put each value into the other's field on the reading side.
        dest.writeString(this.friendly_reminder);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel delegates to fromParcel, which calls the Parcel constructor; newArray
     * delegates to typedArray, so both paths yield properly typed objects.
     */
    public static final Parcelable.Creator<RealNameResModel> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RealNameResModel fromParcel(Parcel parcel) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 17964, new Class[]{Parcel.class}, RealNameResModel.class);
            return patchProxyResult.isSupported ? (RealNameResModel) patchProxyResult.result : new RealNameResModel(parcel);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 17966, new Class[]{Parcel.class}, Object.class);
            return patchProxyResult.isSupported ? patchProxyResult.result : fromParcel(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 17965, new Class[]{Integer.TYPE}, Object[].class);
            return patchProxyResult.isSupported ? (Object[]) patchProxyResult.result : typedArray(i);
        }

        public RealNameResModel[] typedArray(int i) {
            return new RealNameResModel[i];
        }
    };

    /**
     * Reads in the order writeToParcel wrote, starting with friendly_reminder and ending with
     * timestamp.
     */
    public RealNameResModel(Parcel parcel) {
        this.friendly_reminder = parcel.readString();
        this.code = parcel.readString();
        this.message = parcel.readString();
        this.server_message = parcel.readString();
        this.custom_message = parcel.readString();
        this.timestamp = parcel.readString();
    }
}
