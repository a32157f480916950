/*
 * Drives the avatar flow over Activity results. localPhoto or takePhoto starts a picker or the
 * camera; the page then passes the image Uri to startPhotoZoom; setImageToView keeps the cropped
 * bitmap in the shared static field; saveBitmapFile() writes that bitmap out as a PNG. Static
 * state is shared by every caller, so only the latest photo and crop are kept.
 */
package com.sytalix.finance.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.sytalix.finance.base.G;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 选图、拍照、裁剪；裁剪后的图留在bitmap，saveBitmapFile存成文件上传
 */
public class ImageTools {
	/**
	 * Set only by takePhoto, so it is meaningful only after a TAKE_PHOTO result. The page passes
	 * it to startPhotoZoom, because the camera writes to this file and returns no data.
	 */
	public static Uri tempUri;
	/**
	 * Holds the last crop that setImageToView received; saveBitmapFile() reads it.
	 */
	static Bitmap bitmap;

	/**
	 * 相册
	 */
	public static void localPhoto(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, G.LOCAL_PHOTO);
	}

	/**
	 * 拍照，照片存到tempUri
	 */
	public static void takePhoto(Activity activity) {
		// The same file name is reused, so each new photo overwrites the last.
		tempUri = Uri.fromFile(new File(activity.getExternalCacheDir(), "finance_photo.jpg"));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
		activity.startActivityForResult(intent, G.TAKE_PHOTO);
	}

	/**
	 * 裁剪成正方形，结果带data返回
	 */
	public static void startPhotoZoom(Activity activity, Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// return-data asks for the 300x300 result inside the Intent extras under "data", which is
		// where setImageToView reads it.
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, G.CRIP_PHOTO);
	}

	public static void setImageToView(Intent data, ImageView imageView) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			bitmap = extras.getParcelable("data");
			imageView.setImageBitmap(bitmap);
		}
	}

	public static File saveBitmapFile() {
		return saveBitmapFile(bitmap);
	}

	public static File saveBitmapFile(Bitmap bm) {
		// Each save overwrites the same temp file. If bm is null or writing throws, the trace is
		// printed and the File is still returned.
		File file = new File(System.getProperty("java.io.tmpdir"), "finance_upload.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}
}
