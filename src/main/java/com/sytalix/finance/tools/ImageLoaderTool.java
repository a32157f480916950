/*
 * Builds Universal Image Loader display options that use one drawable for loading, empty and
 * failed images, and cache loaded images in memory and on disk.
 */
package com.sytalix.finance.tools;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * UIL显示参数
 */
public class ImageLoaderTool {

	/**
	 * @param res 加载中、地址为空、失败时显示的图
	 */
	public static DisplayImageOptions setImageOptions(int res) {
		// RGB_565 stores two bytes per pixel instead of four, but it drops transparency.
		return new DisplayImageOptions.Builder().showImageOnLoading(res).showImageForEmptyUri(res)
				.showImageOnFail(res).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
}
