/*
 * Settings for the download progress dialog: APK url, version, a force flag and a listener. The
 * Parcel constructor reads exactly what writeToParcel writes, in the same order, after the base
 * class's widthScale.
 */
package com.example.appupdate.news.dialog.params;

import android.os.Parcel;

import com.example.appupdate.news.interf.OnDownloadListener;

/**
 * 下载进度对话框参数
 */
public class ProgressDialogController extends BaseDialogController {
    public String apkUrl;
    public String versionNo;
    public boolean isForceUpdate;
    /**
     * The listener is not written to the Parcel. An instance rebuilt by CREATOR therefore has a
     * null listener, and the caller must set it again.
     */
    public OnDownloadListener listener; // 不随状态保存

    public ProgressDialogController() {
    }

    protected ProgressDialogController(Parcel in) {
        super(in);
        apkUrl = in.readString();
        versionNo = in.readString();
        // The boolean travels as an int, 1 for true and 0 for false, matching the write in
        // writeToParcel.
        isForceUpdate = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(apkUrl);
        dest.writeString(versionNo);
        dest.writeInt(isForceUpdate ? 1 : 0);
    }

    public static final Creator<ProgressDialogController> CREATOR = new Creator<ProgressDialogController>() {
        @Override
        public ProgressDialogController createFromParcel(Parcel in) {
            return new ProgressDialogController(in);
        }

        @Override
        public ProgressDialogController[] newArray(int size) {
            return new ProgressDialogController[size];
        }
    };
}
