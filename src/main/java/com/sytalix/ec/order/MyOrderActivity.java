/*
 * Lists orders in four tabs: all orders, then order_state "0", "6" and "7". Each tab is a
 * ViewPager page inflated from one shared layout, with its own pull-to-refresh view, list, empty
 * label, back-to-top button, row list and adapter. The field select (0–3) names the current tab
 * and picks its filter, page counter and last-page flag. Tab taps, swipes, searches, resume and
 * pull gestures all go through sendHttp, which passes select as the request type. onSuccess and
 * onFailure then use that type to choose which tab's views, rows and counters to update.
 */
package com.sytalix.ec.order;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.MyPagerAdapter;
import com.sytalix.ec.adapter.OrderAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.MyApplication;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.PullToRefreshView;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.axis.utils.StringUtils;
import org.json.JSONArray;

/**
 * 订单列表
 */
public class MyOrderActivity extends BaseActivity implements
		View.OnClickListener,MyHttp.HttpResult,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Tab labels. setColor gives the selected one the highlight colour and greys the rest.
	 */
	TextView qb,dqd,dfh,yfh;
	/**
	 * Indicator images under the tabs. setColor leaves only the selected tab's image visible.
	 */
	ImageView qb_im,dqd_im,dfh_im,yfh_im;
	/**
	 * Tap areas for the four tabs. im_ry is the back area, visible only when left is true.
	 */
	RelativeLayout qb_ry,dqd_ry,dfh_ry,yfh_ry,im_ry;
	boolean f_dqd=true,f_dfh=true,f_yfh=true;
	/**
	 * Per-page empty labels, shown in place of the list when a response has no rows.
	 */
	private TextView tv_null1,tv_null2,tv_null3,tv_null4;
	private int orderType=0;
	private ListView list_one,list_two,list_three,list_four;
	/**
	 * Current tab index, 0 to 3, set by setColor from the pager position. Refresh, search and
	 * back-to-top all act on this index, not on the view that fired.
	 */
	private int select=0;
	private OrderAdapter adapter_all,adapter_dqd,adapter_dfh,adapter_yfh;
	private View one,two,three,four;
	private ImageView im_back_top_1,im_back_top_2,im_back_top_3,im_back_top_4;
	/**
	 * One row list per tab. Each map is one order keyed by the server's field names. A page 1
	 * response clears the list, later pages append to it, and the same list object is handed to
	 * its adapter every time.
	 */
	private List<Map<String,String>>data_all,data_dqd,data_dfh,data_yfh;
	private TextView tv,right_txt;
	private EditText search_ed;
	/**
	 * Shared by all four tabs, so a keyword searched on one tab also filters the other tabs when
	 * they load.
	 */
	private String key="";// 搜索关键字
	private ViewPager vPager;
	/**
	 * Page views in pager order. Index 0 is the all-orders tab, matching select 0.
	 */
	private List<View> mListViews;
	private MyPagerAdapter adapter;
	private PullToRefreshView ptrv_payment_1,ptrv_payment_2,ptrv_payment_3,ptrv_payment_4;
	/**
	 * Set by the first back press and cleared by the handler three seconds later. A second press
	 * while it is set ends the process.
	 */
	private boolean isExit = false;
	/**
	 * Read from the launch bundle. When true, back works normally and the back area is shown;
	 * otherwise the double-press exit applies.
	 */
	private boolean left=false;
	private MyApplication app;
	/**
	 * Without left, the first press shows a toast and posts message 1 after 3000 ms. A second
	 * press before that message arrives calls System.exit(0), which ends the whole process rather
	 * than just this screen.
	 */
	@Override
	public void onBackPressed(){
		if(left){
			super.onBackPressed();
		}else{
			if (!isExit) {
				isExit = true;
				ToastTools.showShort(context, "再次返回，退出应用");
				handler.sendEmptyMessageDelayed(1, 3000);
			} else {
				System.exit(0);
			}

		}
	}
	/**
	 * Any message resets isExit, closing the double-press window; the message's what value is
	 * never checked.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			isExit = false;
		}
	};
	/**
	 * left is read from the inherited bundle before findView, because findTabView uses it to show
	 * or hide the back area. Users whose role is not "2" get a notice toast, but the screen is
	 * still built.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		if(bundle!=null){
			left=bundle.getBoolean("left");
		}
		app=(MyApplication)getApplication();
		app.addActivity(this);
		findView();
		if(!UserBean.role.equals("2")){
			ToastTools.showShort(context, "正在开发中。。。");
		}
	}
	/**
	 * With role "2", every tab's counter returns to page 1, but only the current tab reloads. The
	 * other tabs reload when next selected, because setColor also asks for page 1.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(UserBean.role.equals("2")){
			page_num_=1;
			page_num_0=1;
			page_num_6=1;
			page_num_7=1;
			switch (select) {
			case 0:
				sendHttp(select,"",key,page_num_);
				break;
			case 1:
				sendHttp(select,"0",key,page_num_0);
				break;
			case 2:
				sendHttp(select,"6",key,page_num_6);
				break;
			case 3:
				sendHttp(select,"7",key,page_num_7);
				break;
			default:
				break;
			}
		}

	}
	/**
	 * Builds all four pages from one layout, so their children share ids. Each pull view calls
	 * back into this activity. onPageSelected turns the 0-based pager position into setColor's
	 * 1-based case.
	 */
	private void findView() {
		findTabView();
		vPager = (ViewPager) findViewById(R.id.vPager);
		data_all=new ArrayList<Map<String,String>>();
		data_dqd=new ArrayList<Map<String,String>>();
		data_dfh=new ArrayList<Map<String,String>>();
		data_yfh=new ArrayList<Map<String,String>>();
		mListViews = new ArrayList<View>();
		one=LayoutInflater.from(this).inflate(R.layout.shopping_cart_item, null);
		two=LayoutInflater.from(this).inflate(R.layout.shopping_cart_item, null);
		three=LayoutInflater.from(this).inflate(R.layout.shopping_cart_item, null);
		four=LayoutInflater.from(this).inflate(R.layout.shopping_cart_item, null);
		mListViews.add(one);
		mListViews.add(two);
		mListViews.add(three);
		mListViews.add(four);
		adapter = new MyPagerAdapter(mListViews);
		vPager.setAdapter(adapter);
		ptrv_payment_1=(PullToRefreshView)one.findViewById(R.id.ptrv_payment);
		ptrv_payment_1.setOnHeaderRefreshListener(this);
		ptrv_payment_1.setOnFooterRefreshListener(this);
		ptrv_payment_1.setLastUpdated(new Date().toLocaleString());
		
		ptrv_payment_2=(PullToRefreshView)two.findViewById(R.id.ptrv_payment);
		ptrv_payment_2.setOnHeaderRefreshListener(this);
		ptrv_payment_2.setOnFooterRefreshListener(this);
		ptrv_payment_2.setLastUpdated(new Date().toLocaleString());
		
		ptrv_payment_3=(PullToRefreshView)three.findViewById(R.id.ptrv_payment);
		ptrv_payment_3.setOnHeaderRefreshListener(this);
		ptrv_payment_3.setOnFooterRefreshListener(this);
		ptrv_payment_3.setLastUpdated(new Date().toLocaleString());
		
		ptrv_payment_4=(PullToRefreshView)four.findViewById(R.id.ptrv_payment);
		ptrv_payment_4.setOnHeaderRefreshListener(this);
		ptrv_payment_4.setOnFooterRefreshListener(this);
		ptrv_payment_4.setLastUpdated(new Date().toLocaleString());
		list_one=(ListView)one.findViewById(R.id.list);
		list_two=(ListView)two.findViewById(R.id.list);
		list_three=(ListView)three.findViewById(R.id.list);
		list_four=(ListView)four.findViewById(R.id.list);
		tv_null1=(TextView)one.findViewById(R.id.tv_null);
		tv_null2=(TextView)two.findViewById(R.id.tv_null);
		tv_null3=(TextView)three.findViewById(R.id.tv_null);
		tv_null4=(TextView)four.findViewById(R.id.tv_null);
		im_back_top_1=(ImageView)one.findViewById(R.id.im_back_top);
		im_back_top_2=(ImageView)two.findViewById(R.id.im_back_top);
		im_back_top_3=(ImageView)three.findViewById(R.id.im_back_top);
		im_back_top_4=(ImageView)four.findViewById(R.id.im_back_top);
		adapter_all=new OrderAdapter(this);
		adapter_dqd=new OrderAdapter(this);
		adapter_dfh=new OrderAdapter(this);
		adapter_yfh=new OrderAdapter(this);
		list_one.setAdapter(adapter_all);
		list_two.setAdapter(adapter_dqd);
		list_three.setAdapter(adapter_dfh);
		list_four.setAdapter(adapter_yfh);
		// All four buttons come from the same layout and share one id. So onClick's check against
		// im_back_top_1 also matches a tap on any of the others.
		im_back_top_1.setOnClickListener(this);
		im_back_top_2.setOnClickListener(this);
		im_back_top_3.setOnClickListener(this);
		im_back_top_4.setOnClickListener(this);
		vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setColor(position+1);
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	/**
	 * Uses left, so it must run after onCreate has read the bundle.
	 */
	private void findTabView() {
		tv=(TextView)findViewById(R.id.tv);
		right_txt=(TextView)findViewById(R.id.right_txt);
		search_ed=(EditText)findViewById(R.id.search_ed);
		qb=(TextView)findViewById(R.id.qb);
		dqd=(TextView)findViewById(R.id.dqd);
		dfh=(TextView)findViewById(R.id.dfh);
		yfh=(TextView)findViewById(R.id.yfh);
		qb_im=(ImageView)findViewById(R.id.qb_im);
		dqd_im=(ImageView)findViewById(R.id.dqd_im);
		dfh_im=(ImageView)findViewById(R.id.dfh_im);
		yfh_im=(ImageView)findViewById(R.id.yfh_im);


		im_ry=(RelativeLayout)findViewById(R.id.im_ry);
		qb_ry=(RelativeLayout)findViewById(R.id.qb_ry);
		dqd_ry=(RelativeLayout)findViewById(R.id.dqd_ry);
		dfh_ry=(RelativeLayout)findViewById(R.id.dfh_ry);
		yfh_ry=(RelativeLayout)findViewById(R.id.yfh_ry);
		
		// INVISIBLE hides the back area while keeping its space in the layout.
		if(left){
			im_ry.setVisibility(View.VISIBLE);
		}else{
			im_ry.setVisibility(View.INVISIBLE);
		}
		qb_ry.setOnClickListener(this);
		dqd_ry.setOnClickListener(this);
		dfh_ry.setOnClickListener(this);
		yfh_ry.setOnClickListener(this);
		im_ry.setOnClickListener(this);
		right_txt.setOnClickListener(this);
		search_ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Reacts to the keyboard's send action or an Enter key event. Unlike the search
				// button in onClick, this path accepts an empty keyword and reloads the current
				// tab unfiltered.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

					// The current tab's counter goes back to 1, so onSuccess replaces its rows
					// instead of appending.
					key=v.getText().toString().trim();
					switch (select) {
					case 0:
						page_num_=1;
						sendHttp(select,"",key,page_num_);
						break;
					case 1:
						page_num_0=1;
						sendHttp(select,"0",key,page_num_0);
						break;
					case 2:
						page_num_6=1;
						sendHttp(select,"6",key,page_num_6);
						break;
					case 3:
						page_num_7=1;
						sendHttp(select,"7",key,page_num_7);
						break;

					default:
						break;
					}

					// Both branches return false, so the event is never consumed and default
					// handling continues.
					return false;
				}
				return false;

			}
		});


	}
	/**
	 * Takes a 1-based tab number; any value outside 1 to 4 does nothing. Shows only the chosen
	 * tab's indicator and colours its label rgb(225,62,63), the others rgb(102,102,102). Sets
	 * select to s-1 and requests page 1 of that tab with the shared keyword. Every swipe or tab
	 * tap therefore reloads that tab from its first page.
	 */
	private void setColor(int s){
		switch (s) {
		case 1:
			qb_im.setVisibility(View.VISIBLE);
			dqd_im.setVisibility(View.GONE);
			dfh_im.setVisibility(View.GONE);
			yfh_im.setVisibility(View.GONE);
			qb.setTextColor(Color.rgb(225, 62, 63));
			dqd.setTextColor(Color.rgb(102, 102, 102));
			dfh.setTextColor(Color.rgb(102, 102, 102));
			yfh.setTextColor(Color.rgb(102, 102, 102));
			select=0;
			page_num_=1;
			sendHttp(0,"",key,page_num_);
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
			select=1;
			page_num_0=1;
			sendHttp(1,"0",key,page_num_0);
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
			select=2;
			page_num_6=1;
			sendHttp(2,"6",key,page_num_6);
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
			select=3;
			page_num_7=1;
			sendHttp(3,"7",key,page_num_7);
			break;
		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		int id=v.getId();
		// Tab taps only move the pager. The data load happens in onPageSelected through setColor.
		if(id==qb_ry.getId()){
			vPager.setCurrentItem(0);
		}
		if(id==dqd_ry.getId()){
			vPager.setCurrentItem(1);
		}
		if(id==dfh_ry.getId()){
			vPager.setCurrentItem(2);
		}
		if(id==yfh_ry.getId()){
			vPager.setCurrentItem(3);
		}
		if(id==im_ry.getId()){
			finish();
		}
		// The search button rejects an empty keyword with a toast. Otherwise it stays on the
		// current tab and restarts it at page 1.
		if(id==right_txt.getId()){
			key=search_ed.getText().toString().trim();
			if(StringUtils.isEmpty(key)){
				ToastTools.showShort(context, "请输入关键字");
			}else{
				switch (select) {
				case 0:
					page_num_=1;
					sendHttp(select,"",key,page_num_);
					break;
				case 1:
					page_num_0=1;
					sendHttp(select,"0",key,page_num_0);
					break;
				case 2:
					page_num_6=1;
					sendHttp(select,"6",key,page_num_6);
					break;
				case 3:
					page_num_7=1;
					sendHttp(select,"7",key,page_num_7);
					break;
				default:
					break;
				}
			}
			// Returns early so the back-to-top check below is skipped.
			return;
		}
		// Scrolls the list of the current tab, which is chosen by select rather than by the page
		// the button sits on.
		if(id==im_back_top_1.getId()){

			switch (select) {
			case 0:
				list_one.setSelection(0);
				break;
			case 1:
				list_two.setSelection(0);
				break;
			case 2:
				list_three.setSelection(0);
				break;
			case 3:
				list_four.setSelection(0);
				break;

			default:
				break;
			}
		}
	}
	/**
	 * Next page to request for each tab; the suffix is the order_state sent, bare for all orders.
	 * onFooterRefresh increments before sending, and onFailure steps back.
	 */
	private int page_num_=1;
	private int page_num_0=1;
	private int page_num_6=1;
	private int page_num_7=1;
	/**
	 * Last-page flags from each tab's latest response; "1" stops onFooterRefresh from requesting
	 * more. They start at "0" so the first pull-up is allowed.
	 */
	private String is_last_page_="0";
	private String is_last_page_0="0";
	private String is_last_page_6="0";
	private String is_last_page_7="0";
	/**
	 * Fills the inherited params map and passes it to setHttp with type. onSuccess and onFailure
	 * receive the same type back. These four keys are overwritten on every call, so they always
	 * hold the latest request's values.
	 */
	private void sendHttp(int type,String order_state,String keyword,int page_num){
		params.put("token", UserBean.token);
		params.put("order_state", order_state);
		params.put("keyword", keyword);
		params.put("page_num", page_num);
		setHttp(pd, type, G.address+G.b2bOrderList, params, this);
	}
	@Override
	public void onFailure(int type, String result) {
		// On failure the dialog and the pull view are closed and a pull-up's page counter is
		// stepped back; last-page flags and list contents keep their state.
		pd.cancel();
		// Page 1 means the request came from a tab switch, resume, search or pull-down, so the
		// header is closed. Any other page came from a pull-up, so the footer is closed.
		switch (type) {
		case 0:
			if(page_num_==1){
				ptrv_payment_1.onHeaderRefreshComplete("更新于:"+new Date().toLocaleString());
			}else{
				ptrv_payment_1.onFooterRefreshComplete();
				// For example, a pull-up moved page_num_ from 2 to 3 and failed. It drops back to
				// 2, so the next pull-up asks for page 3 again.
				page_num_--;
			}
			break;
		case 1:
			if(page_num_0==1){
				ptrv_payment_2.onHeaderRefreshComplete("更新于:"+new Date().toLocaleString());
			}else{
				ptrv_payment_2.onFooterRefreshComplete();
				page_num_0--;
			}
			break;
		case 2:
			if(page_num_6==1){
				ptrv_payment_3.onHeaderRefreshComplete("更新于:"+new Date().toLocaleString());
			}else{
				ptrv_payment_3.onFooterRefreshComplete();
				page_num_6--;
			}
			break;
		case 3:
			if(page_num_7==1){
				ptrv_payment_4.onHeaderRefreshComplete("更新于:"+new Date().toLocaleString());
			}else{
				ptrv_payment_4.onFooterRefreshComplete();
				page_num_7--;
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onSuccess(int type, String result) {
		// Logs the raw response body before any parsing.
		pd.cancel();
		Log.d("数据",result);
		// type equals the select value at request time, so a late reply still updates the tab that
		// asked, even after the user has switched tabs.
		if(type==0){
			String code=JsonUtil.getJsontoString(result, "flag");
			String msg=JsonUtil.getJsontoString(result, "msg");
			// Rows are read only when resultCode accepts flag and msg. Otherwise neither the pull
			// view nor the list is touched.
			if(JsonUtil.resultCode(this, code, msg)){
				JSONArray array=JsonUtil.getJsontoJsontoArray(result, "rsObj", "order_list");
				// The last-page flag is stored before the row count is checked, so an empty page
				// still updates it.
				is_last_page_=JsonUtil.getJsontoJsontoString(result, "rsObj", "is_last_page");
				// On page 1 the old rows are cleared before the new ones are appended; later pages
				// only close the footer and keep existing rows.
				if(page_num_==1){
					ptrv_payment_1.onHeaderRefreshComplete("更新于:"+new Date().toLocaleString());
					data_all.clear();
				}else{
					ptrv_payment_1.onFooterRefreshComplete();
				}
				int lenght=array.length();
				// With zero rows, the empty label replaces the list and the method returns. The
				// back-to-top button and the adapter are not updated in that case.
				if(lenght==0){
					tv_null1.setVisibility(View.VISIBLE);
					list_one.setVisibility(View.GONE);
					return;
				}else{
					list_one.setVisibility(View.VISIBLE);
					tv_null1.setVisibility(View.GONE);
				}
				// Back-to-top appears from the third page on. For example, after two successful
				// pull-ups page_num_ is 3.
				if(page_num_>=3){
					im_back_top_1.setVisibility(View.VISIBLE);
				}else{
					im_back_top_1.setVisibility(View.GONE);
				}
				
				// Builds one map per order from the same field names on every tab, with values
				// read as strings.
				for (int i = 0; i < lenght; i++) {
					Map<String,String>map=new HashMap<String, String>();
					map.put("create_time", JsonUtil.getJsonArraytoString(array, i, "create_time"));
					map.put("buynum", JsonUtil.getJsonArraytoString(array, i, "buynum"));
					map.put("pay_mode", JsonUtil.getJsonArraytoString(array, i, "pay_mode"));
					map.put("unit", JsonUtil.getJsonArraytoString(array, i, "unit"));
					map.put("price", JsonUtil.getJsonArraytoString(array, i, "price"));
					map.put("order_state", JsonUtil.getJsonArraytoString(array, i, "order_state"));
					map.put("sign_status", JsonUtil.getJsonArraytoString(array, i, "sign_status"));
					map.put("name", JsonUtil.getJsonArraytoString(array, i, "name"));
					map.put("car_no", JsonUtil.getJsonArraytoString(array, i, "car_no"));
					map.put("money", JsonUtil.getJsonArraytoString(array, i, "money"));
					map.put("pid", JsonUtil.getJsonArraytoString(array, i, "pid"));
					map.put("pic_url", JsonUtil.getJsonArraytoString(array, i, "pic_url"));
					map.put("pay_state", JsonUtil.getJsonArraytoString(array, i, "pay_state"));
					map.put("osn", JsonUtil.getJsonArraytoString(array, i, "osn"));
					map.put("qx_upload_receipt", JsonUtil.getJsonArraytoString(array, i, "qx_upload_receipt"));
					// Rows on the all-orders tab also carry "msg" and "pro_state" keys, which the
					// other three tabs do not set.
					map.put("msg", JsonUtil.getJsonArraytoString(array, i, "msg"));
					map.put("pro_state", JsonUtil.getJsonArraytoString(array, i, "qx_upload_receipt"));
					data_all.add(map);
				}
				// The same list reference is set again, and notifyDataSetChanged makes the list
				// redraw with the appended rows.
				adapter_all.setList(data_all);
				adapter_all.notifyDataSetChanged();
			}
		}
		// Same steps as type 0 for the order_state "0" tab, using data_dqd, page_num_0 and the
		// second page's views.
		if(type==1){
			String code=JsonUtil.getJsontoString(result, "flag");
			String msg=JsonUtil.getJsontoString(result, "msg");
			if(JsonUtil.resultCode(this, code, msg)){
				JSONArray array=JsonUtil.getJsontoJsontoArray(result, "rsObj", "order_list");
				is_last_page_0=JsonUtil.getJsontoJsontoString(result, "rsObj", "is_last_page");
				if(page_num_0==1){
					ptrv_payment_2.onHeaderRefreshComplete("更新于:"+new Date().toLocaleString());
					data_dqd.clear();
				}else{
					ptrv_payment_2.onFooterRefreshComplete();
				}
				int lenght=array.length();
				if(lenght>0){
					list_two.setVisibility(View.VISIBLE);
					tv_null2.setVisibility(View.GONE);
				}else{
					tv_null2.setVisibility(View.VISIBLE);
					list_two.setVisibility(View.GONE);
					return;
				}
				if(page_num_0>=3){
					im_back_top_2.setVisibility(View.VISIBLE);
				}else{
					im_back_top_2.setVisibility(View.GONE);
				}
				for (int i = 0; i < lenght; i++) {
					Map<String,String>map=new HashMap<String, String>();
					map.put("create_time", JsonUtil.getJsonArraytoString(array, i, "create_time"));
					map.put("buynum", JsonUtil.getJsonArraytoString(array, i, "buynum"));
					map.put("pay_mode", JsonUtil.getJsonArraytoString(array, i, "pay_mode"));
					map.put("unit", JsonUtil.getJsonArraytoString(array, i, "unit"));
					map.put("price", JsonUtil.getJsonArraytoString(array, i, "price"));
					map.put("order_state", JsonUtil.getJsonArraytoString(array, i, "order_state"));
					map.put("sign_status", JsonUtil.getJsonArraytoString(array, i, "sign_status"));
					map.put("name", JsonUtil.getJsonArraytoString(array, i, "name"));
					map.put("car_no", JsonUtil.getJsonArraytoString(array, i, "car_no"));
					map.put("money", JsonUtil.getJsonArraytoString(array, i, "money"));
					map.put("pid", JsonUtil.getJsonArraytoString(array, i, "pid"));
					map.put("pic_url", JsonUtil.getJsonArraytoString(array, i, "pic_url"));
					map.put("pay_state", JsonUtil.getJsonArraytoString(array, i, "pay_state"));
					map.put("osn", JsonUtil.getJsonArraytoString(array, i, "osn"));
					map.put("qx_upload_receipt", JsonUtil.getJsonArraytoString(array, i, "qx_upload_receipt"));
					data_dqd.add(map);
				}
				adapter_dqd.setList(data_dqd);
				adapter_dqd.notifyDataSetChanged();
			}

		}
		// Same steps for the order_state "6" tab, using data_dfh, page_num_6 and the third page's
		// views.
		if(type==2){
			String code=JsonUtil.getJsontoString(result, "flag");
			String msg=JsonUtil.getJsontoString(result, "msg");
			if(JsonUtil.resultCode(this, code, msg)){
				JSONArray array=JsonUtil.getJsontoJsontoArray(result, "rsObj", "order_list");
				is_last_page_6=JsonUtil.getJsontoJsontoString(result, "rsObj", "is_last_page");
				if(page_num_6==1){
					ptrv_payment_3.onHeaderRefreshComplete("更新于:"+new Date().toLocaleString());
					data_dfh.clear();
				}else{
					ptrv_payment_3.onFooterRefreshComplete();
				}
				int lenght=array.length();
				if(lenght>0){
					list_three.setVisibility(View.VISIBLE);
					tv_null3.setVisibility(View.GONE);
				}else{
					tv_null3.setVisibility(View.VISIBLE);
					list_three.setVisibility(View.GONE);
					return;
				}
				if(page_num_6>=3){
					im_back_top_3.setVisibility(View.VISIBLE);
				}else{
					im_back_top_3.setVisibility(View.GONE);
				}
				for (int i = 0; i < lenght; i++) {
					Map<String,String>map=new HashMap<String, String>();
					map.put("create_time", JsonUtil.getJsonArraytoString(array, i, "create_time"));
					map.put("buynum", JsonUtil.getJsonArraytoString(array, i, "buynum"));
					map.put("pay_mode", JsonUtil.getJsonArraytoString(array, i, "pay_mode"));
					map.put("unit", JsonUtil.getJsonArraytoString(array, i, "unit"));
					map.put("price", JsonUtil.getJsonArraytoString(array, i, "price"));
					map.put("order_state", JsonUtil.getJsonArraytoString(array, i, "order_state"));
					map.put("sign_status", JsonUtil.getJsonArraytoString(array, i, "sign_status"));
					map.put("name", JsonUtil.getJsonArraytoString(array, i, "name"));
					map.put("car_no", JsonUtil.getJsonArraytoString(array, i, "car_no"));
					map.put("money", JsonUtil.getJsonArraytoString(array, i, "money"));
					map.put("pid", JsonUtil.getJsonArraytoString(array, i, "pid"));
					map.put("pic_url", JsonUtil.getJsonArraytoString(array, i, "pic_url"));
					map.put("pay_state", JsonUtil.getJsonArraytoString(array, i, "pay_state"));
					map.put("osn", JsonUtil.getJsonArraytoString(array, i, "osn"));
					map.put("qx_upload_receipt", JsonUtil.getJsonArraytoString(array, i, "qx_upload_receipt"));
					data_dfh.add(map);
				}

				adapter_dfh.setList(data_dfh);
				adapter_dfh.notifyDataSetChanged();
			}

		}
		// Same steps for the order_state "7" tab, using data_yfh, page_num_7 and the fourth page's
		// views.
		if(type==3){
			String code=JsonUtil.getJsontoString(result, "flag");
			String msg=JsonUtil.getJsontoString(result, "msg");
			if(JsonUtil.resultCode(this, code, msg)){
				JSONArray array=JsonUtil.getJsontoJsontoArray(result, "rsObj", "order_list");
				is_last_page_7=JsonUtil.getJsontoJsontoString(result, "rsObj", "is_last_page");
				if(page_num_7==1){
					ptrv_payment_4.onHeaderRefreshComplete("更新于:"+new Date().toLocaleString());
					data_yfh.clear();
				}else{
					ptrv_payment_4.onFooterRefreshComplete();
				}
				int lenght=array.length();
				if(lenght>0){
					list_four.setVisibility(View.VISIBLE);
					tv_null4.setVisibility(View.GONE);
				}else{
					tv_null4.setVisibility(View.VISIBLE);
					list_four.setVisibility(View.GONE);
					return;
				}
				if(page_num_7>=3){
					im_back_top_4.setVisibility(View.VISIBLE);
				}else{
					im_back_top_4.setVisibility(View.GONE);
				}
				for (int i = 0; i < lenght; i++) {
					Map<String,String>map=new HashMap<String, String>();
					map.put("create_time", JsonUtil.getJsonArraytoString(array, i, "create_time"));
					map.put("buynum", JsonUtil.getJsonArraytoString(array, i, "buynum"));
					map.put("pay_mode", JsonUtil.getJsonArraytoString(array, i, "pay_mode"));
					map.put("unit", JsonUtil.getJsonArraytoString(array, i, "unit"));
					map.put("price", JsonUtil.getJsonArraytoString(array, i, "price"));
					map.put("order_state", JsonUtil.getJsonArraytoString(array, i, "order_state"));
					map.put("sign_status", JsonUtil.getJsonArraytoString(array, i, "sign_status"));
					map.put("name", JsonUtil.getJsonArraytoString(array, i, "name"));
					map.put("car_no", JsonUtil.getJsonArraytoString(array, i, "car_no"));
					map.put("money", JsonUtil.getJsonArraytoString(array, i, "money"));
					map.put("pid", JsonUtil.getJsonArraytoString(array, i, "pid"));
					map.put("pic_url", JsonUtil.getJsonArraytoString(array, i, "pic_url"));
					map.put("pay_state", JsonUtil.getJsonArraytoString(array, i, "pay_state"));
					map.put("osn", JsonUtil.getJsonArraytoString(array, i, "osn"));
					map.put("qx_upload_receipt", JsonUtil.getJsonArraytoString(array, i, "qx_upload_receipt"));
					data_yfh.add(map);
				}

				adapter_yfh.setList(data_yfh);
				adapter_yfh.notifyDataSetChanged();
			}

		}

	}
	/**
	 * A pull-up on any page acts on the tab named by select. view is used only to close the footer
	 * when no request is sent. Otherwise the counter goes up before sending, for example from 1 to
	 * 2, and onFailure undoes that step.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		switch (select) {
		case 0:
			// The previous response marked this as the last page, so the footer is closed right
			// away and a "no more data" toast is shown instead of a request.
			if(is_last_page_.equals("1")){
				view.onFooterRefreshComplete();
				ToastTools.showShort(context, "无更多数据");
			}else{
				page_num_++;
				sendHttp(select,"",key,page_num_);	
			}

			break;
		case 1:
			if(is_last_page_0.equals("1")){
				view.onFooterRefreshComplete();
				ToastTools.showShort(context, "无更多数据");
			}else{
				page_num_0++;
				sendHttp(select,"0",key,page_num_0);
			}

			break;
		case 2:
			if(is_last_page_6.equals("1")){
				view.onFooterRefreshComplete();
				ToastTools.showShort(context, "无更多数据");
			}else{
				page_num_6++;
				sendHttp(select,"6",key,page_num_6);
			}
			break;
		case 3:
			if(is_last_page_7.equals("1")){
				view.onFooterRefreshComplete();
				ToastTools.showShort(context, "无更多数据");
			}else{
				page_num_7++;
				sendHttp(select,"7",key,page_num_7);	
			}

			break;

		default:
			break;
		}
	}
	/**
	 * A pull-down restarts the current tab at page 1. onSuccess then clears and refills its rows,
	 * and either callback closes the header.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		switch (select) {
		case 0:
			page_num_=1;
			sendHttp(select,"",key,page_num_);
			break;
		case 1:
			page_num_0=1;
			sendHttp(select,"0",key,page_num_0);
			break;
		case 2:
			page_num_6=1;
			sendHttp(select,"6",key,page_num_6);
			break;
		case 3:
			page_num_7=1;
			sendHttp(select,"7",key,page_num_7);
			break;

		default:
			break;
		}
	}
}
