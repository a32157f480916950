/*
 * Downloads one file at a time with OkHttp into the APK save directory and reports to a
 * DownLoadObserver. download cancels any earlier call, streams the body to disk sending progress
 * through onNext, then calls onComplete. A failed connection or a non-200 response arrives as an
 * onNext report with status 0 or the HTTP code, while read errors go to onError. Observer calls
 * run on OkHttp's worker thread, and getHandler gives a main-looper Handler for UI work.
 */
package com.example.appupdate.news.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.appupdate.news.model.DownloadInfo;
import com.example.appupdate.news.observer.DownLoadObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * apk 下载：把 url 下载到 UpdateUtils.getApkSaveDir 下，进度回调给 DownLoadObserver（下载线程上）
 */
public class DownloadUtils {
    /**
     * One shared instance, built with the application context so it never holds an Activity.
     */
    private static DownloadUtils instance;
    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The call in flight; each download replaces it and cancel clears it.
     */
    private Call call;

    private DownloadUtils(Context context) {
        this.context = context;
    }

    public static synchronized DownloadUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadUtils(context.getApplicationContext());
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    public void download(String url, String fileName, final DownLoadObserver observer) {
        // Cancelling first keeps only one download writing at a time. The cancelled call's failure
        // is then dropped by the isCanceled checks below.
        cancel();
        final File file = new File(UpdateUtils.getApkSaveDir(context), fileName);
        call = client.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) { // 未连上服务器
                    observer.onNext(new DownloadInfo(0, 0, 0, e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (response.code() != 200) {
                        observer.onNext(new DownloadInfo(response.code(), 0, 0, response.message()));
                        return;
                    }
                    // contentLength is -1 when the server sends no length; the total > 0 test
                    // below treats that as unknown.
                    long total = body.contentLength();
                    long current = 0;
                    InputStream in = body.byteStream();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            current += len;
                            // With a known length, each chunk sends a report. For example, with
                            // total 1000000, two full 8192-byte reads report current 16384. read
                            // may return fewer bytes than the buffer holds, so current adds len.
                            if (total > 0) {
                                observer.onNext(new DownloadInfo(200, total, current, null));
                            }
                        }
                    }
                    if (total <= 0) { // 长度未知，读完才知道
                        // Total is set equal to current, so this single report shows the download
                        // as full.
                        observer.onNext(new DownloadInfo(200, current, current, null));
                    }
                    // The output stream is already closed by its try block, so the file is
                    // complete when the observer sees onComplete.
                    observer.onComplete();
                } catch (IOException e) {
                    // Cancelling mid-read makes the stream throw. That case is dropped, so a
                    // cancelled download reports nothing.
                    if (!call.isCanceled()) {
                        observer.onError(e);
                    }
                }
            }
        });
    }

    /** 取消当前下载 */
    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
