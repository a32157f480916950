/*
 * Keeps process-wide static lists of bitmaps and path strings, shared by any code that touches
 * them, and decodes image files at a reduced size.
 */
package com.sytalix.ec.copy.feedback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Bimp {
	public static int max = 0;
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
	public static List<String> drr = new ArrayList<String>();
	public static List<String> del = new ArrayList<String>();
	public static boolean act_bool = true;
	/**
	 * 对制定路径的图片进行大小过滤。
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		// Reads the file twice. The first decode reads only the image bounds, and the second
		// decodes at the smallest power-of-two sample size that brings both sides to 1000 pixels
		// or less. For a 3000×2000 image, i=2 gives 750×500, so inSampleSize becomes 4.
		Bitmap bitmap  =  null;
		
		//查看原始图片的实际大小  -- begin ---
		BitmapFactory.Options options  =  new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(
                path)));
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		//查看原始图片的实际大小  -- end ---
		
		int i = 0;
		while(true){
			if((options.outWidth >> i <= 1000)
					&& (options.outHeight >> i <= 1000)){
				in = new BufferedInputStream(new FileInputStream(new File(
						path)));
				options.inSampleSize = (int) Math.pow(2.0, i);
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeStream(in, null, options);
				in.close();
				break;
			}
			i +=1;
		}
		return bitmap;
	}
}
