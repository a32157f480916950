/*
 * Shows one product's detail page for the current region and lets the user pick a quantity, a
 * pickup way, a favourite state, and then add the product to the cart or go on to order. onCreate
 * resolves the product id and region and binds the views. Each onResume fetches the detail; in
 * debug mode without a seller, a seller is picked first. setData copies the response into fields
 * such as quantity bounds, pickway, price tiers, pictures, attributes and page URLs, which the
 * click handlers read later. Dialog callbacks and onActivityResult write back into the same
 * fields, and some of them trigger a refetch or re-open the attribute dialog.
 */
package com.sytalix.ec.b2c;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.AddressSelectActivity;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPResponseHandlerObj;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.AttrB2C;
import com.sytalix.ec.entity.B2CPic;
import com.sytalix.ec.entity.B2CProductDetail;
import com.sytalix.ec.entity.FactoryInfo;
import com.sytalix.ec.entity.Price;
import com.sytalix.ec.entity.ProductB2C;
import com.sytalix.ec.entity.SKUInfo;
import com.sytalix.ec.entity.Saler;
import com.sytalix.ec.entity.StoreInfo;
import com.sytalix.ec.entity.TransportCosts;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.log.Logs;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MyDialog;
import com.sytalix.ec.tool.SharedPreferenceUtil;
import com.sytalix.ec.tool.SystemUtils;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.view.ScrollViewContainer;
import com.sytalix.ec.view.viewflow.CircleFlowIndicator;
import com.sytalix.ec.view.viewflow.DynamicBannersViewFlowAdapter2;
import com.sytalix.ec.view.viewflow.ViewFlow;

import java.util.ArrayList;

import org.apache.axis.utils.StringUtils;

public class ProduceDetialPersonalActivity extends BaseActivity implements
		View.OnClickListener, MyDialog.PlaceAnOrder, ScrollViewContainer.ScrollViewScrollDone,
		DialogTools.DialogCallback, DialogTools.DialogIntCallback {
	/**
	 * Product id, read from the launching bundle key "pid" and sent as pid in the detail,
	 * favourite and cart requests; dialogCallBack type 1 replaces it to switch products.
	 */
	private String productPid;
	/**
	 * Comma-separated pickup ways from the detail response; setData takes its first entry as
	 * pickway.
	 */
	private String ship_ways;
	/**
	 * Unit text appended after the price in getPriceNum and passed to the attribute dialog.
	 */
	private String unitdesc;
	/**
	 * Picture carousel, its dot indicator and adapter, filled from b2cPics in setData.
	 */
	private ViewFlow viewFlow;
	private CircleFlowIndicator indic;
	private DynamicBannersViewFlowAdapter2 viewFlowAdapter;
	/**
	 * Rows that open the address selector and the attribute dialog.
	 */
	private RelativeLayout rlayout_personal_adda, rlayout_xzcpsx;
	/**
	 * Favourite toggle row, and the placeholder shown when the product has no evaluations.
	 */
	private LinearLayout llayout_personal_sc,llayout_product_pj_null;
	/** 选中的商品数量 */
	private Double buy_num = 1d;

	/** 加入购物车上的各种点击 */
	private TextView sub, add, tv_persnoal_jrgwc, bn;
	/**
	 * Quantity input, kept in step with buy_num; its TextWatcher parses edits back into buy_num.
	 */
	private EditText ed;
	/**
	 * Evaluation summary views, filled in setData only when the evaluation count is non-zero.
	 */
	private TextView tv_product_hpd, tv_product_rpj, tv_product_pj_name,
			tv_product_pj_content, tv_product_pj_time,tv_product_pj_ckgd;
	/**
	 * Rating of the shown evaluation; set only when the response carries a non-empty score.
	 */
	private RatingBar rb_num;
	private RelativeLayout rlayout_evaluate;
	/**
	 * Favourite icon, switched between the like and unlike drawables as favorite changes.
	 */
	private ImageView iv_personal_sc;

	/** 更改填写的收货地选择 */
	private TextView tv_personal_addd;
	/**
	 * Current region name and id, read from shared preferences, replaced by the address selector
	 * result and sent with the detail, cart and favourites-list requests.
	 */
	private String regioninfo, regionid;
	/** 商品的属性详情 */
	private TextView tv_produce_im,tv_produce_price;

	private Bitmap bmp;
	/** 冰冻的view */
	private View v_buding;
	/** 两个RadioGroup */
	private RadioGroup rg_tab, rg_tab_f;
	/**
	 * Each tab exists twice, once in rg_tab and once (suffix _f) in the floating rg_tab_f; both
	 * buttons of a pair route to the same branch of tabClick.
	 */
	private RadioButton rb_btn_1, rb_btn_1_f, rb_btn_2, rb_btn_2_f, rb_btn_3,
			rb_btn_3_f, rb_btn_4, rb_btn_4_f;
	/**
	 * Shows the product detail, after-sale or factory/store page; hidden while the spec tab is
	 * selected.
	 */
	private WebView wv_xxjs;
	/**
	 * Spec panel shown by tab 2 in place of the WebView.
	 */
	private RelativeLayout rlayout_ztsx;
	/**
	 * Spec values, each filled by matching a trimmed attribute name in setData.
	 */
	private TextView tv_spec_qd_text,tv_spec_bz_text,tv_spec_pp_text,tv_spec_sccj_text,tv_spec_bzd_text,tv_spec_jldw_text;
	/**
	 * The three URLs come from setData. pickway holds "1", "2" or "3" as matched by the Buy range
	 * check; an empty salerid means no seller chosen yet; favorite "0" means not a favourite;
	 * removeFavorite needs favoriteid.
	 */
	private String productdetail_url, factorystore_url, aftersale_url,pickway="1",isDirect="true",salerid="",favorite,favoriteid="";
	/**
	 * Allowed quantity ranges per pickway: Factory for "2", Store for "1", StoreSend for "3".
	 */
	private double buynumMinFactory,buynumMaxFactory,buynumMinStore,buynumMaxStore,buynumMinStoreSend,buynumMaxStoreSend;
	/**
	 * First entries of the response's factory and store lists; replaced only when the new list is
	 * non-empty, so otherwise the earlier value stays.
	 */
	private FactoryInfo factoryInfo;
	private StoreInfo storeInfo;
	private String[] ways;
	/**
	 * Passed through to the attribute dialog unchanged.
	 */
	private String startShipPrice;
	private int index=0;
	/**
	 * Dismissed and cleared when result codes 2 or 3 arrive in onActivityResult.
	 */
	private Dialog dialog;
	/**
	 * When true, the next setData resets it and re-opens the attribute dialog by clicking
	 * rlayout_xzcpsx.
	 */
	private boolean isShowDialog=false;
	/**
	 * Sellers offered in the picker; dialogIntCallBack indexes into this list, so it must keep the
	 * order of the names shown.
	 */
	private ArrayList<Saler> salers=new ArrayList<Saler>();
	/**
	 * p_name is shown as the title and passed to the dialog; p_price keeps the last formatted
	 * price label.
	 */
	@SuppressWarnings("unused")
	private String p_name,p_price;

    /**
     * Loads the product id and region, then binds all views; the data fetch is left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_produce_detial_personal);
	// bundle is an inherited field; when it is null, productPid stays null.
	if (bundle != null) {
	    productPid = bundle.getString("pid");
	}
	regionid = SharedPreferenceUtil
		.getInfoFromShared("regionid");
	regioninfo = SharedPreferenceUtil
		.getInfoFromShared("regioninfo");
	// Falls back to the UserBean region when nothing is stored, so a first launch still has a
	// region.
	if (StringUtils.isEmpty(regionid)) {
	    regionid = UserBean.regionid;
	    regioninfo = UserBean.regioninfo;
	}

	// The region must be resolved before findView, because findView writes regioninfo into the
	// address label.
	findView();
	findViewTab();
    }
	
	/**
	 * Runs on every return to the screen, so the detail is fetched again each time, which also
	 * picks up a region chosen in the address selector.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(UserBean.deBug){
			// In debug mode the seller must be known first; getShowSalers either takes the one the
			// server names or asks the user.
			if(StringUtils.isEmpty(salerid)){//未指定销售商时先选择销售商
				getShowSalers();
			}else{
				getB2CProductDetail(regionid);
			}
		}else {
			getB2CProductDetail(regionid);
		}
		
	}

	/**
	 * 加载layout中的控件
	 */
	private void findView() {
		// The title's left button finishes the screen and its right image opens a popup; both are
		// handled in onClick.
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one(R.string.app_produce_detial, this, View.GONE,
				R.string.app_order_detial);
		com_title_one.setRightImView(R.drawable.hide_more, this);
		viewFlowAdapter = new DynamicBannersViewFlowAdapter2(context,
				ImageView.ScaleType.FIT_CENTER);
		viewFlow = (ViewFlow) findViewById(R.id.viewFlow);
		indic = (CircleFlowIndicator) findViewById(R.id.viewFlowIndic);
		rlayout_personal_adda = (RelativeLayout) findViewById(R.id.rlayout_personal_adda);
		rlayout_xzcpsx = (RelativeLayout) findViewById(R.id.rlayout_xzcpsx);
		llayout_personal_sc = (LinearLayout) findViewById(R.id.llayout_personal_sc);
		llayout_product_pj_null = (LinearLayout) findViewById(R.id.llayout_product_pj_null);
		rlayout_evaluate = (RelativeLayout) findViewById(R.id.rlayout_evaluate);
		tv_produce_im = (TextView) findViewById(R.id.tv_produce_im);
		tv_produce_price = (TextView) findViewById(R.id.tv_produce_price);
		iv_personal_sc = (ImageView) findViewById(R.id.iv_personal_sc);

		tv_personal_addd = (TextView) findViewById(R.id.tv_personal_addd);
	    tv_personal_addd.setText(regioninfo);
		// 加入购物车
		sub = (TextView) findViewById(R.id.sub);
		add = (TextView) findViewById(R.id.add);
		bn = (TextView) findViewById(R.id.bn);
		tv_persnoal_jrgwc = (TextView) findViewById(R.id.tv_persnoal_jrgwc);
		ed = (EditText) findViewById(R.id.ed);
		rlayout_personal_adda.setOnClickListener(this);
		rlayout_xzcpsx.setOnClickListener(this);
		llayout_personal_sc.setOnClickListener(this);
		sub.setOnClickListener(this);
		add.setOnClickListener(this);
		tv_persnoal_jrgwc.setOnClickListener(this);
		bn.setOnClickListener(this);
		// A Double concatenates as "1.0", so the field starts at "1.0", not "1".
		ed.setText(buy_num + "");
		// Limits input to two decimals and keeps buy_num and the price label in step with every
		// edit.
		ed.addTextChangedListener(new TextWatcher() {
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void afterTextChanged(Editable editable) {
				String temp = editable.toString();
				int posDot = temp.indexOf(".");
				// 小数点后最多保留两位
				if (posDot >= 0) {
					// The substring from the dot has length 4 or more once three digits follow it:
					// "2.345" gives ".345", so the last character is dropped, leaving "2.34".
					// setText fires this watcher again on "2.34", and that nested pass parses the
					// count, which is why this pass returns early.
					if (temp.substring(posDot, temp.length()).length() >= 4) {
						selectionStart = ed.getSelectionStart();
						selectionEnd = ed.getSelectionEnd();
						editable.delete(temp.length() - 1, temp.length());
						ed.setText(editable);
						// Clamps the saved cursor so setSelection never goes past the shortened
						// text.
						if (selectionStart > editable.length()) {
							selectionStart = editable.length();
						}
						ed.setSelection(selectionStart);
						return;
					}
				}
				// Empty or unparseable text sets buy_num to 0, which the cart branch then rejects.
				if (TextUtils.isEmpty(editable.toString())) {
					buy_num = 0d;
				} else {
					try {
						buy_num = Double.parseDouble(editable.toString());
					} catch (NumberFormatException e) {
						buy_num = 0d;
					}
				}
				getPriceNum();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});

		// 网络评论
		tv_product_hpd = (TextView) findViewById(R.id.tv_product_hpd);
		tv_product_rpj = (TextView) findViewById(R.id.tv_product_rpj);
		tv_product_pj_name = (TextView) findViewById(R.id.tv_product_pj_name);
		rb_num = (RatingBar) findViewById(R.id.rb_num);
		tv_product_pj_time = (TextView) findViewById(R.id.tv_product_pj_time);
		tv_product_pj_content = (TextView) findViewById(R.id.tv_product_pj_content);
		//查看更多
		tv_product_pj_ckgd = (TextView) findViewById(R.id.tv_product_pj_ckgd);
		// Always visible; opens the full evaluation list for this product.
		tv_product_pj_ckgd.setVisibility(View.VISIBLE);
		tv_product_pj_ckgd.setOnClickListener(this);
		
	}

	/**
	 * One dispatcher for every listener set to this; ids it does not match go to tabClick, which
	 * handles the eight tab buttons.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {
			finish();
		} else if (id == com_title_one.getRightImId()) {
			dialogTools.showPoP(context, "pop", true);
		}else if(id==R.id.tv_product_pj_ckgd){
			Bundle b=new Bundle();
			b.putString("pid",productPid);
			setIntent(EvaluateMoreActivity.class, b);
		}
		/** 商品的收藏 */
		else if (id == R.id.llayout_personal_sc) {
			// Stops here whenever needLoginDel returns true.
			if (new SystemUtils(context).needLoginDel()) {
				return;
			}
			// favorite comes from setData, or from the last add/remove call; "0" means it is not a
			// favourite yet.
			if (favorite.equals("0")) {
				addFavorite();
			} else {
				removeFavorite();
			}

		}
		/** 收货地址的选择 */
		else if (id == R.id.rlayout_personal_adda) {
			Intent intent = new Intent(context, AddressSelectActivity.class);
			Bundle b = new Bundle();
			b.putString("areaInfo", regioninfo);
			intent.putExtras(b);
			// onActivityResult checks the result code 115, not this request code.
			startActivityForResult(intent, 115);
		}
		/** 选择产品属性 */
		else if (id == R.id.rlayout_xzcpsx) {
			String icon;
			// The first picture serves as the dialog icon; with no pictures it falls back to
			// G.address.
			if(b2cPics.size()>0){
				icon=b2cPics.get(0).getShowimg();
			}else{
				icon=G.address;
			}
			
			// The dialog gets the current state and reports choices back through dialogCallBack or
			// placeAnOrder.
			dialogTools.showB2CProductDetial(context, skuinfo_list, productPid,
					icon, p_name, price, unitdesc, buy_num, pickway, ship_ways, factoryInfo, storeInfo, transprice_list, startShipPrice, price_list);
		} else if (id == R.id.sub) {
			// Decrements only while above 1, so 3.0 goes to 2.0, while 1.5 goes to 0.5 and a
			// further tap only shows the toast.
			if (buy_num > 1) {
				buy_num = buy_num - 1;
			} else {
				ToastTools.showShort(context, "\u8d2d\u4e70\u6570\u91cf\u5fc5\u987b\u5927\u4e8e\u96f6");
				return;
			}
			ed.setText(buy_num + "");
			getPriceNum();
		} else if (id == R.id.add) {
			// Increments while below 99999, then refuses with a toast.
			if (buy_num < 99999) {
				buy_num = buy_num + 1;
			} else {
				ToastTools.showShort(context,"\u8d2d\u4e70\u6570\u91cf\u8d85\u8fc7\u6700\u5927\u9650\u5236");
				return;
			}
			ed.setText(buy_num + "");
			getPriceNum();
		} else if (id == R.id.tv_persnoal_jrgwc) {
			if (new SystemUtils(context).needLoginDel()) {
				return;
			}
			// Catches the 0 set by an empty or invalid quantity field.
			if(buy_num<=0){

				ToastTools.showShort(context, "\u8d2d\u4e70\u6570\u91cf\u5fc5\u987b\u5927\u4e8e\u96f6");
				return;
			}
			addB2CAddToCart();
		} else if (id == R.id.bn) {
			// An empty price means the product cannot be bought in this region; this check runs
			// before the login check.
			if(StringUtils.isEmpty(price)){
				dialogTools.showDialogSingle("ljgm", "\u8be5\u533a\u57df\u6682\u65f6\u65e0\u6cd5\u8d2d\u4e70\u8be5\u5546\u54c1\uff0c\u8bf7\u5207\u6362\u533a\u57df\u6216\u8005\u9009\u62e9\u5176\u4ed6\u5546\u54c1\uff01");
				return;
			}
			
			if (new SystemUtils(context).needLoginDel()) {
				return;
			}
			//控制购买数量的范围
			switch (Integer.parseInt(pickway)) {
			case 2:
				if (buy_num<buynumMinFactory||buy_num>buynumMaxFactory) {
					ToastTools.showShort(context, "\u8d2d\u4e70\u91cf\u533a\u95f4\u4e3a"+buynumMinFactory+"\u81f3"+buynumMaxFactory+"\uff0c\u8bf7\u9009\u62e9\u76f8\u5e94\u533a\u95f4\u7684\u8d2d\u4e70\u91cf\u3002");
					return;
				}
				break;
			case 1:
				if (buy_num<buynumMinStore||buy_num>buynumMaxStore) {
					ToastTools.showShort(context, "\u8d2d\u4e70\u91cf\u533a\u95f4\u4e3a"+buynumMinStore+"\u81f3"+buynumMaxStore+"\uff0c\u8bf7\u9009\u62e9\u76f8\u5e94\u533a\u95f4\u7684\u8d2d\u4e70\u91cf\u3002");
					return;
				}
				break;
			case 3:
				if (buy_num<buynumMinStoreSend||buy_num>buynumMaxStoreSend) {
					ToastTools.showShort(context, "\u8d2d\u4e70\u91cf\u533a\u95f4\u4e3a"+buynumMinStoreSend+"\u81f3"+buynumMaxStoreSend+"\uff0c\u8bf7\u9009\u62e9\u76f8\u5e94\u533a\u95f4\u7684\u8d2d\u4e70\u91cf\u3002");
					return;
				}
				break;
			default:
				break;
			}
			
			// The order screen gets the product, the count as text such as "3.0", the pickway, the
			// region, isDirect and the seller.
			bundle = new Bundle();
			bundle.putString("productids", productPid);
			bundle.putString("buyCount", buy_num + "");
			bundle.putString("pickway", pickway);
			bundle.putString("regionid", regionid);
			bundle.putString("regioninfo", regioninfo);
			bundle.putString("isDirect", isDirect);
			bundle.putString("salerid", salerid);
			setIntent(OrderWritePersonalActivity.class, bundle);
		} else {
			tabClick(id);
		}
	}
	
	/**
	 * 根据数量修改价格
	 */
	private void getPriceNum() {
		// Only updates the label in debug mode. The base price starts at 0, or at the parsed price
		// when that is non-empty. The tiers are scanned from last to first, and the first one
		// whose buyminquan is at most buy_num adds its buyprice. Example: price "10", tiers {min
		// 1, +2} and {min 10, +1}, buy_num 12: the scan meets min 10 first, giving 11.0.
		if (UserBean.deBug) {
			Double _price = 0.0;
			if (!StringUtils.isEmpty(price)) {
				_price=Double.parseDouble(price);
			}
			String p;
			String pp="";
			// Scanning from the end means that with tiers listed by rising minimum, the highest
			// qualifying tier applies; when none qualifies, the base price is shown alone.
			for (int i = price_list.size() - 1; i >= 0; i--) {
				String priceNum=price_list.get(i).getBuyprice();
				String buyMinQuan=price_list.get(i).getBuyminquan();
				if (!StringUtils.isEmpty(buyMinQuan)) {
					if (Double.parseDouble(buyMinQuan) <= buy_num) {
						if (!StringUtils.isEmpty(priceNum)) {
							_price=_price+Double.parseDouble(priceNum);
						}
						break;
					}
				}
			}
			pp=_price.toString();
			// The label is built as a prefix, the value, " / " and unitdesc.
			p="\u00a5 "+pp+" / "+unitdesc;
			p_price=p;
			tv_produce_price.setText(p);
		}
		
	}

	/**
	 * 根据id选择tab
	 * 
	 * @param id
	 */
	private void tabClick(int id) {
		// Tabs 1, 3 and 4 load their URL into the shared WebView; tab 2 only swaps in the spec
		// panel and loads nothing.
		if (id == R.id.rb_btn_1 || id == R.id.rb_btn_1_f) {
			wv_xxjs.setVisibility(View.VISIBLE);
			rlayout_ztsx.setVisibility(View.GONE);
			wv_xxjs.loadUrl(productdetail_url);
		} else if (id == R.id.rb_btn_2 || id == R.id.rb_btn_2_f) {
			wv_xxjs.setVisibility(View.GONE);
			rlayout_ztsx.setVisibility(View.VISIBLE);
		} else if (id == R.id.rb_btn_3 || id == R.id.rb_btn_3_f) {
			wv_xxjs.setVisibility(View.VISIBLE);
			rlayout_ztsx.setVisibility(View.GONE);
			wv_xxjs.loadUrl(aftersale_url);
		} else if (id == R.id.rb_btn_4 || id == R.id.rb_btn_4_f) {
			wv_xxjs.setVisibility(View.VISIBLE);
			rlayout_ztsx.setVisibility(View.GONE);
			wv_xxjs.loadUrl(factorystore_url);
		}

	}

	/**
	 * 选项卡中的item
	 */
	private void findViewTab() {
		// Binds both tab groups; each button of a pair reaches the same branch in tabClick.
		rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
		rb_btn_1 = (RadioButton) findViewById(R.id.rb_btn_1);
		rb_btn_2 = (RadioButton) findViewById(R.id.rb_btn_2);
		rb_btn_3 = (RadioButton) findViewById(R.id.rb_btn_3);
		rb_btn_4 = (RadioButton) findViewById(R.id.rb_btn_4);

		v_buding = (View) findViewById(R.id.v_buding);

		rg_tab_f = (RadioGroup) findViewById(R.id.rg_tab_f);
		rb_btn_1_f = (RadioButton) findViewById(R.id.rb_btn_1_f);
		rb_btn_2_f = (RadioButton) findViewById(R.id.rb_btn_2_f);
		rb_btn_3_f = (RadioButton) findViewById(R.id.rb_btn_3_f);
		rb_btn_4_f = (RadioButton) findViewById(R.id.rb_btn_4_f);

		wv_xxjs = (WebView) findViewById(R.id.wv_xxjs);
		rlayout_ztsx=(RelativeLayout) findViewById(R.id.rlayout_ztsx);
		intiWeb(wv_xxjs);
		
		tv_spec_qd_text=(TextView)findViewById(R.id.tv_spec_qd_text);
		tv_spec_bz_text=(TextView)findViewById(R.id.tv_spec_bz_text);
		tv_spec_pp_text=(TextView)findViewById(R.id.tv_spec_pp_text);
		tv_spec_sccj_text=(TextView)findViewById(R.id.tv_spec_sccj_text);
		tv_spec_bzd_text=(TextView)findViewById(R.id.tv_spec_bzd_text);
		tv_spec_jldw_text=(TextView)findViewById(R.id.tv_spec_jldw_text);

		rb_btn_1.setOnClickListener(this);
		rb_btn_2.setOnClickListener(this);
		rb_btn_3.setOnClickListener(this);
		rb_btn_4.setOnClickListener(this);

		rb_btn_1_f.setOnClickListener(this);
		rb_btn_2_f.setOnClickListener(this);
		rb_btn_3_f.setOnClickListener(this);
		rb_btn_4_f.setOnClickListener(this);

		// 第一次进入页面时刷新选项卡里面的内容
		rb_btn_1.performClick();
		rb_btn_1_f.performClick();

	}

	/**
	 * WebView配置
	 * 
	 * @param web
	 */
	private void intiWeb(WebView web) {
		// Wide viewport, overview mode and a single column fit pages to the screen; zoom is off
		// and JavaScript is on.
		WebSettings setting = web.getSettings();
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setJavaScriptEnabled(true);
		setting.setSupportZoom(false);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		setting.setBuiltInZoomControls(false);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);// 允许
		setting.setLoadWithOverviewMode(true);
		setting.setLoadsImagesAutomatically(true);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Keeps every link inside this WebView instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				// The shared wait dialog is shown for each page load and cancelled when the page
				// finishes.
				waitDialog.show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				waitDialog.cancel();
			}
		});
	}

	/**
	 * Branches on resultCode only; requestCode is never read.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result from the address selector: stores the new region and clears salerid so that
		// another seller can be used. There is no fetch here; the onResume that follows fetches
		// again.
		if (resultCode == 115) {
			Bundle b = data.getExtras();
			if (b != null) {
				regioninfo = b.getString("areaInfo");
				regionid = b.getString("provinceId");
				SharedPreferenceUtil.setInfoToShared("regionid",
						regionid);
				SharedPreferenceUtil.setInfoToShared("regioninfo",regioninfo);
				tv_personal_addd.setText(regioninfo);
				salerid="";//同一个商品，当地域更改时，可以用另外一个销售商
			}
		}
		// Result code 110 closes this screen as well.
		if (resultCode == 110) {
			finish();
		}
		// 重新加载数据
		if (resultCode == 2) {
			// isShowDialog is set only when the dialog was open, so setData re-opens it after the
			// refetch below.
			if (dialog != null&&dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
				isShowDialog=true;
			}
			Bundle b = data.getExtras();
			if (b != null) {
				regionid = b.getString("regionid");
				getB2CProductDetail(regionid);
			}
		}
		// 更改提货方式后重新显示属性选择
		if (resultCode == 3) {
			if (dialog != null&&dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
			// A pickup way change re-labels tab 4 for "2" or for any other value and re-opens the
			// attribute dialog without fetching again.
			Bundle b = data.getExtras();
			if (b != null) {
				pickway = b.getString("pickway");
				if(pickway.equals("2")){
					rb_btn_4.setText("\u5de5\u5382\u8be6\u60c5");
					rb_btn_4_f.setText("\u5de5\u5382\u8be6\u60c5");
				}else {
					rb_btn_4.setText("\u95e8\u5e97\u8be6\u60c5");
					rb_btn_4_f.setText("\u95e8\u5e97\u8be6\u60c5");
				}
				rlayout_xzcpsx.performClick();
				
			}
		}
	}
	
    /**
     * 获取该区域的代理商信息
     */
    private void getShowSalers(){
		// Posts to the same endpoint as the detail but without shiptype or salerid. showsalers "0"
		// means the server chose the seller, so its salerid is used and the detail is fetched at
		// once. Otherwise the seller names are listed under the tag "salers"; a choice arrives in
		// dialogIntCallBack, and cancel finishes the screen. An error state with status 400 or 100
		// opens login; other errors and failures finish the screen.
		waitDialog.show();
		String url = G.address + G.B2C_PRODUCTD_ETAIL;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("pid", productPid);
		params.put("regionid", regionid);
		APPRestClient.post(context, url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String result, String state, int statusCode) {
				waitDialog.cancel();
				if (state.equals("success")) {
					String showSalersValue = JsonUtil.getJsontoString(result,
							"showsalers");
					if (showSalersValue.equals("0")) {
						salerid=JsonUtil.getJsontoString(result, "salerid");
						getB2CProductDetail(regionid);
					} else {
						ArrayList<Saler> salerList = JsonUtil.getObjectList(
								Saler.class,JsonUtil.getJsontoString(result, "saler_list"));
						// With a null list the picker is not shown and the detail is never
						// fetched.
						if (salerList!=null) {
							salers.clear();
							salers.addAll(salerList);
							ArrayList<String> saler_list=new ArrayList<String>();
							for (Saler saler : salers) {
								saler_list.add(saler.getSalername());
							}
							dialogTools.showTextList("salers", "\u8bf7\u9009\u62e9\u7ecf\u9500\u5546", saler_list, "\u53d6\u6d88", new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialogTools.dismiss("salers");
									finish();
								}
							}, false);
						}
					}
				} else {
					ToastTools.showShort(context, state);
					// 登录失效时重新登录
					if (statusCode == 400 || statusCode == 100) {
						setIntent(LoginActivity.class);
					} else {
						finish();
					}
				}
			}
			@Override
			public void onFailure(String errorCode,String msg) {
				ToastTools.showShort(context, msg);
				waitDialog.cancel();
				finish();
			}
		});
	}

	/**
	 * The index points into salers, whose order matches the names list built in getShowSalers.
	 */
	@Override
	public void dialogIntCallBack(int indexInt) {
		salerid=salers.get(indexInt).getSalerid();
		dialogTools.dismiss("salers");
		getB2CProductDetail(regionid);
	}
	
	
	/**
	 * 获取商品详情
	 * @param regionid
	 */
	private void getB2CProductDetail(String regionid) {
		// The parameter shadows the regionid field. The request sends the current pickway as
		// shiptype and salerid; a successful response goes to setData, and errors are handled as
		// in getShowSalers.
		waitDialog.show();
		String url = G.address + G.B2C_PRODUCTD_ETAIL;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("pid", productPid);
		params.put("shiptype", pickway);
		params.put("regionid", regionid);
		params.put("salerid", salerid);
		APPRestClient.post(url, params, new APPResponseHandlerObj<B2CProductDetail>(B2CProductDetail.class) {
					@Override
					public void onSuccess(B2CProductDetail b2CProductDetail,String state, int statusCode) {
						waitDialog.cancel();
						if (state.equals("success")) {
							setData(b2CProductDetail);
						} else {
							ToastTools.showShort(context, state);
							// 登录失效时重新登录
							if (statusCode == 400 || statusCode == 100) {
								setIntent(LoginActivity.class);
							} else {
								finish();
							}
						}
					}
					@Override
					public void onFailure(String errorCode,String msg) {
						ToastTools.showShort(context, msg);
						waitDialog.cancel();
						finish();
					}
				});
	}

	/**
	 * Response lists read by the attribute dialog and getPriceNum; the transport and price lists
	 * are replaced only when the response carries them.
	 */
	private ArrayList<B2CPic> b2cPics = new ArrayList<B2CPic>();
	private ArrayList<AttrB2C> attrB2Cs = new ArrayList<AttrB2C>();
	private ArrayList<TransportCosts> transprice_list=new ArrayList<TransportCosts>();
	private ArrayList<SKUInfo> skuinfo_list=new ArrayList<SKUInfo>();
	private ArrayList<Price> price_list=new ArrayList<Price>();
	/**
	 * Makes autoUpDone reload tab 1 only on the first scroll up.
	 */
	private boolean isFirstShow=true;
	/**
	 * Base price text; empty means the product is not purchasable in this region.
	 */
	private String price;
	@SuppressWarnings("unused")
	private void setData(B2CProductDetail b2CProductDetail) {
		buynumMinFactory=b2CProductDetail.getBuynumMinFactory();
		buynumMaxFactory=b2CProductDetail.getBuynumMaxFactory();
		buynumMinStore=b2CProductDetail.getBuynumMinStore();
		buynumMaxStore=b2CProductDetail.getBuynumMaxStore();
		buynumMinStoreSend=b2CProductDetail.getBuynumMinStoreSend();
		buynumMaxStoreSend=b2CProductDetail.getBuynumMaxStoreSend();
		ship_ways=b2CProductDetail.getShip_ways();
		// String.split returns at least one element for any string, so the first listed way always
		// wins: "2,1" gives pickway "2". Every fetch resets pickway this way.
		ways=ship_ways.split(",");
		if (ways!=null&&ways.length>0) {
			pickway=ways[0];
		}else {
			pickway="1";
		}
		// The seller in the response replaces any chosen one, and the next fetch sends it.
		salerid=b2CProductDetail.getSalerid();
		if(b2CProductDetail.getFactoryinfo_list()!=null&&b2CProductDetail.getFactoryinfo_list().size()>0){
			factoryInfo=b2CProductDetail.getFactoryinfo_list().get(0);
		}
		if(b2CProductDetail.getStoreinfo_list()!=null&&b2CProductDetail.getStoreinfo_list().size()>0){
			storeInfo=b2CProductDetail.getStoreinfo_list().get(0);
		}
		if (b2CProductDetail.getTransprice_list()!=null) {
			transprice_list=b2CProductDetail.getTransprice_list();
		}
		startShipPrice=b2CProductDetail.getStartShipPrice();
		if (b2CProductDetail.getPrice_list()!=null) {
			price_list=b2CProductDetail.getPrice_list();
		}
		b2cPics = b2CProductDetail.getPic_list();
		viewFlowAdapter.setB2CPics(b2cPics);
		viewFlow.setAdapter(viewFlowAdapter);
		viewFlow.setmSideBuffer(b2cPics.size()); // 实际图片张数
		viewFlow.setFlowIndicator(indic);
		viewFlow.setTimeSpan(1000);
		viewFlow.setSelection(3000);
		viewFlow.startAutoFlowTimer(); // 启动自动播放

		p_name=b2CProductDetail.getPname();
		price=b2CProductDetail.getPrice();
		unitdesc = b2CProductDetail.getUnitdesc();
		// Runs after price and unitdesc are set, because getPriceNum reads both.
		getPriceNum();
		tv_produce_im.setText(p_name);
		// Persists the region used for this fetch so later launches start from it.
		SharedPreferenceUtil.setInfoToShared("regionid",
				regionid);

		favorite = b2CProductDetail.getFavorite();
		if (favorite.equals("0")) {// 未收藏
			iv_personal_sc.setImageResource(R.drawable.unlike);
		} else {// 已经收藏
			iv_personal_sc.setImageResource(R.drawable.like);
		}
		// 设置商品评论
		if (b2CProductDetail.getEvaluatecount().equals("0")
				|| StringUtils.isEmpty(b2CProductDetail.getEvaluatecount())) {
			// A count of "0" or an empty count shows the placeholder instead of the evaluation
			// block.
			llayout_product_pj_null.setVisibility(View.VISIBLE);
			rlayout_evaluate.setVisibility(View.GONE);
		} else {
			tv_product_hpd.setText("\u597d\u8bc4\u5ea6" + b2CProductDetail.getGoodrate() + "%");
			tv_product_rpj.setText(b2CProductDetail.getEvaluatecount() + "\u4eba\u8bc4\u4ef7");
			// isanonymous "1" hides the reviewer's nickname behind asterisks.
			if (b2CProductDetail.getIsanonymous().equals("1")) {
				tv_product_pj_name.setText("******");
			} else {
				tv_product_pj_name.setText(b2CProductDetail.getUsernick());
			}
			if(!StringUtils.isEmpty(b2CProductDetail.getEvaluatescore())) {
				rb_num.setRating(Float.parseFloat(b2CProductDetail.getEvaluatescore()));
			}
			tv_product_pj_content.setText(b2CProductDetail.getEvaluatecomment());
		}
		attrB2Cs=b2CProductDetail.getAttr_list();
		skuinfo_list=b2CProductDetail.getSkuinfo_list();
		
		// 设置详情内容
		productdetail_url=b2CProductDetail.getProductdetail_url();
		factorystore_url=b2CProductDetail.getFactorystore_url();
		aftersale_url=b2CProductDetail.getAftersale_url();
		// Attributes are matched by trimmed name against six fixed names; others are ignored, and
		// views with no match keep their earlier text.
		for (AttrB2C attrB2C : attrB2Cs) {
			if (attrB2C.getAttrname().trim().equals("\u5f3a\u5ea6")) {
				tv_spec_qd_text.setText(attrB2C.getAttrvalue().trim());
			}else if (attrB2C.getAttrname().trim().equals("\u5305\u88c5")) {
				tv_spec_bz_text.setText(attrB2C.getAttrvalue().trim());
			}else if (attrB2C.getAttrname().trim().equals("\u54c1\u724c")) {
				tv_spec_pp_text.setText(attrB2C.getAttrvalue().trim());
			}else if (attrB2C.getAttrname().trim().equals("\u751f\u4ea7\u5382\u5bb6")) {
				tv_spec_sccj_text.setText(attrB2C.getAttrvalue().trim());
			}else if (attrB2C.getAttrname().trim().equals("\u5305\u88c5\u888b")) {
				tv_spec_bzd_text.setText(attrB2C.getAttrvalue().trim());
			}else if (attrB2C.getAttrname().trim().equals("\u8ba1\u91cf\u5355\u4f4d")) {
				tv_spec_jldw_text.setText(attrB2C.getAttrvalue().trim());
			}
		}
		// Set by result code 2 or a product switch, so the attribute dialog re-opens on the
		// refreshed data.
		if(isShowDialog){
			isShowDialog=false;
			rlayout_xzcpsx.performClick();
		}
	}

	/**
	 * 购物车，直接购买dialog点击回调
	 */
	@Override
	public void placeAnOrder(String buyNum, boolean isPlaceAnOrder) {
		// 返回选择的数量
		if (!StringUtils.isEmpty(buyNum)) {
			// An empty buyNum keeps the current count; the field is rewritten either way.
			buy_num = Double.parseDouble(buyNum);
		}
		ed.setText(buy_num + "");
		// Placing an order goes through bn's click, so the price, login and range checks all still
		// apply.
		if (isPlaceAnOrder) {
			bn.performClick();
		}
	}

	/**
	 * 自动上滑结束
	 */
	@Override
	public void autoUpDone() {
		Logs.d("ProduceDetialPersonalActivity", "\u81ea\u52a8\u4e0a\u6ed1\u7ed3\u675f");
		//上滑显示tab菜单
		rg_tab_f.setVisibility(View.VISIBLE);
		v_buding.setVisibility(View.VISIBLE);
		// The first scroll up to the tabs reloads tab 1 in both groups; later scroll ups keep
		// whichever tab the user chose.
		if (isFirstShow) {
			isFirstShow=false;
			rb_btn_1.performClick();
			rb_btn_1_f.performClick();
		}
		
	}

	/**
	 * 上滑开始
	 */
	@Override
	public void upStart() {
		// The floating tabs and v_buding are hidden as a scroll starts and shown again in
		// autoUpDone.
		Logs.d("ProduceDetialPersonalActivity", "\u81ea\u52a8\u4e0b\u6ed1\u7ed3\u675f");
		//隐藏tab菜单
		rg_tab_f.setVisibility(View.GONE);
		v_buding.setVisibility(View.GONE);
	}

	/**
	 * 自动下滑结束
	 */
	@Override
	public void autoDownDone() {
		// Only logs; the tabs were already hidden in downStart.
		Logs.d("ProduceDetialPersonalActivity", "\u4e0a\u6ed1\u5f00\u59cb");
		
	}

	/**
	 * 下滑开始
	 */
	@Override
	public void downStart() {
		// Scrolling down hides the floating tab group, as upStart does.
		Logs.d("ProduceDetialPersonalActivity", "\u4e0b\u6ed1\u5f00\u59cb");
		//下滑隐藏tab菜单
		rg_tab_f.setVisibility(View.GONE);
		v_buding.setVisibility(View.GONE);
	}
	
    /**
	 * 商品加入收藏
	 */
	private void addFavorite() {
		// The outer state reports the call itself and the inner "state" reports the favourite
		// action. On inner success, favorite becomes "1" and favoriteid is kept, so a later
		// removal needs no lookup.
		waitDialog.show();
		String url = G.address + G.ADD_FAVORITE;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("pid", productPid);
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String result, String state, int statusCode) {
				waitDialog.cancel();
				if (state.equals("success")) {
					String stateUserValue = JsonUtil.getJsontoString(result,
							"state");
					if (stateUserValue.equals("success")) {
						favorite = "1";
						ToastTools.showShort(getApplicationContext(), "\u6536\u85cf\u6210\u529f");
						iv_personal_sc.setImageResource(R.drawable.like);
						favoriteid=JsonUtil.getJsontoString(result, "favoriteid");
					} else {
						ToastTools.showShort(getApplicationContext(), JsonUtil.getJsontoString(result, "msg"));
					}
				} else {
					ToastTools.showShort(context, state);
					// 登录失效时重新登录
					if (statusCode == 400 || statusCode == 100) {
						setIntent(LoginActivity.class);
					} else {
						finish();
					}
				}
			}

			@Override
			public void onFailure(String errorCode,String msg) {
				ToastTools.showShort(context, msg);
				waitDialog.cancel();
				finish();
			}
		});
	}
	
    /**
	 * 商品取消收藏
	 */
	private void removeFavorite() {
		// favoriteid is filled by addFavorite on this screen. A product that came already
		// favorited has none yet, so it is looked up in the favourites list first.
		if (StringUtils.isEmpty(favoriteid)) {
			findFavoriteid(1);
			return;
		}
		// Sends only the favoriteid. On inner success favorite becomes "0" and the icon switches;
		// favoriteid is left as it is.
		waitDialog.show();
		String url = G.address + G.REMOVE_FAVORITE;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("favoriteid", favoriteid);
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String result, String state, int statusCode) {
				waitDialog.cancel();
				if (state.equals("success")) {
					String stateUserValue = JsonUtil.getJsontoString(result,
							"state");
					if (stateUserValue.equals("success")) {
						favorite = "0";
						ToastTools.showShort(getApplicationContext(), "\u53d6\u6d88\u6536\u85cf\u6210\u529f");
						iv_personal_sc.setImageResource(R.drawable.unlike);
					} else {
						ToastTools.showShort(getApplicationContext(), JsonUtil.getJsontoString(result, "msg"));
					}
				} else {
					ToastTools.showShort(context, state);
					// 登录失效时重新登录
					if (statusCode == 400 || statusCode == 100) {
						setIntent(LoginActivity.class);
					} else {
						finish();
					}
				}
			}

			@Override
			public void onFailure(String errorCode,String msg) {
				ToastTools.showShort(context, msg);
				waitDialog.cancel();
				finish();
			}
		});
	}

	/**
	 * 查找该商品的收藏id，找到后取消收藏
	 * @param pagenumber 收藏列表的页码
	 */
	private void findFavoriteid(final int pagenumber) {
		// Pages through the favourites list from page 1 until this pid is found, then sets
		// favoriteid and calls removeFavorite, which now goes ahead. Example: a product listed on
		// page 3 costs three list requests before the removal.
		waitDialog.show();
		String url = G.address + G.B2C_MYFAVORITELIST;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("pagenumber", pagenumber);
		params.put("regionid", regionid);
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String result, String state, int statusCode) {
				waitDialog.cancel();
				if (state.equals("success")) {
					ArrayList<ProductB2C> favorites = JsonUtil.getObjectList(ProductB2C.class,
							JsonUtil.getJsontoString(result, "favorites_list"));
					// An empty page ends the search without any message.
					if (favorites == null || favorites.size() == 0) {
						return;
					}
					for (ProductB2C productB2C : favorites) {
						if (productPid.equals(productB2C.getPid())) {
							favoriteid = productB2C.getFavoriteid();
							removeFavorite();
							return;
						}
					}
					// Not on this page: the next one, until the last page.
					if (!JsonUtil.getJsontoString(result, "isLastPage").equals("1")) {
						findFavoriteid(pagenumber + 1);
					}
				} else {
					ToastTools.showShort(context, state);
					// 登录失效时重新登录
					if (statusCode == 400 || statusCode == 100) {
						setIntent(LoginActivity.class);
					} else {
						finish();
					}
				}
			}

			@Override
			public void onFailure(String errorCode,String msg) {
				ToastTools.showShort(context, msg);
				waitDialog.cancel();
				finish();
			}
		});
	}

	/**
	 * opts is positional. Type 1 reads opts[2] as the new product id and refetches with the dialog
	 * marked to re-open. Types 2 and 3 read opts[0] as pickway, opts[1] as the count, and opts[2]
	 * as the action word. Checking i inside the loop means shorter arrays skip missing positions
	 * instead of failing.
	 */
	@Override
	public void dialogCallBack(int type, String... opts) {
		switch (type) {
		case 1://切换商品，传过来当前产品id
			for (int i = 0; i < opts.length; i++) {
				if (i==2) {
					productPid=opts[i];
					isShowDialog=true;
					getB2CProductDetail(regionid);
				}
			}
			break;
			
		case 2://下单所需要的信息
			for (int i = 0; i < opts.length; i++) {
				if (i==0) {
					pickway=opts[i];
				}
				if (i==1) {
					if (!StringUtils.isEmpty(opts[i])) {
						buy_num = Double.parseDouble(opts[i]);
					}
					ed.setText(buy_num + "");
				}
				if (i==2) {
					String nowId=opts[i];
					// Only "buy" places the order; any other action word just stores pickway and
					// count.
					if (nowId.equals("buy")) {
						//拿数据，下单
						bn.performClick();
					}
				}
			}
			break;
		case 3://加入购物车所需要的信息
			for (int i = 0; i < opts.length; i++) {
				if (i==0) {
					pickway=opts[i];
				}
				if (i==1) {
					if (!StringUtils.isEmpty(opts[i])) {
						buy_num = Double.parseDouble(opts[i]);
					}
					ed.setText(buy_num + "");
				}
				if (i==2) {
					String nowId=opts[i];
					// Only "gwc" adds the product to the cart, through the same click path as the
					// cart button with its login and zero checks.
					if (nowId.equals("gwc")) {
						//加入购物车
						tv_persnoal_jrgwc.performClick();
					}
				}
			}
			break;
		default:
			break;
		}
		
	}
	
	
	/**
	 * 商品加入购物车
	 */
	private void addB2CAddToCart() {
		// Sends token, pid, regionid and buy_num as a number; a successful call only shows a
		// toast, and errors are handled as in the other requests.
		waitDialog.show();
		String url = G.address + G.B2C_ADDTOCART;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("pid", productPid);
		params.put("regionid", regionid);
		params.put("buyCount", buy_num);
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String result, String state, int statusCode) {
				waitDialog.cancel();
				if (state.equals("success")) {
						ToastTools.showShort(getApplicationContext(), "\u6dfb\u52a0\u6210\u529f");
				} else {
					ToastTools.showShort(context, state);
					// 登录失效时重新登录
					if (statusCode == 400 || statusCode == 100) {
						setIntent(LoginActivity.class);
					} else {
						finish();
					}
				}
			}
			@Override
			public void onFailure(String errorCode,String msg) {
				ToastTools.showShort(context, msg);
				waitDialog.cancel();
				finish();
			}
		});
	}
}
