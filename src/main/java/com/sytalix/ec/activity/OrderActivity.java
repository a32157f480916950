/*
 * Hosts the order list screen: a ViewPager with five OrderFragment pages, each built with a
 * different order-state code, under a row of five OrderStateView tabs. Tapping a tab moves the
 * pager, and every page change, whether by tap or swipe, goes through setText. setText highlights
 * one tab and records that page's state code in mCurret. The filter dialog posts an
 * OrderChooseEvent tagged with mCurret over EventBus, so only the fragment with the same state
 * reloads. The three type buttons instead send a broadcast that every live fragment receives, and
 * each of those fragments reloads with that type.
 */
package com.sytalix.ec.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.adapter.FragmentPagerAdapter;
import com.sytalix.ec.dialog.ChooseOrderDialog;
import com.sytalix.ec.event.OrderChooseEvent;
import com.sytalix.ec.utils.Utils;
import com.sytalix.ec.utils.WaterIconUtils;
import com.sytalix.ec.view.OrderStateView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class OrderActivity extends FragmentActivity implements
		View.OnClickListener {
	
	private ImageView chooseView; //筛选
	
	private RelativeLayout mBack;
	public ViewPager mPager;//页卡内容 
    private ArrayList<Fragment> mFragmentList;
    private TextView mQuanbuText;
    private TextView mZenrarenText;
    private TextView mGongchangText;
    
    
    private TextView mTitleText;
    private LinearLayout mTypeLayout; //红石公厂切换view
    private View mOutsideView;
    /**
     * Tab title colours, resolved once in onCreate; setText gives red to the selected tab and
     * black to the other four.
     */
    int black ;
    int red ;

	private OrderStateView mQuanbuLayout;
	private OrderStateView mDaifahuoLayout;//已确认
	private OrderStateView mYifahuoLayout;
	private OrderStateView mHuidanLayout;
	private OrderStateView mDaohuoLayout;
	/**
	 * Start page, read from the "select" extra with a default of 0; it indexes mFragmentList, so
	 * valid values are 0 to 4.
	 */
	private int selectItme = 0;
	/**
	 * State code of the selected page, sent with filter events; it starts empty, which matches
	 * page 0's fragment, and setText keeps it in step with the pager.
	 */
	private String mCurret = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means FragmentActivity restores no saved
        // fragments, so the pager always starts with the fragments built below.
        super.onCreate(null);
        setContentView(R.layout.activity_my_order);
        WaterIconUtils.getInstance().show(this, Utils.getWaterMarkText(this));
        selectItme = getIntent().getIntExtra("select", 0);
        black = ContextCompat.getColor(this, R.color.theme_black);
        red = ContextCompat.getColor(this, R.color.theme_red);
        mPager = (ViewPager)findViewById(R.id.viewpager);
        mQuanbuLayout = (OrderStateView)findViewById(R.id.quanbu_layout);
        mDaifahuoLayout = (OrderStateView)findViewById(R.id.daifahuo_layout);
        mYifahuoLayout= (OrderStateView)findViewById(R.id.yifahuo_layout);
        mHuidanLayout= (OrderStateView)findViewById(R.id.huidan_layout);
        mDaohuoLayout = (OrderStateView)findViewById(R.id.daohuo_layout);
        
        mBack = (RelativeLayout)findViewById(R.id.back_layout);
        mQuanbuText = (TextView)findViewById(R.id.quanbu_text);
        mZenrarenText = (TextView)findViewById(R.id.zenraren_text);
        mGongchangText = (TextView)findViewById(R.id.gongchang_text);
        mTitleText = (TextView)findViewById(R.id.title_text);
        mTypeLayout = (LinearLayout)findViewById(R.id.type_layout);
        mOutsideView = (View)findViewById(R.id.outside_view);
        chooseView = (ImageView)findViewById(R.id.iv_choose);
        // Page 0 is highlighted here directly because setText only runs on a page change or a tab
        // tap.
        mQuanbuLayout.setTitle("全部");
        mQuanbuLayout.showLine(true);
        mQuanbuLayout.setTitleColor(red);
        mDaifahuoLayout.setTitle("已确认");
        mYifahuoLayout.setTitle("已发货");
        mDaohuoLayout.setTitle("到货确认");
        SharedPreferences config = getSharedPreferences("config_hssn",
                Context.MODE_PRIVATE);
        config.getString("edit_state", "");
        mFragmentList = new ArrayList<Fragment>();
        // Each fragment gets the state code it sends as order_state; the empty code is the
        // all-orders page.
        OrderFragment Fragment0 = new OrderFragment("");
        OrderFragment Fragment1 = new OrderFragment("1");
        OrderFragment Fragment3 = new OrderFragment("7");
        OrderFragment Fragment4 = new OrderFragment("8");

        {
            // These titles replace the one set on mYifahuoLayout above, so tab 2 finally reads 待发货
            // and tab 3 reads 已发货, matching state codes 6 and 7 of the fragments on pages 2 and 3.
            mHuidanLayout.setTitle("已发货");
            mYifahuoLayout.setTitle("待发货");
        }
        OrderFragment Fragment2 = new OrderFragment("6");

        // List order fixes page order and must match the tab indexes given to TextListener and the
        // codes in setText: pages 0 to 4 hold states "", 1, 6, 7 and 8.
        mFragmentList.add(Fragment0);
        mFragmentList.add(Fragment1);
        mFragmentList.add(Fragment2);
        mFragmentList.add(Fragment3);
        mFragmentList.add(Fragment4);
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), mFragmentList));
        // With five pages, a limit of 4 keeps every fragment alive once created, so each stays
        // registered for broadcasts and filter events while off screen.
        mPager.setOffscreenPageLimit(4);
        
        mPager.addOnPageChangeListener(new MyOnPageChangeListener());

        // Each tab's index is the page it selects.
        mQuanbuLayout.setOnClickListener(new TextListener(0));
        mDaifahuoLayout.setOnClickListener(new TextListener(1)); 
        mYifahuoLayout.setOnClickListener(new TextListener(2));
        mHuidanLayout.setOnClickListener(new TextListener(3));
        mDaohuoLayout.setOnClickListener(new TextListener(4));

        // The page-change listener is already attached, so a start page other than 0 reaches
        // onPageSelected and updates the tabs and mCurret; with 0 nothing changes and the defaults
        // set above stay.
        mPager.setCurrentItem(selectItme);
        
    	mQuanbuText.setOnClickListener(this);
    	mZenrarenText.setOnClickListener(this);
    	mGongchangText.setOnClickListener(this);
    	
    	
    	mBack.setOnClickListener(new View.OnClickListener()
    	{

			@Override
			public void onClick(View v) {
				finish();
			}
    		
    	});
    	mOutsideView.setOnClickListener(this);
    	// Returning true consumes every touch on the type panel, so taps on its background are not
    	// passed on to views underneath it.
    	mTypeLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
    	
    	// A new dialog is built on every tap of the filter icon and can be dismissed with back or
    	// by touching outside it.
    	chooseView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog's result is wrapped with mCurret as it stands when commit runs, i.e.
				// the page on screen then; OrderFragment.chooseOrder ignores events whose state
				// differs from its own.
				ChooseOrderDialog chooseOrderDialog = new ChooseOrderDialog(OrderActivity.this, R.style.order_full_dialog, new ChooseOrderDialog.CallBack() {
					@Override
					public void commit(int currentSelect, String num, String startTime, String endTime) {
						//选择订单后，传递给这个状态的fragment
						OrderChooseEvent orderChooseEvent = new OrderChooseEvent(mCurret, currentSelect, num, startTime, endTime);
						EventBus.getDefault().post(orderChooseEvent);
					}
				});
				chooseOrderDialog.setCancelable(true);
				chooseOrderDialog.setCanceledOnTouchOutside(true);
				chooseOrderDialog.show();
			}
		});
    }

	@Override
	public void onClick(View v) {
		// The title toggles the type panel and a tap outside hides it. Each of the three type
		// buttons broadcasts its action, marks itself red with white text, greys the other two and
		// hides the panel.
		switch (v.getId()) {
		case R.id.title_text:
			
			if ( mTypeLayout.getVisibility() == View.VISIBLE)
				mTypeLayout.setVisibility(View.GONE);
			else
				mTypeLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.outside_view:
			
			mTypeLayout.setVisibility(View.GONE);
			break;
		case R.id.quanbu_text:
		{
			// Every OrderFragment with a created view receives this action, clears its list and
			// reloads page 1 with no shipsystemname filter.
			Intent intent = new Intent();  
            intent.setAction("action.order_quanbu");  
            sendBroadcast(intent);  
			
			mQuanbuText.setBackgroundResource(R.drawable.shape_rectangle_200_red);
			mZenrarenText.setBackgroundResource(R.drawable.shape_rectangle_200_line_gray);
			mGongchangText.setBackgroundResource(R.drawable.shape_rectangle_200_line_gray);
			
			mQuanbuText.setTextColor(ContextCompat.getColor(this,R.color.white));
			mZenrarenText.setTextColor(ContextCompat.getColor(this,R.color.theme_gray));
			mGongchangText.setTextColor(ContextCompat.getColor(this,R.color.theme_gray));
			
			mTypeLayout.setVisibility(View.GONE);
		}
			break;
			
		case R.id.zenraren_text:
		{
			// Received by every live OrderFragment, which switches to type 1 and reloads from page
			// 1.
			Intent intent = new Intent();  
            intent.setAction("action.order_zenraren");  
            sendBroadcast(intent);  
			
			mQuanbuText.setBackgroundResource(R.drawable.shape_rectangle_200_line_gray);
			mZenrarenText.setBackgroundResource(R.drawable.shape_rectangle_200_red);
			mGongchangText.setBackgroundResource(R.drawable.shape_rectangle_200_line_gray);
			
			mQuanbuText.setTextColor(ContextCompat.getColor(this,R.color.theme_gray));
			mZenrarenText.setTextColor(ContextCompat.getColor(this,R.color.white));
			mGongchangText.setTextColor(ContextCompat.getColor(this,R.color.theme_gray));
			mTypeLayout.setVisibility(View.GONE);
		}
			break;
		case R.id.gongchang_text:
		{
			// Received by every live OrderFragment, which switches to type 2 and reloads from page
			// 1.
			Intent intent = new Intent();  
            intent.setAction("action.order_gongchang");  
            sendBroadcast(intent);  
			
			mQuanbuText.setBackgroundResource(R.drawable.shape_rectangle_200_line_gray);
			mZenrarenText.setBackgroundResource(R.drawable.shape_rectangle_200_line_gray);
			mGongchangText.setBackgroundResource(R.drawable.shape_rectangle_200_red);
			
			mQuanbuText.setTextColor(ContextCompat.getColor(this,R.color.theme_gray));
			mZenrarenText.setTextColor(ContextCompat.getColor(this,R.color.theme_gray));
			mGongchangText.setTextColor(ContextCompat.getColor(this,R.color.white));
			mTypeLayout.setVisibility(View.GONE);
		}
			break;
			
		default:
			break;
		}
		
	}

	/**
     * 头标点击监听 
     */
    public  class TextListener implements View.OnClickListener
	{
		/**
		 * Fixed tab index given at construction; a tap moves the pager to it and then updates the
		 * tabs.
		 */
		private int index = 0;
		public TextListener(int i){
			index = i;
		}
		/**
		 * setCurrentItem also fires onPageSelected when the page actually changes, so setText can
		 * run twice for one tap; both calls set the same state.
		 */
		@Override
		public void onClick(View v) {
			if (null != mPager) {
				mPager.setCurrentItem(index);
				setText(index);
			}
		}
	};


	/**
	 * Makes the tab at position the only one with an underline and a red title, and sets mCurret
	 * to that page's state code; positions outside 0 to 4 change nothing.
	 */
	public void setText(int position) {
		SharedPreferences config = getSharedPreferences("config_hssn",
				Context.MODE_PRIVATE);
		config.getString("edit_state", "");

		switch (position) {
			case 0:

				mQuanbuLayout.showLine(true);
				mQuanbuLayout.setTitleColor(red);
				mDaifahuoLayout.showLine(false);
				mDaifahuoLayout.setTitleColor(black);
				mYifahuoLayout.showLine(false);
				mYifahuoLayout.setTitleColor(black);
				mHuidanLayout.showLine(false);
				mHuidanLayout.setTitleColor(black);
				mDaohuoLayout.showLine(false);
				mDaohuoLayout.setTitleColor(black);
				mCurret = "";
				break;
			case 1:
				mQuanbuLayout.showLine(false);
				mQuanbuLayout.setTitleColor(black);
				mDaifahuoLayout.showLine(true);
				mDaifahuoLayout.setTitleColor(red);
				mYifahuoLayout.showLine(false);
				mYifahuoLayout.setTitleColor(black);
				mHuidanLayout.showLine(false);
				mHuidanLayout.setTitleColor(black);
				mDaohuoLayout.showLine(false);
				mDaohuoLayout.setTitleColor(black);
				mCurret = "1";
				break;
			case 2:

				mQuanbuLayout.showLine(false);
				mQuanbuLayout.setTitleColor(black);
				mDaifahuoLayout.showLine(false);
				mDaifahuoLayout.setTitleColor(black);
				mYifahuoLayout.showLine(true);
				mYifahuoLayout.setTitleColor(red);
				mHuidanLayout.showLine(false);
				mHuidanLayout.setTitleColor(black);
				mDaohuoLayout.showLine(false);
				mDaohuoLayout.setTitleColor(black);
				mCurret = "6";
				break;

			case 3: {
				mQuanbuLayout.showLine(false);
				mQuanbuLayout.setTitleColor(black);
				mDaifahuoLayout.showLine(false);
				mDaifahuoLayout.setTitleColor(black);
				mYifahuoLayout.showLine(false);
				mYifahuoLayout.setTitleColor(black);
				mHuidanLayout.showLine(true);
				mHuidanLayout.setTitleColor(red);
				mDaohuoLayout.showLine(false);
				mDaohuoLayout.setTitleColor(black);
				mCurret = "7";
			}
			break;
			case 4:

				mQuanbuLayout.showLine(false);
				mQuanbuLayout.setTitleColor(black);
				mDaifahuoLayout.showLine(false);
				mDaifahuoLayout.setTitleColor(black);
				mYifahuoLayout.showLine(false);
				mYifahuoLayout.setTitleColor(black);
				mHuidanLayout.showLine(false);
				mHuidanLayout.setTitleColor(black);
				mDaohuoLayout.showLine(true);
				mDaohuoLayout.setTitleColor(red);
				mCurret = "8";
				break;
			default:
				break;
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Runs for swipes and for setCurrentItem calls, keeping the tabs and mCurret in step with
         * the page shown.
         */
        @Override
        public void onPageSelected(int position) {
			setText(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    }

}
