/*
 * Implements every OnDownloadListener callback as a no-op, so a subclass overrides only the events
 * it needs.
 */
package com.example.appupdate.news.interf;

/**
 * OnDownloadListener 的空实现，按需重写
 */
public abstract class SimpleDownloadListener implements OnDownloadListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onLoadSuccess(String fileLocalPath) {
    }

    @Override
    public void onLoadFailed(String message) {
    }

    @Override
    public void onCancel() {
    }
}
