/*
 * Immutable snapshot of one download report. Status 0 means the server was never reached. Any
 * other status except 200 carries the HTTP code and message, and a 200 report carries the total
 * and downloaded byte counts.
 */
package com.example.appupdate.news.model;

/**
 * 下载进度信息
 */
public class DownloadInfo {
    private int status;         // http 状态码，未连上为 0
    private long total;         // 文件总长度
    private long currentLength; // 已下载长度
    private String message;     // 失败信息

    public DownloadInfo(int status, long total, long currentLength, String message) {
        this.status = status;
        this.total = total;
        this.currentLength = currentLength;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public long getTotal() {
        return total;
    }

    public long getCurrentLength() {
        return currentLength;
    }

    public String getMessage() {
        return message;
    }
}
