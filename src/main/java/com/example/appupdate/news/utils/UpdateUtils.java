/*
 * Helpers for the downloaded APK: where it is stored, whether a usable copy already exists, and
 * starting the system installer for it.
 */
package com.example.appupdate.news.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 更新工具：apk 保存目录、已下载 apk 检查、安装
 */
public class UpdateUtils {

    /** apk 保存目录（应用私有的外部下载目录），以分隔符结尾 */
    public static String getApkSaveDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) { // 无外部存储
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        dir.mkdirs();
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    /** 该路径已有下载完整、尚未安装的 apk */
    public static boolean getUnInstallApkInfo(Context context, String filePath) {
        // True only when the path is a regular file that PackageManager can parse as a package;
        // getPackageArchiveInfo returns null for a file it cannot parse.
        return new File(filePath).isFile()
                && context.getPackageManager().getPackageArchiveInfo(filePath, 0) != null;
    }

    /** 调起系统安装界面 */
    public static void installApk(Context context, String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
