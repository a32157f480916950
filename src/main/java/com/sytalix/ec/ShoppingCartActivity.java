/*
 * Shows four tabs over a ViewPager whose four pages share one layout and one BuyGoodAdapter. Tab
 * state follows the page both ways: tapping a tab calls setColor and moves the pager, and swiping
 * fires onPageSelected, which calls setColor. setColor numbers tabs from 1 while the pager numbers
 * pages from 0, so each path converts between them. No data is requested; the adapter is built
 * from the context alone.
 */
package com.sytalix.ec;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.adapter.BuyGoodAdapter;
import com.sytalix.ec.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener {
	ListView list_one,list_two,list_three,list_four;
	/**
	 * One adapter instance is set on all four lists, so every page shows the same rows.
	 */
	BuyGoodAdapter l_adapter;
	View one,two,three,four;
	List<View> mListViews;
	ViewPager vPager;
	MyPagerAdapter adapter ;
	
	TextView qb,dqd,dfh,yfh;
	ImageView qb_im,dqd_im,dfh_im,yfh_im;
	RelativeLayout qb_ry,dqd_ry,dfh_ry,yfh_ry;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_cart);
		findView();
	}

	private void findView() {
		findTabView();
		vPager = (ViewPager) findViewById(R.id.vPager);
		mListViews = new ArrayList<View>();
		// Each page is inflated separately from the same layout, so each has its own ListView with
		// id list. Those lists are found inside each page view, because the id repeats across the
		// pages.
		one = LayoutInflater.from(this).inflate(R.layout.shopping_cart_item, null);
		mListViews.add(one);
		two = LayoutInflater.from(this).inflate(R.layout.shopping_cart_item, null);
		mListViews.add(two);
		three = LayoutInflater.from(this).inflate(R.layout.shopping_cart_item, null);
		mListViews.add(three);
		four = LayoutInflater.from(this).inflate(R.layout.shopping_cart_item, null);
		mListViews.add(four);
		// Pages are added in tab order: index 0 is qb, 1 is dqd, 2 is dfh and 3 is yfh.
		adapter = new MyPagerAdapter(mListViews);
		vPager.setAdapter(adapter);
		list_one = (ListView) one.findViewById(R.id.list);
		list_two = (ListView) two.findViewById(R.id.list);
		list_three = (ListView) three.findViewById(R.id.list);
		list_four = (ListView) four.findViewById(R.id.list);
		l_adapter = new BuyGoodAdapter(this);
		list_one.setAdapter(l_adapter);
		list_two.setAdapter(l_adapter);
		list_three.setAdapter(l_adapter);
		list_four.setAdapter(l_adapter);
		
		vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Converts the 0-based page to the 1-based tab number; for example, page 2 calls
				// setColor(3), which highlights dfh.
				setColor(position+1);			
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
	}
	private void findTabView(){
		qb = (TextView) findViewById(R.id.qb);
		dqd = (TextView) findViewById(R.id.dqd);
		dfh = (TextView) findViewById(R.id.dfh);
		yfh = (TextView) findViewById(R.id.yfh);
		
		qb_im = (ImageView) findViewById(R.id.qb_im);
		dqd_im = (ImageView) findViewById(R.id.dqd_im);
		dfh_im = (ImageView) findViewById(R.id.dfh_im);
		yfh_im = (ImageView) findViewById(R.id.yfh_im);
		qb_ry = (RelativeLayout) findViewById(R.id.qb_ry);
		dqd_ry = (RelativeLayout) findViewById(R.id.dqd_ry);
		dfh_ry = (RelativeLayout) findViewById(R.id.dfh_ry);
		yfh_ry = (RelativeLayout) findViewById(R.id.yfh_ry);
		qb_ry.setOnClickListener(this);
		dqd_ry.setOnClickListener(this);
		dfh_ry.setOnClickListener(this);
		yfh_ry.setOnClickListener(this);
	}
	/**
	 * Shows only the chosen tab's marker image and gives its text the highlight colour, while the
	 * other three get grey text. Any value other than 1 to 4 changes nothing.
	 */
	private void setColor(int position) {
		switch (position) {
		case 1:
			qb_im.setVisibility(View.VISIBLE);
			dqd_im.setVisibility(View.GONE);
			dfh_im.setVisibility(View.GONE);
			yfh_im.setVisibility(View.GONE);
			qb.setTextColor(Color.rgb(225, 62, 63));
			dqd.setTextColor(Color.rgb(102, 102, 102));
			dfh.setTextColor(Color.rgb(102, 102, 102));
			yfh.setTextColor(Color.rgb(102, 102, 102));
			break;
		case 2:
			qb_im.setVisibility(View.GONE);
			dqd_im.setVisibility(View.VISIBLE);
			dfh_im.setVisibility(View.GONE);
			yfh_im.setVisibility(View.GONE);
			qb.setTextColor(Color.rgb(102, 102, 102));
			dqd.setTextColor(Color.rgb(225, 62, 63));
			dfh.setTextColor(Color.rgb(102, 102, 102));
			yfh.setTextColor(Color.rgb(102, 102, 102));
			break;
		case 3:
			qb_im.setVisibility(View.GONE);
			dqd_im.setVisibility(View.GONE);
			dfh_im.setVisibility(View.VISIBLE);
			yfh_im.setVisibility(View.GONE);
			qb.setTextColor(Color.rgb(102, 102, 102));
			dqd.setTextColor(Color.rgb(102, 102, 102));
			dfh.setTextColor(Color.rgb(225, 62, 63));
			yfh.setTextColor(Color.rgb(102, 102, 102));
			break;
		case 4:
			qb_im.setVisibility(View.GONE);
			dqd_im.setVisibility(View.GONE);
			dfh_im.setVisibility(View.GONE);
			yfh_im.setVisibility(View.VISIBLE);
			qb.setTextColor(Color.rgb(102, 102, 102));
			dqd.setTextColor(Color.rgb(102, 102, 102));
			dfh.setTextColor(Color.rgb(102, 102, 102));
			yfh.setTextColor(Color.rgb(225, 62, 63));
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// A tap sets the highlight directly and then moves the pager. If the page changes,
		// onPageSelected calls setColor again with the same number, which leaves the same state.
		int id = v.getId();
		if (id == qb_ry.getId()) {
			setColor(1);
			vPager.setCurrentItem(0);
		} 
		if (id == dqd_ry.getId()) {
			setColor(2);
			vPager.setCurrentItem(1);
		} 
		if (id == dfh_ry.getId()) {
			setColor(3);
			vPager.setCurrentItem(2);
		} 
		if (id == yfh_ry.getId()) {
			setColor(4);
			vPager.setCurrentItem(3);

		} 
	}
}
