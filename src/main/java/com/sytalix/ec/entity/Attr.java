/*
 * Holds a name, a value and a checked flag, and carries them through a Parcel. writeToParcel
 * writes name, value, then checked as one byte, and createFromParcel reads them back in that same
 * order. Any field added must be written and read at matching positions.
 */
package com.sytalix.ec.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** 名称/值属性（商品属性、提货方式、卸货方式、运费支付方式）；checked 为默认选中。可放进 Bundle 传给商品详情第二页。 */
public class Attr implements Parcelable {
    private String name;
    private String value;
    private boolean checked;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean getChecked() {
        return checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    public static final Creator<Attr> CREATOR = new Creator<Attr>() {
        @Override
        public Attr createFromParcel(Parcel in) {
            Attr attr = new Attr();
            attr.name = in.readString();
            attr.value = in.readString();
            // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
            attr.checked = in.readByte() != 0;
            return attr;
        }

        @Override
        public Attr[] newArray(int size) {
            return new Attr[size];
        }
    };
}
