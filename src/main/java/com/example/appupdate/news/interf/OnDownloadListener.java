package com.example.appupdate.news.interf;

/**
 * 下载状态监听
 */
public interface OnDownloadListener {
    /** 开始下载 */
    void onStart();

    /** 下载完成，fileLocalPath 为 apk 本地路径 */
    void onLoadSuccess(String fileLocalPath);

    /** 下载失败 */
    void onLoadFailed(String message);

    /** 取消更新 */
    void onCancel();
}
