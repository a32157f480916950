/*
 * Shows a paged list of invoice records for the signed-in customer, with optional filters for a
 * date range and a company. onCreate builds the views and then calls getCustCorps, which fetches
 * the customer code, the customer name and the list of companies. When that call succeeds it
 * chains into getData for page 1, so the invoice list is never requested before custcode is known.
 * The filter overlay only stores the picked values in fields. getData sends those fields when the
 * user confirms, pulls down to refresh or loads more, and fills one shared list that backs the
 * adapter. Tapping a row opens InvoiceDetailsInfoActivity with that record.
 */
package com.sytalix.ec.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.okhttp.callback.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.zenraren.pullToRefreshAndLoad.View.PullToRefreshLayout;
import com.zenraren.pullToRefreshAndLoad.pullableview.PullableListView;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.InvoiceListItemAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.InvoiceDetailItemModel;
import com.sytalix.ec.dialog.ChoseCompanyDialog;
import com.sytalix.ec.impl.ICallBack;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.MyDialog;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.HttpRequest;
import com.sytalix.ec.utils.UiUtils;
import com.sytalix.ec.utils.Utils;
import com.sytalix.ec.view.EmptyPageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发票明细
 */
public class InvoiceDetailsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Created at the end of initViews and shared by getCustCorps and getData, which both show it;
	 * each of their callbacks dismisses it.
	 */
	public Dialog waitDialog;
	/**标题**/
	private TitleLayoutOne payment_list_title;
	/**总费用**/
	private TextView all_payment_text;
	/**总费用标签**/
	private TextView all_payment_tip;
	/**总笔数**/
	private TextView all_count_text;
	/**开始时间**/
	private TextView start_time_text;
	/**结束时间**/
	private TextView end_time_text;
	/**企业**/
	private TextView company_text;
	/**取消按钮**/
	private Button cancel_btn;
	/**确认按钮**/
	private Button sure_btn;
	/**费用总计**/
	private LinearLayout payment_total_info_container;
	
	/**下拉刷新**/
	private PullToRefreshLayout pull_list_layout;
	/**列表**/
	private PullableListView list_view;
	/**发票列表**/
	private String listUrl = G.address + "/app/international/bill/invoiceDetail.do";
	/**
	 * Backing list handed to the adapter by reference; getData clears it for page 1 and appends to
	 * it for later pages, and item clicks index into it by position.
	 */
	private List<InvoiceDetailItemModel> billListItemList = new ArrayList<InvoiceDetailItemModel>();
	private InvoiceListItemAdapter billListItemAdapter;
	/**
	 * One-based page number sent as page_num. Refresh and confirm reset it to 1, load-more
	 * increments it, and onError steps it back.
	 */
	private int page = 1;
	/**
	 * Copy of the server's "isLastPage" string from the latest list response; load-more compares
	 * it with "1" to decide whether to fetch.
	 */
	private String isLastPage = "0";
	/**过滤**/
	private RelativeLayout filter_layout;
	private EmptyPageView mEmptyPage;
	/**
	 * Parallel to corpIdList: getCustCorps adds to both in the same loop pass, so index i in one
	 * matches index i in the other, and the company dialog relies on that.
	 */
	private ArrayList<String> corpNameList = new ArrayList<String>();
	private ArrayList<String> corpIdList = new ArrayList<String>();
	/**
	 * Empty until getCustCorps succeeds; sent with every list request.
	 */
	private String custcode = "";
	private String custName = "";
	/**
	 * Filter values, each an empty string until the user picks one; an empty value is sent to the
	 * server as is.
	 */
	private String pk_corp = "";
	private String begin_date = "";
	private String end_date = "";
	/**
	 * Becomes true on any date or company pick, and nothing here sets it back to false, so every
	 * later list response shows the totals panel.
	 */
	private boolean isSelected = false;
	
	private String corpUrl = G.address + "/app/international/bill/getCustCorps.do";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_details);
		// initViews must run first because it creates waitDialog and the adapter, which
		// getCustCorps uses.
		initViews();
		getCustCorps();
	}
	
	private void initViews() {
		payment_list_title = (TitleLayoutOne) findViewById(R.id.payment_list_title);
		all_payment_text = (TextView) findViewById(R.id.all_payment_text);
		all_payment_tip = (TextView) findViewById(R.id.all_payment_tip);
		all_count_text = (TextView) findViewById(R.id.all_count_text);
		start_time_text = (TextView) findViewById(R.id.start_time_text);
		end_time_text = (TextView) findViewById(R.id.end_time_text);
		company_text = (TextView) findViewById(R.id.company_text);
		
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		sure_btn = (Button) findViewById(R.id.sure_btn);
		payment_total_info_container = (LinearLayout) findViewById(R.id.payment_total_info_container);
		
		pull_list_layout = (PullToRefreshLayout) findViewById(R.id.pull_list_layout);
		list_view = (PullableListView) findViewById(R.id.list_view);
		filter_layout = (RelativeLayout) findViewById(R.id.filter_layout);
		
		mEmptyPage = (EmptyPageView) findViewById(R.id.empty_page);
		mEmptyPage.setImage(R.drawable.no_order_icon);
		mEmptyPage.setHintTV(getString(R.string.no_data_tip));
		
		filter_layout.setOnClickListener(this);
		cancel_btn.setOnClickListener(this);
		sure_btn.setOnClickListener(this);
		start_time_text.setOnClickListener(this);
		end_time_text.setOnClickListener(this);
		company_text.setOnClickListener(this);
		
		payment_list_title.setLeftView(R.drawable.back);
		payment_list_title.setLeftView(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		payment_list_title.setTitleText(R.string.invoice_detail_title);
		payment_list_title.setLeftView(View.VISIBLE);
		all_payment_tip.setText(getString(R.string.invoice_detail_money_tip) + "(" + Utils.monetaryUnit() + ")");
		// Only opens the overlay; the picked filters are applied when the confirm button runs a
		// query.
		payment_list_title.setRightImView(R.drawable.n_filter, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				filter_layout.setVisibility(View.VISIBLE);
			}
		});
		
		// custName is still empty at this point; getCustCorps later pushes the real name through
		// setCustName.
		billListItemAdapter = new InvoiceListItemAdapter(InvoiceDetailsActivity.this, billListItemList,2,custName);
		list_view.setAdapter(billListItemAdapter);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(InvoiceDetailsActivity.this, InvoiceDetailsInfoActivity.class);
				InvoiceDetailItemModel bpm = billListItemList.get(position);
				
				Bundle bundle = new Bundle();
				// The keys "itemModel" and "custName" are the ones InvoiceDetailsInfoActivity
				// reads back.
				bundle.putSerializable("itemModel", bpm);
				bundle.putString("custName", custName);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		PullToRefreshLayout.OnRefreshListener listener = new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// Restarting at page 1 makes getData replace the list rather than append to it,
				// and it keeps the current filter fields.
				page = 1;
				getData(pk_corp, begin_date, end_date);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// If the last response had isLastPage "1", show a toast and close the footer
				// without a request. Otherwise, for example, page 2 becomes 3 and the result is
				// appended.
				if ("1".equals(isLastPage)) {
					ToastTools.showShort(InvoiceDetailsActivity.this, getString(R.string.no_more_data_tip));
					pull_list_layout.loadmoreFinish(0);
				} else {
					page++;
					getData(pk_corp, begin_date, end_date);
				}
				
			}
		};
		pull_list_layout.setOnRefreshListener(listener);
		waitDialog = dialogTools.getWaitView(getString(R.string.loading));
	}

	/**
	 * The parameters shadow the filter fields of the same names, and every caller passes those
	 * fields. Each call posts one page with the current custcode.
	 */
	private void getData(String pk_corp, String begin_date, String end_date) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("page_num", "" + page);
		maps.put("custcode", custcode);
		maps.put("pk_corp", pk_corp);
		maps.put("begin_date", begin_date);
		maps.put("end_date", end_date);
		// The dialog may already be showing, because getCustCorps shows it and then chains into
		// this call.
		if (!isFinishing() && !waitDialog.isShowing()) {
			waitDialog.show();
		}
		HttpRequest.postString(InvoiceDetailsActivity.this, listUrl, maps, new RequestCallback() {
			@Override
			public void success(String result) {
				super.success(result);
				if (!isFinishing()) {
					waitDialog.dismiss();
				}
				// Clearing only on page 1 lets later pages accumulate. Because the clear happens
				// before parsing, a failed page-1 parse leaves the list empty and the catch shows
				// the empty page.
				if (page == 1 && billListItemList.size() > 0) {
					billListItemList.clear();
				}
				try {
					JSONObject ob = new JSONObject(result);
					isLastPage = ob.optString("isLastPage");
					// The totals panel appears only after a filter has been picked, and it shows
					// "total" and "sumnum" as the raw strings.
					if(isSelected){
						payment_total_info_container.setVisibility(View.VISIBLE);
						all_payment_text.setText(ob.optString("total"));
						all_count_text.setText(ob.optString("sumnum"));
					}else{
						payment_total_info_container.setVisibility(View.GONE);
					}
					
					// fastjson maps the "bills" array onto the model class, and the records are
					// appended to the shared list.
					List<InvoiceDetailItemModel> list = JSON.parseArray(ob.optString("bills"), InvoiceDetailItemModel.class);
					billListItemList.addAll(list);
					pull_list_layout.loadmoreFinish(0);
					billListItemAdapter.notifyDataSetChanged();
					// Visibility depends on the accumulated list, not on this page alone, so an
					// empty later page keeps the earlier rows on screen.
					if (billListItemList.size() <= 0) {
						pull_list_layout.setVisibility(View.GONE);
						mEmptyPage.setVisibility(View.VISIBLE);
					} else {
						pull_list_layout.setVisibility(View.VISIBLE);
						mEmptyPage.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					pull_list_layout.loadmoreFinish(1);
					billListItemAdapter.notifyDataSetChanged();
					if (billListItemList.size() <= 0) {
						pull_list_layout.setVisibility(View.GONE);
						mEmptyPage.setVisibility(View.VISIBLE);
					}
				}
			}
			
			@Override
			public void onError(String error) {
				super.onError(error);
				if (!isFinishing()) {
					waitDialog.dismiss();
				}
				// Only a load-more moves page past 1, so step it back for a retry of the same page.
				if (page > 1) {
					page--;
				}
				pull_list_layout.loadmoreFinish(1);
			}
		});
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Hides the overlay and runs a fresh page-1 query with whatever filters are currently
			// stored.
			case R.id.sure_btn:
				filter_layout.setVisibility(View.GONE);
				page = 1;
				getData(pk_corp, begin_date, end_date);
				break;
			// Cancel and a tap on the overlay only hide it. The picked values stay in the fields
			// and apply to the next refresh, load-more or confirm.
			case R.id.cancel_btn:
				filter_layout.setVisibility(View.GONE);
				break;
			case R.id.filter_layout:
				filter_layout.setVisibility(View.GONE);
				break;
			case R.id.start_time_text:// 开始时间
				// The date is stored as year, month and day joined with hyphens, exactly as the
				// dialog hands them over, with no padding added here. No query runs until confirm.
				MyDialog.DateSelectDialog(this, 0, "", "", "", "", "", "", new MyDialog.DateComplete() {
					@Override
					public void sucess(String year, String monber, String day) {
						begin_date = year + "-" + monber + "-" + day;
						start_time_text.setText(begin_date);
						isSelected = true;
					}
				});
				break;
			case R.id.end_time_text:// 结束时间
				MyDialog.DateSelectDialog(this, 0, "", "", "", "", "", "", new MyDialog.DateComplete() {
					@Override
					public void sucess(String year, String monber, String day) {
						end_date = year + "-" + monber + "-" + day;
						end_time_text.setText(end_date);
						isSelected = true;
					}
				});
				break;
			case R.id.company_text:// 选择企业
				// The dialog opens only after getCustCorps has filled the lists. The chosen index
				// reads both the company id and its name from the parallel lists.
				if (corpNameList.size() > 0) {
					ChoseCompanyDialog dialog = new ChoseCompanyDialog(this, R.style.TranslucentNoFrameDialogStyle, corpNameList, new ICallBack() {
						@Override
						public void onCallBack(int index) {
							pk_corp = corpIdList.get(index);
							company_text.setText(corpNameList.get(index));
							isSelected = true;
						}
					});
					Utils.setAnimation(dialog, 1, true);
					dialog.show();
				} else {
					ToastTools.showToast(InvoiceDetailsActivity.this, UiUtils.getString(R.string.no_data_tip));
				}

				break;
		}
	}
	
	/**
	 * Posts an empty form and reads custcode, custname and the "corps" array, appending to the
	 * company lists without clearing them; onCreate is the only caller. If "corps" is absent,
	 * optJSONArray returns null, so length() throws, the catch dismisses the dialog and no list is
	 * loaded.
	 */
	private void getCustCorps() {
		if (!isFinishing()) {
			waitDialog.show();
		}
		
		HashMap<String, String> maps = new HashMap<String, String>();
		HttpRequest.postString(InvoiceDetailsActivity.this, corpUrl, maps, new RequestCallback() {
			@Override
			public void success(String result) {
				super.success(result);
				try {
					JSONObject ob = new JSONObject(result);
					custcode = ob.optString("custcode");
					custName = ob.optString("custname");
					billListItemAdapter.setCustName(custName);
					JSONArray corps = ob.optJSONArray("corps");
					for (int i = 0; i < corps.length(); i++) {
						JSONObject corpsOb = (JSONObject) corps.get(i);
						corpNameList.add(corpsOb.optString("corp_name"));// 用户所有关联的corp_name
						corpIdList.add(corpsOb.optString("pk_corp"));// 用户所有关联的pk_corp
					}
					// The first list load starts only here, after custcode is known, and uses the
					// still-blank filters.
					getData(pk_corp, begin_date, end_date);
				} catch (Exception e) {
					e.printStackTrace();
					if (!isFinishing()) {
						waitDialog.dismiss();
					}
				}
			}

			@Override
			public void onError(String error) {
				super.onError(error);
				if (!isFinishing()) {
					waitDialog.dismiss();
				}
			}
		});
	}
}
