/*
 * Adds a title and a description to the download settings. Its Parcel layout is the parent's
 * fields followed by updateTitle, then desc.
 */
package com.example.appupdate.news.dialog.params;

import android.os.Parcel;

/**
 * 更新提示对话框参数：下载参数加标题和更新说明
 */
public class UpdateDialogController extends ProgressDialogController {
    public String updateTitle;
    public String desc;

    public UpdateDialogController() {
    }

    protected UpdateDialogController(Parcel in) {
        // super(in) must run first so the parent's fields are read before the two strings that
        // writeToParcel writes last.
        super(in);
        updateTitle = in.readString();
        desc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(updateTitle);
        dest.writeString(desc);
    }

    /**
     * This CREATOR builds UpdateDialogController, so a parcelled instance comes back as this
     * subclass and not as the parent type.
     */
    public static final Creator<UpdateDialogController> CREATOR = new Creator<UpdateDialogController>() {
        @Override
        public UpdateDialogController createFromParcel(Parcel in) {
            return new UpdateDialogController(in);
        }

        @Override
        public UpdateDialogController[] newArray(int size) {
            return new UpdateDialogController[size];
        }
    };
}
