/*
 * Shows a list of images in a full-screen pager with a "current/total" counter and a top bar that
 * slides away or back on each image tap. Subclasses fill photos and current, then call
 * updatePercent and bindData. The pager adapter builds one ImagePreview per page on demand, and
 * page changes keep current and the counter in step.
 */
package com.prinerio.yjimageselector.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerio.yjimageselector.entity.ImageEntity;
import com.prinerio.yjimageselector.utils.AnimationUtil;

import java.util.List;

import pl.droidsonroids.gif.R;

public class BasePreviewActivity extends Activity implements
								ViewPager.OnPageChangeListener, View.OnClickListener{
	private ViewPager mViewPager;
	private TextView tvPercent;
	private LinearLayout layoutTop;
	protected List<ImageEntity> photos;
	protected int current;
	/**
	 * True while the top bar is slid up; each image tap flips it.
	 */
	protected boolean isUp;
	private ImageView iv_back_app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			setTranslucentStatus(true);
		}

		// Must come before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_photopreview);
		setBGColor();
		layoutTop = (LinearLayout)findViewById(R.id.rlayout_top_app);
		iv_back_app = (ImageView)findViewById(R.id.iv_back_app);
		tvPercent = (TextView)findViewById(R.id.tv_percent_app);

		mViewPager = (ViewPager)findViewById(R.id.vp_base_app);

		iv_back_app.setOnClickListener(this);
		mViewPager.setOnPageChangeListener(this);
		overridePendingTransition(R.anim.activity_alpha_action_in, 0);
	}
	
	/**
	 * Expects photos and current to be set first: the adapter reads photos for its count, and
	 * setCurrentItem jumps to current.
	 */
	protected void bindData() {
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setCurrentItem(current);
	}
	
	
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.iv_back_app){
			finish();
		}
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}
	
	@Override
	public void onPageSelected(int position) {
		current = position;
		updatePercent();
	}
	
	protected void updatePercent() {
		// Shows a one-based index, e.g. current 2 with 10 photos gives "3/10"; photos must not be
		// null here.
		tvPercent.setText((current + 1) + "/" + photos.size());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}


	private PagerAdapter mPagerAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			// Reports no pages until a subclass supplies photos.
			return photos == null? 0: photos.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			// Each page view is itself the key returned to the pager, which is why
			// isViewFromObject compares by identity and destroyItem removes the object directly.
			ImagePreview imagePreview = new ImagePreview(getApplicationContext());
			((ViewPager) container).addView(imagePreview);
			imagePreview.loadImage(photos.get(position));
			// ImagePreview forwards only taps on its inner image to this listener.
			imagePreview.setOnClickListener(photoItemClickListener);
			return imagePreview;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	};
	//点击图片
	private View.OnClickListener photoItemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// fillAfter keeps the bar where the animation ends, so the next tap must play the
			// opposite animation, chosen by isUp.
			if (!isUp) {
				new AnimationUtil(getApplicationContext(), R.anim.translate_up)
						.setInterpolator(new LinearInterpolator())
						.setFillAfter(true).startAnimation(layoutTop);
				isUp = true;
			} else {
				new AnimationUtil(getApplicationContext(), R.anim.translate_down_current)
						.setInterpolator(new LinearInterpolator())
						.setFillAfter(true).startAnimation(layoutTop);
				isUp = false;
			}
		}
	};
	//设置背景色
	public void setBGColor(){
		RelativeLayout rlayout_bg = (RelativeLayout)findViewById(R.id.rlayout_bg);
		// An absent or empty bg_color keeps the layout's own background; any other value must be a
		// format Color.parseColor accepts.
		String color = getIntent().getExtras().getString("bg_color");
		if(color != null && !color.equals(""))
			rlayout_bg.setBackgroundColor(Color.parseColor(color));
	}
	   
	/**
	 * 设置状态栏背景状态
	 */
	public void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// Sets or clears only the translucent-status bit and leaves the other window flags
			// unchanged.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
}
