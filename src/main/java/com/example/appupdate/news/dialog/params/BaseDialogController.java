/*
 * Holds dialog settings that can be parcelled and copied with clone. Subclasses append their own
 * fields after widthScale. So each subclass must call super first, both in its Parcel constructor
 * and in writeToParcel, to keep the read order the same as the write order.
 */
package com.example.appupdate.news.dialog.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 对话框参数
 */
public abstract class BaseDialogController implements Parcelable, Cloneable {
    public float widthScale; // 宽度占屏幕的比例，0 为默认宽度

    public BaseDialogController() {
    }

    protected BaseDialogController(Parcel in) {
        widthScale = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(widthScale);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public BaseDialogController clone() {
        try {
            // Object.clone copies fields shallowly, so reference fields in subclasses, such as a
            // listener, are shared with the copy. The catch can't run because this class
            // implements Cloneable.
            return (BaseDialogController) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
