/*
 * Writes files under the external storage root and does nothing unless storage is mounted. Two
 * methods write either raw bytes or hex text decoded to bytes into path plus file name and
 * extension, creating missing folders and reporting success as a boolean; the hex variant leaves
 * an existing file untouched. Two more methods replace a file path with a PNG of a bitmap or with
 * an empty file, letting IOException escape.
 */
package com.app.hs.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.codec.binary.Hex;

public class SaveFileUtil {
	
	/**
	 * @param fileName
	 *            文件名
	 * @param content
	 *            写入流
	 * @param path
	 *            写入路劲
	 * @param extName
	 *            文件扩展名
	 * @return boolean
	 */
	public static boolean saveFileToStorage(String fileName, byte[] content,
			String path, String extName) {
		BufferedOutputStream bos = null;
		// The path is appended as plain text, so it needs a leading separator: "/docs" gives the
		// storage root followed by /docs.
		String filePath = Environment.getExternalStorageDirectory() + path;
		File file = new File(filePath);
		boolean flag = false;
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {// 判断sd卡是否存在
			try {
				// A null content array or an unwritable location throws inside the try and leaves
				// the result false.
				File fp = new File(file, fileName + extName);
				if (!file.exists()) {
					file.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(fp);
				bos = new BufferedOutputStream(fos);
				bos.write(content, 0, content.length);
				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (bos != null)
					try {
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
		}
		return flag;
	}

	/**
	 * @param fileName
	 *            文件名
	 * @param content
	 *            十六进制字符串内容
	 * @param path
	 *            写入路劲
	 * @param extName
	 *            文件扩展名
	 * @return boolean
	 */

	public static boolean saveFileToStorage1(String fileName, String content,
			String path, String extName) {
		BufferedOutputStream bos = null;
		String filePath = Environment.getExternalStorageDirectory() + path;
		File file = new File(filePath,fileName + extName);
		boolean flag = false;
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {// 判断sd卡是否存在
			try {
				File f = new File(filePath);
				if (!f.exists()) {
					f.mkdirs();
				}
				// An already present file counts as success and is not overwritten, so the hex
				// content is not even decoded.
				if (file.exists()) {
					return true;
				}
				// Odd-length or non-hex input throws here and is caught, returning false before
				// any file is created.
				byte[] data = Hex.decodeHex(content.toCharArray());
				FileOutputStream fos = new FileOutputStream(file);
				bos = new BufferedOutputStream(fos);
				bos.write(data, 0, data.length);
				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (bos != null)
					try {
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
		}
		return flag;
	}

	public static void saveImages(String ph, Bitmap bm, String str)
			throws IOException {
		String path = Environment.getExternalStorageDirectory().getPath();
		File file = new File(path + ph, str);
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			// mkdirs creates the target itself as a folder along with its parents; delete then
			// removes that empty folder so the stream below can create a file at the same path.
			if (!file.exists()) {
				file.mkdirs();
			}
			file.delete();
			try {
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(file));
				try {
					// PNG is lossless, so the quality value 90 has no effect.
					bm.compress(Bitmap.CompressFormat.PNG, 90, bos);
					bos.flush();
				} finally {
					bos.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public static void saveFileImages(File file) throws IOException {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			if (!file.exists()) {
				file.mkdirs();
			}
			file.delete();
			try {
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(file));
				// Nothing is written, so the file is left empty.
				bos.flush();
				bos.close();
				System.out.println(",,,,,,,,,,,,,,,,,,,,,,,,");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
}
