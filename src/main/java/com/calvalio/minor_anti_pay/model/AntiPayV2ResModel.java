/*
 * Holds the second version of the payment restriction answer: whether payment is allowed, the
 * limit kind, and whether to show a pop-up and with what message. These sit on top of a generic
 * pay response whose data field is typed as this same class. It is made parcelable by writing the
 * fields in a fixed sequence in writeToParcel and reading them back in that sequence in the Parcel
 * constructor, which CREATOR calls.
 */
package com.calvalio.minor_anti_pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResPayModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * @Description: 防沉迷返回数据v2
 */
public class AntiPayV2ResModel extends BaseResPayModel<AntiPayV2ResModel> implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean can_pay;
    public String limit_type;
    public String pop_msg;
    public boolean show_pop;

    public AntiPayV2ResModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 16205, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each boolean goes out as one byte, 1 for true and 0 for false. The constructor turns any
        // nonzero byte back into true.
        dest.writeByte(this.can_pay ? (byte) 1 : (byte) 0);
        dest.writeString(this.limit_type);
        dest.writeString(this.pop_msg);
        dest.writeByte(this.show_pop ? (byte) 1 : (byte) 0);
        dest.writeString(this.trace_id);
        // The nested data object is written as a Parcelable with the same flags, so its class name
        // and fields are embedded at this point in the stream. A null data is accepted by
        // writeParcelable.
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    public AntiPayV2ResModel(Parcel in) {
        this.can_pay = in.readByte() != 0;
        this.limit_type = in.readString();
        this.pop_msg = in.readString();
        this.show_pop = in.readByte() != 0;
        this.trace_id = in.readString();
        // This class's class loader is passed so the nested object's class can be found when it is
        // rebuilt. Its position after trace_id must match the write side.
        this.data = in.readParcelable(AntiPayV2ResModel.class.getClassLoader());
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AntiPayV2ResModel> CREATOR = new Parcelable.Creator<AntiPayV2ResModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public AntiPayV2ResModel createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 16206, new Class[]{Parcel.class}, AntiPayV2ResModel.class);
            if (proxy.isSupported) {
                return (AntiPayV2ResModel) proxy.result;
            }
            return new AntiPayV2ResModel(source);
        }

        @Override
        public AntiPayV2ResModel[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 16207, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (AntiPayV2ResModel[]) proxy.result;
            }
            // Returns an array of the requested size whose slots are all null.
            return new AntiPayV2ResModel[size];
        }
    };
}
