/*
 * Carries the result of the anti-addiction payment check, two check-specific strings plus the
 * inherited response fields, so it can be passed through an Android Parcel. writeToParcel flattens
 * the fields in a fixed sequence, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same sequence, so the two must always be changed together.
 */
package com.calvalio.minor_anti_pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * @Description: 防沉迷支付校验返回数据
 */
public class AntiPayResModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both strings are filled from the server reply and may be null, which Parcel's string methods
     * carry through unchanged.
     */
    public String is_adult;
    public String limit_message;

    public AntiPayResModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the patch hook reports the call as handled, the body is skipped and nothing is
        // written to dest.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 16201, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The order here is the format: the two own fields first, then the six inherited ones. A
        // reader off by one position would, for example, read limit_message into code.
        dest.writeString(this.is_adult);
        dest.writeString(this.limit_message);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
        dest.writeString(this.requestId);
    }

    /**
     * Mirrors writeToParcel exactly, with one readString per written field in the same order.
     */
    public AntiPayResModel(Parcel in) {
        this.is_adult = in.readString();
        this.limit_message = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
        this.requestId = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the flattened data holds no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<AntiPayResModel> CREATOR = new Parcelable.Creator<AntiPayResModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public AntiPayResModel createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 16202, new Class[]{Parcel.class}, AntiPayResModel.class);
            if (proxy.isSupported) {
                return (AntiPayResModel) proxy.result;
            }
            // Delegates to the Parcel constructor, so reading follows the write order above.
            return new AntiPayResModel(source);
        }

        @Override
        public AntiPayResModel[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 16203, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (AntiPayResModel[]) proxy.result;
            }
            return new AntiPayResModel[size];
        }
    };
}
