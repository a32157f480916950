/*
 * Downsamples an image file using BitmapFactory's two-pass decode. The first pass reads only the
 * size, computeInitialSampleSize picks inSampleSize from a 480 minimum side and a 384000 pixel
 * cap, and the second pass decodes. zipImage then overwrites the same file as JPEG at quality 90.
 * getZipImage decodes the same way but recycles the result and returns nothing usable.
 */
package com.sytalix.ec.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
//inSampleSize 只能是2次幂，比如2,4,8,16等等，其他的就算设置了也会有算法自动转成小于inSampleSize的离2次幂最近的数，所以如果想更精细化的控制图
//片的压缩效果，就需要配合matrix来进行压缩。
public class ImageZip {

	/**
	 * 按比例压缩图片，并以JPEG格式写回原文件 此方法直接压缩，不会将图片scale到手机屏幕大小
	 * @param filePath 图片路径
	 */
	public static void zipImage(String filePath) {

		BitmapFactory.Options options = new BitmapFactory.Options();

		//当inJustDecodeBounds为true时它将只返回图片大小信息而不是图片本身。这样可以避免Bitmap对内存的消耗。
		options.inJustDecodeBounds = true;

		//这个filePath是指图片路径
		BitmapFactory.decodeFile(filePath, options);

		// Example for a 4000x3000 image: 12000000/384000 = 31.25, whose square root ceils to 6.
		// The side bound is min(8, 6) = 6, so the result is 6. For 1000x800 the bounds are 2 and
		// min(2, 1) = 1, so the lower bound 2 wins.
		options.inSampleSize = computeInitialSampleSize(options, 480, 480 * 800);

		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		
		// If the file cannot be decoded, the method returns before opening the file, so the
		// original stays untouched.
		if (bitmap == null) {
			return;
		}
		FileOutputStream fOut = null;
		try {
			// Opening an output stream on the same path replaces the original content with the
			// compressed JPEG.
			fOut = new FileOutputStream(filePath);
			//fOut用于访问文件的输出流
			//quality 表示将图像压缩成JPEG格式输出的图像质量，值在0-100内
			//格式有JPEG,PNG,WEBP,PNG表示无损，JPEG,WEBP表示有损
			//bitmap.compress（格式，压缩质量，一个流）
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
			fOut.flush();
			fOut.close();

			//recycle:
			//调用该函数手动回收Bitmap所占用的像素数据，一个调用了该函数的Bitmap，就不能再被绘制了。
			//之后再调用System.gc()请求回收内存
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Runs whether or not writing failed, so the pixel memory is always released here.
		bitmap.recycle();
		System.gc();
	}

	/**
	 * 按比例解码图片后立即回收，始终返回null
	 * 此方法直接压缩，不会将图片scale到手机屏幕大小
	 *
	 * @param filePath 图片路径
	 * @return 始终为null
	 */
	public static Bitmap getZipImage(String filePath) {

		// Same two-pass decode as zipImage, but nothing is written and the decoded bitmap is
		// recycled at once.
		BitmapFactory.Options options = new BitmapFactory.Options();
		//当inJustDecodeBounds为true时，它将只返回图片大小信息而不是图片本身。这样可以避免Bitmap对内存的消耗。
		options.inJustDecodeBounds = true;

		//这个filePath是指图片路径
		BitmapFactory.decodeFile(filePath, options);

		options.inSampleSize = computeInitialSampleSize(options, 480, 480 * 800);

		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

		bitmap.recycle();
		System.gc();
		return null;
	}

	/**
	 * 计算出所需要压缩的大小
	 *
	 * @param options   原图参数
	 * @param minSideLength  最小边长
	 * @param maxNumOfPixels  最大像素
	 * @return
	 */
	//side:边界
	//pixels:像素
	public int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {

		//调用 computeInitialSampleSize方法
		int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

		// Rounds the estimate from computeInitialSampleSize. An estimate of 3 doubles to 4, and 5
		// goes 1, 2, 4, 8 and returns 8.
		int roundedSize;
		//roundedSize就是本函数inSampleSize的结果

		//如果初始值不大于8，则通过移位取不小于它的最小2次幂
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				//左移1位 相当于roundedSize*2
				roundedSize <<= 1;
			}
			return roundedSize;
		} else {
			//否则向上取8的倍数
			//如果初始值是9，则在这返回16；如果初始值为20，则在这返回24
			return (initialSize + 7) / 8 * 8;
		}
	}

	/**
	 * A value of -1 in either argument switches that limit off. The lower bound keeps the pixel
	 * count under the cap, and the upper bound keeps both sides at or above the minimum.
	 */
	public static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {

		// Kept as doubles so the divisions below are not truncated to integers. A failed size read
		// gives 0 for both, which makes both bounds 0 and the result 0.
		final double w = options.outWidth;
		final double h = options.outHeight;

		//返回指定宽高的像素数与最大像素数之比的平方根值（向上取整）
		final int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels)); // 根据options来判断最小值是多少

		//假设有张图片用直接decode到bitmap的话，其占得内存数为w*h个像素点，
		//如果设定其支持的最大的像素点为maxNumOfPixels个，则首先需要计算其最小需要缩放k多少倍，
		//得到k后，就能把w*h个像素点的图片缩放至wh/(k*k)个像素点

		// 根据传入的参数来判定最大值是多少，如果minSideLength的值是-1的话，就取128，否则按最小边长计算
		final int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

		//如果下限比上限大，则不能根据上限值来确定缩放大小（因为这时按上限decode有可能会导致
		//内存超过设定值）。否则可以用上限来确定缩放大小

		//下限比上限大，则返回所估计大小的下限
		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}
		// Example: with both limits at -1, the bounds are 1 and 128, so 1 is returned. With only
		// the side limit off, the pixel bound decides.
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}
}
