/*
 * Shows a product's details as three swipeable pages under a tab strip. Page one is a web page
 * loaded at start, page two lists specification values taken from the attributes in the inherited
 * bundle, and page three is an after-sales web page loaded the first time its tab is selected. Tab
 * clicks and swipes both go through setColor, which highlights the chosen tab's line and label.
 * The title bar's right icon opens a two-item menu that either opens messages or finishes every
 * activity the application tracks.
 */
package com.sytalix.ec.detial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.DialogTitleMenuAdapter;
import com.sytalix.ec.adapter.MyPagerAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.MyApplication;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.Attr;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.message.MessageActivity;

import java.util.ArrayList;
import java.util.List;

public class ProduceDetialTwoActivity extends BaseActivity implements
	View.OnClickListener {
    private ViewPager vPager;
    private MyPagerAdapter adapter;

    private WebView wb_one;
    private WebView we_two;
    private WebView wb_three;
    private List<View> mListViews;
    private View one;
    private View two;
    private View three;

    View line_one;
    View line_two;
    View line_three;
    TextView text_one;
    TextView text_two;
    TextView text_three;
    LinearLayout ly_one;
    LinearLayout ly_two;
    LinearLayout ly_three;
    /**
     * Stays 0 until the after-sales page has been loaded once; setColor(3) sets it to 1 so that
     * returning to tab three does not reload it.
     */
    int after = 0;
    int size = 0;
    /**
     * Starts as an empty list, so the spec loop in findView runs zero times when there is no
     * bundle.
     */
    private ArrayList<Attr> attrs= new ArrayList<Attr>();
    private TextView tv_spec_qd_text;
    private TextView tv_spec_bz_text;
    private TextView tv_spec_pp_text;
    private TextView tv_spec_sccj_text;
    private TextView tv_spec_bzd_text;
    private TextView tv_spec_jldw_text;
    private MyApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_produce_detial_two);
	// The attributes must be read before findView, because findView fills the spec labels from
	// them. wb_one is only assigned inside findView, so the load has to come after that call.
	if ( bundle != null) {
	    attrs=bundle.getParcelableArrayList("attrs");
	}
	this.app = (MyApplication) this.getApplication();
	findView();
	if ( bundle != null) {
        // The URL is G.address, then pro_info_url, then "&token=" and the user token; the "&" adds
        // the token as one more query parameter.
        wb_one.loadUrl(G.address + bundle.getString("pro_info_url")
    	+ "&token=" + UserBean.token);
	}
    }

    private void findView() {
	com_title_one = (TitleLayoutOne) findViewById(R.id.title);
	intiTitle_one(R.string.app_produce_detial, this, View.GONE, R.string.app_order_detial);
	com_title_one.setRightImView(R.drawable.hide_more, this);
	vPager = (ViewPager) findViewById(R.id.vPager);
	line_one=findViewById(R.id.line_one);
	line_two=findViewById(R.id.line_two);
	line_three=findViewById(R.id.line_three);
	text_one=(TextView) findViewById(R.id.text_one);
	text_two=(TextView) findViewById(R.id.text_two);
	text_three=(TextView) findViewById(R.id.text_three);
	ly_one=(LinearLayout) findViewById(R.id.ly_one);
	ly_two=(LinearLayout) findViewById(R.id.ly_two);
	ly_three=(LinearLayout) findViewById(R.id.ly_three);
	ly_one.setOnClickListener(this);
	ly_two.setOnClickListener(this);
	ly_three.setOnClickListener(this);
	// The order pages are added fixes pager positions 0, 1 and 2, which match tabs 1, 2 and 3 in
	// setColor and onClick.
	mListViews = new ArrayList<View>();
	one = LayoutInflater.from(ProduceDetialTwoActivity.this).inflate(
		R.layout.vp_one, null);
	mListViews.add(one);
	two = LayoutInflater.from(ProduceDetialTwoActivity.this).inflate(
		R.layout.vp_two, null);
	mListViews.add(two);
	three = LayoutInflater.from(ProduceDetialTwoActivity.this).inflate(
		R.layout.vp_three, null);
	mListViews.add(three);
	// Pages one and three both use the id R.id.webview, so each lookup is scoped to its own
	// inflated page rather than to the activity.
	wb_one = (WebView) one.findViewById(R.id.webview);
	wb_three = (WebView) three.findViewById(R.id.webview);
	intiWeb(wb_one);
	intiWeb(wb_three);
	tv_spec_qd_text=(TextView) two.findViewById(R.id.tv_spec_qd_text);
	tv_spec_bz_text=(TextView) two.findViewById(R.id.tv_spec_bz_text);
	tv_spec_pp_text=(TextView) two.findViewById(R.id.tv_spec_pp_text);
	tv_spec_sccj_text=(TextView) two.findViewById(R.id.tv_spec_sccj_text);
	tv_spec_bzd_text=(TextView) two.findViewById(R.id.tv_spec_bzd_text);
	tv_spec_jldw_text=(TextView) two.findViewById(R.id.tv_spec_jldw_text);
	// Each attribute is matched by exact name against six fixed names, one per label. Names that
	// match none are ignored, and a later attribute with the same name overwrites the earlier
	// text.
	for (Attr av : attrs) {
        	if (av.getName().equals("强度")) {
        		tv_spec_qd_text.setText(av.getValue());
        	} else if (av.getName().equals("包装")) {
        		tv_spec_bz_text.setText(av.getValue());
        	} else if (av.getName().equals("品牌")) {
        		tv_spec_pp_text.setText(av.getValue());
        	} else if (av.getName().equals("生产厂家")) {
        		tv_spec_sccj_text.setText(av.getValue());
        	} else if (av.getName().equals("包装袋")) {
        		tv_spec_bzd_text.setText(av.getValue());
        	} else if (av.getName().equals("计量单位")) {
        		tv_spec_jldw_text.setText(av.getValue());
        	}
        }
	adapter = new MyPagerAdapter(mListViews);
	vPager.setAdapter(adapter);
	vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

	    @Override
	    public void onPageSelected(int position) {
		// Pager positions start at 0 and setColor's tab numbers start at 1; swiping to position 2
		// calls setColor(3), which can also trigger the after-sales load.
		int current = position + 1;
		setColor(current);
	    }

	    @Override
	    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	    }

	    @Override
	    public void onPageScrollStateChanged(int state) {
	    }
	});
    }

    @SuppressLint("SetJavaScriptEnabled")
	private void intiWeb(WebView wb) {
    	final WebSettings webSetting = wb.getSettings();
    	webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
    	//开启JavaScript支持 
    	webSetting.setJavaScriptEnabled(true);
		webSetting.setSupportZoom(true);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 排版适应屏幕
    	webSetting.setBuiltInZoomControls(true);
    	 webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
    	webSetting.setLoadWithOverviewMode(true);
        webSetting.setLoadsImagesAutomatically(true);
		 wb.setWebViewClient(new WebViewClient() {
	    		@Override
	    		public boolean shouldOverrideUrlLoading(WebView view, String url) { // 重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
	    			view.loadUrl(url); 
	    			
	    			return true;
	    		}
	    	});
	}
    /**
     * Gives the selected tab the app_login_bk line and red text (225, 62, 63) and resets the other
     * two to the divider colour and grey (51, 51, 51). A value outside 1–3 changes nothing.
     */
    private void setColor(int current) {
    	switch (current) {
		case 1:
			line_one.setBackgroundResource(R.color.app_login_bk);
			line_two.setBackgroundResource(R.color.app_diver_line);
			line_three.setBackgroundResource(R.color.app_diver_line);
			text_one.setTextColor(Color.rgb(225, 62, 63));
			text_two.setTextColor(Color.rgb(51, 51, 51));
			text_three.setTextColor(Color.rgb(51, 51, 51));
			break;
		case 2:
			line_two.setBackgroundResource(R.color.app_login_bk);
			line_one.setBackgroundResource(R.color.app_diver_line);
			line_three.setBackgroundResource(R.color.app_diver_line);
			text_two.setTextColor(Color.rgb(225, 62, 63));
			text_one.setTextColor(Color.rgb(51, 51, 51));
			text_three.setTextColor(Color.rgb(51, 51, 51));
			break;
		case 3:
			line_three.setBackgroundResource(R.color.app_login_bk);
			line_two.setBackgroundResource(R.color.app_diver_line);
			line_one.setBackgroundResource(R.color.app_diver_line);
			text_three.setTextColor(Color.rgb(225, 62, 63));
			text_two.setTextColor(Color.rgb(51, 51, 51));
			text_one.setTextColor(Color.rgb(51, 51, 51));
			// The after-sales URL is built like the product URL but from after_sale_url, and only
			// on the first selection of tab three.
			if (after==0){
				wb_three.loadUrl(G.address + bundle.getString("after_sale_url")
				    	+ "&token=" + UserBean.token);
				after=1;
			}
			break;
		}
	}

    

	@Override
	public void onClick(View view) {
	// The checks are separate ifs; only the menu branch returns early.
	int id = view.getId();
	if (id == com_title_one.getLeftId()) {
	    finish();
	}
	if (id == com_title_one.getRightImId()) {
	    // 弹出标题菜单
	    ArrayList<DialogTitleMenuAdapter.TitleMenu> titleMenuList = new ArrayList<DialogTitleMenuAdapter.TitleMenu>();
	    DialogTitleMenuAdapter.TitleMenu tm = new DialogTitleMenuAdapter.TitleMenu("消息", R.drawable.hide_message);
	    DialogTitleMenuAdapter.TitleMenu tm1 = new DialogTitleMenuAdapter.TitleMenu("首页", R.drawable.hide_home);
	    titleMenuList.add(tm);
	    titleMenuList.add(tm1);
	    dialogTools.showTitleMenu(context, "tm", titleMenuList,
		    new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
				View view, int position, long id) {
			    // Position 0 is the message item: it opens MessageActivity with type
			    // "ProduceDetial" and finishes this screen. Any other position finishes each
			    // activity in the application's list, clears that list, then finishes this one.
			    if (position == 0) {
				dialogTools.dismiss("tm");
				Intent i = new Intent(context,
					MessageActivity.class);
				Bundle b = new Bundle();
				b.putString("type", "ProduceDetial");
				i.putExtras(b);
				context.startActivity(i);
				finish();
			    } else {
				dialogTools.dismiss("tm");
				List<Activity> activities = app.getActivityList();
				for (int i = 0; i < activities.size(); i++) {
				    Activity activity = activities.get(i);
				    activity.finish();
				}
				app.clearActivityList();
				finish();
			    }
			}
		    }, true);
	    return;
	}
	// A tab click sets the colours directly and then moves the pager. When the page actually
	// changes, the page-change listener calls setColor again with the same tab number.
	if (id == ly_one.getId()) {
	    // 选择第一个Tab
	    setColor(1);
	    vPager.setCurrentItem(0);
	}
	if (id == ly_two.getId()) {
	    // 选择第二个Tab
	    setColor(2);
	    vPager.setCurrentItem(1);
	}
	if (id == ly_three.getId()) {
	    // 选择第三个Tab
	    setColor(3);
	    vPager.setCurrentItem(2);
	}
    }
}
