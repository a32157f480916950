/*
 * Decodes a hex string into image bytes and then into a Bitmap, returning null if either step
 * fails.
 */
package com.app.hs.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.apache.commons.codec.binary.Hex;

public class BitMapUtil {
	// 十六进制字符串转换为Bitmap
		public static Bitmap genBitmap(String fileStream) {
			byte[] bytes = null;
			Bitmap bitmap = null;
			try {
				bytes = Hex.decodeHex(fileStream.toCharArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A bad hex string leaves bytes null, so image decoding is skipped.
			if (bytes != null)
				try {
					bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				} catch (Exception e) {
					e.printStackTrace();
				}
			return bitmap;
		}
}
