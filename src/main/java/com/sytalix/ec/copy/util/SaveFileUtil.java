/*
 * Writes files while external storage is mounted: raw bytes, hex text decoded to bytes, a bitmap
 * as PNG, or an empty file. Storage root and subdir are joined by plain string concatenation, so
 * subdir needs its own leading separator.
 */
package com.sytalix.ec.copy.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.codec.binary.Hex;

/**
 * 文件的存储
 */
public class SaveFileUtil {

	/**
	 * Returns true only when storage is mounted and all bytes were written. An existing file with
	 * the same name is overwritten.
	 */
	public static boolean saveFileToStorage(String filename, byte[] data,
			String subdir, String extname) {
		String filePath = Environment.getExternalStorageDirectory() + subdir;
		File dirFile = new File(filePath);
		BufferedOutputStream bos = null;
		boolean retResult = false;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {

				if (!dirFile.exists()) {
					dirFile.mkdirs();
				}
				File myCaptureFile = new File(dirFile, filename + extname);
				bos = new BufferedOutputStream(new FileOutputStream(
						myCaptureFile));
				bos.write(data, 0, data.length);
				retResult = true;

			} catch (Exception e) {
				e.printStackTrace();
				retResult = false;
			} finally {
				if (bos != null) {
					try {
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return retResult;
	}

	/**
	 * Hex text with an odd length or a non-hex character throws while decoding and gives false.
	 * The return inside try still runs the finally block, so the stream is closed.
	 */
	public static boolean saveFileToStorage1(String filename, String data,
			String subdir, String extname) {
		String filePath = Environment.getExternalStorageDirectory() + subdir;
		File myCaptureFile = new File(filePath, filename + extname);

		BufferedOutputStream bos = null;
		boolean retResult = false;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				File dirFile = new File(filePath);
				if (!dirFile.exists()) {
					dirFile.mkdirs();
				}
				// 下载内容保存本地，需判断有无，没有才保存
				if (myCaptureFile.exists()) {
					return true;
				}

				byte[] bytes = Hex.decodeHex(data.toCharArray());
				bos = new BufferedOutputStream(new FileOutputStream(
						myCaptureFile));
				bos.write(bytes, 0, bytes.length);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				retResult = false;
			} finally {
				if (bos != null) {
					try {
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return retResult;
	}

	/**
	 * 保存头像到本地
	 */
	public static void saveImages(String subdir, Bitmap bitmap, String filename)
			throws IOException {
		String file = Environment.getExternalStorageDirectory().getPath();
		File img = new File(file + subdir, filename);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// mkdirs creates the whole path, including a directory named after the image. delete
			// then removes that last empty directory, leaving the parent folders for the stream.
			// An existing file at that path is deleted the same way.
			if (!img.exists()) {
				img.mkdirs();
			}
			img.delete();
			try {
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(img));
				// PNG is lossless, so the quality value 90 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, bos);
				bos.flush();
				bos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * 在本地创建空文件
	 */
	public static void saveFileImages(File file) throws IOException {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Uses the same mkdirs-then-delete step so the parent folders exist, then creates an
			// empty file. A FileNotFoundException is logged, not thrown, and nothing happens when
			// storage is unmounted.
			if (!file.exists()) {
				file.mkdirs();
			}
			file.delete();
			try {
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(file));
				bos.flush();
				bos.close();
				System.out.println(",,,,,,,,,,,,,,,,,,,,,,,,");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

}
