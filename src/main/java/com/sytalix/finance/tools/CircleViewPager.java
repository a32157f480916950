/*
 * Drives a banner carousel. initView stores the URLs and the dot container and adds one 16×16 dot
 * per URL. It installs a PagerAdapter that creates an ImageView per page and loads its URL, and it
 * recolours the dots on every page change. startBannerScrollThread advances one page per call and
 * wraps to the first; the caller sets the timing. It relies on the URLs saved by initView and does
 * nothing before initView has run.
 */
package com.sytalix.finance.tools;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytalix.finance.R;

import java.util.List;

/**
 * 轮播图：图片地址装入viewPager，llDotGroup里每张一个圆点，startBannerScrollThread每次翻一页
 */
public class CircleViewPager {
	/**
	 * Kept so startBannerScrollThread knows the page count for wrapping.
	 */
	private List<String> urls;
	/**
	 * Kept so setDot can recolour dots after initView returns.
	 */
	private LinearLayout llDotGroup;

	public void initView(final Activity activity, ViewPager viewPager, LinearLayout llDotGroup, final List<String> urls) {
		this.urls = urls;
		this.llDotGroup = llDotGroup;
		// Clears dots from any earlier call, so the dot count always matches the new list.
		llDotGroup.removeAllViews();
		for (int i = 0; i < urls.size(); i++) {
			View dot = new View(activity);
			// Sizes and margins are raw pixels, not dp.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(16, 16);
			lp.leftMargin = 8;
			llDotGroup.addView(dot, lp);
		}
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView im = new ImageView(activity);
				im.setScaleType(ImageView.ScaleType.FIT_XY);
				// Each page loads its own URL with options built from R.drawable.banner.
				ImageLoader.getInstance().displayImage(urls.get(position), im, ImageLoaderTool.setImageOptions(R.drawable.banner));
				container.addView(im);
				return im;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Pages are rebuilt on demand; removed views are not reused.
				container.removeView((View) object);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setDot(position);
			}
		});
		// onPageSelected does not fire for the starting page, so the first dot is highlighted
		// here.
		setDot(0);
	}

	private void setDot(int position) {
		// Each call makes a fresh oval per dot: white for position, gray for the rest.
		for (int i = 0; i < llDotGroup.getChildCount(); i++) {
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			d.setColor(i == position ? Color.WHITE : Color.GRAY);
			llDotGroup.getChildAt(i).setBackground(d);
		}
	}

	/**
	 * 翻到下一页，最后一页后回到第一页
	 */
	public void startBannerScrollThread(ViewPager viewPager) {
		if (urls != null && urls.size() > 0) {
			// With 3 URLs, page 2 goes to (2 + 1) % 3 = 0; an unset or empty list does nothing,
			// which avoids a modulo by zero.
			viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.size());
		}
	}
}
