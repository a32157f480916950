/*
 * Receives download reports: onNext keeps the latest DownloadInfo and onError logs. Subclasses
 * that update views must post through DownloadUtils.getHandler().
 */
package com.example.appupdate.news.observer;

import android.util.Log;

import com.example.appupdate.news.model.DownloadInfo;

/**
 * 下载进度观察者，DownloadUtils 在下载线程上回调
 */
public abstract class DownLoadObserver {
    protected DownloadInfo downloadInfo;

    public void onNext(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public void onError(Throwable e) {
        Log.e("DownLoadObserver", "download failed", e);
    }

    public abstract void onComplete();
}
