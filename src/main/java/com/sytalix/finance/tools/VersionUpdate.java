/*
 * Downloads an APK and hands it to the system installer. downLoadApk shows a horizontal
 * ProgressDialog, then on a new thread getFileFromServer streams the URL into employ.apk in the
 * app's external downloads folder and updates progress as bytes arrive. After a three-second
 * pause, installApk fires an ACTION_VIEW intent. Any exception dismisses the dialog and shows a
 * "下载失败" message through BaseTool.
 */
package com.sytalix.finance.tools;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VersionUpdate {
    private Context context;
    public Dialog dl;
	String new_version = "";
	public String downUrl;

	public VersionUpdate(Context context) {
		this.context = context;
	}

	public void getNewVersion(final String messageVersion,
			final View.OnClickListener bt1) {
	
	}

	private File getFileFromServer(String path, ProgressDialog pd)
			throws Exception {
		// 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			// 获取到文件的大小
			pd.setMax(conn.getContentLength());
			InputStream is = conn.getInputStream();
			File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
					"employ.apk");
			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len;
			int total = 0;
			while ((len = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				total += len;
				// 获取当前下载量
				pd.setProgress(total);
			}
			fos.close();
			bis.close();
			is.close();
			return file;
		} else {
			// Returns null without downloading when external storage is not mounted.
			return null;
		}
    }
    
    private void installApk(File file) {
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// NEW_TASK lets startActivity run from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 执行的数据类型
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file) : Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
    }

	public void downLoadApk(final String url) {
		final ProgressDialog pd;    //进度条对话框
		pd = new  ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); 
        pd.setMessage("正在下载更新");
        pd.show(); 
		new Thread() {
			@Override
			public void run() {
				try {
				File file = getFileFromServer(url, pd);
				sleep(3000);
				installApk(file);
				pd.dismiss();
				} catch (Exception e) {
						e.printStackTrace();
						pd.dismiss();
						BaseTool.toMSG(context, "下载失败");
					}	
				}
		}.start();
		}

	/**
	 * 将字节数换算为MB（整数）
	 *
	 */
	private int setTwoNum(int num) {
		float f = 0;
		// The integer division runs before the float cast, so the fraction is lost; 5500000 bytes
		// gives 5.
		f = (float) (num / 1024 / 1024);

		return Math.round(f);
	}
}
