/*
 * Shows a paged, pull-to-refresh list of income bills for the current corp, filtered by product
 * type and by month through two spinners. onResume resets paging and makes sure the product-type
 * list exists, either from the app-wide cache or by a getReceiptType request, before the first
 * getReceiptDetail request for a page of COUNT rows. Replies go through doRequestSucessedStr to
 * the handler, which replaces the list on refresh or appends one page on load-more. bills,
 * tempList, startline and actionType are shared state: refresh and loadMore set them before
 * sending, and the handler and doRequestFailed read or roll them back.
 */
package com.app.hs.activity.receipt;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.app.hs.activity.receipt.beans.Bills;
import com.app.hs.activity.receipt.beans.ReceiptTypeVO;
import com.app.hs.adapter.AdapterForIncomeList;
import com.app.hs.beans.MobileUser_ad;
import com.app.hs.util.JsonUtil;
import com.app.hs.util.httputil.inter.CommonServers;
import com.aldelin.agencyfin.view.XListView;
import com.aldelin.agencyfin.view.XListView.OnRefreshListener;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;
import com.sytalix.ec.copy.connect.ActivityListener;
import com.sytalix.ec.copy.connect.CallBackPARAMDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShowMyIncomeActivity extends CommonActivity implements
		OnItemSelectedListener,OnItemClickListener, ActivityListener,OnRefreshListener {

	private ArrayAdapter<String> tp_adaptor;
	private Spinner total_products_spn;
	private Spinner total_months_spn;
	private String pk_corp;
	private String cubasdocid;
	private LayoutInflater inflater;
	private ProgressDialog progressDialog;
	private ArrayAdapter<String> tm_adaptor;
	private XListView mainListView;
	private AdapterForIncomeList adapter;
	private List<Bills> bills;
	/**
	 * Holds only the most recent load-more page, so the adapter is extended with just the new
	 * rows.
	 */
	private List<Bills> tempList;
	/**
	 * Page size, sent as maxCount; startline also moves by this step.
	 */
	private static int COUNT = 10;
	/**
	 * Values for actionType: REFRESH replaces the whole list, LOADMORE appends the page held in
	 * tempList.
	 */
	private static int REFRESH = 0;
	private static int LOADMORE = 1;
	/**
	 * 1-based start of the page last requested, sent as startNo; with COUNT 10 it steps through 1,
	 * 11, 21 and so on.
	 */
	private int startline = 1;
	private int actionType = 0;
	private int index = 0;

	/**
	 * Spinner texts last chosen. They stay null until a spinner reports a selection, and
	 * sendInitRequest turns the all-items entries into null.
	 */
	private String m_strIncometype = null;
	private String m_strMonth = null;

	/**
	 * Code 1 carries a detail page, 2 the receipt types, and 9 a non-zero flag. Every path,
	 * including failure code 4 through default, ends the list's refresh state.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				MobileUser_ad mob1 = (MobileUser_ad) msg.obj;
				List<Bills> newBills = mob1.getBILLS();
				// A refresh discards every row and takes the new page as the whole list.
				if (actionType == REFRESH) {
					tempList.clear();
					ShowMyIncomeActivity.this.bills.clear();
					ShowMyIncomeActivity.this.bills.addAll(newBills);
					showData();
					break;
				} else {
					// Otherwise the page is appended to bills, and on LOADMORE it is also copied
					// into tempList for showView.
					tempList.clear();
					for (int i = 0; i < newBills.size(); i++) {
						Bills bill = newBills.get(i);
						if (actionType == LOADMORE) {
							tempList.add(bill);
						}
						ShowMyIncomeActivity.this.bills.add(bill);
					}
					showData();
				}
				break;
			case 2:
				MobileUser_ad mob2 = (MobileUser_ad) msg.obj;
				List<Bills> bills = mob2.getBILLS();
				setAppReceiptTypeInfo(bills);
				break;
			case 9:
				String des = (String) msg.obj;
				// Code 9 resets paging to the first page and empties the list before showing the
				// server's description.
				index = 0;
				ShowMyIncomeActivity.this.bills.clear();
				ShowMyIncomeActivity.this.startline = 1;
				showData();
				toastMsg(des);
				break;
			default:
				break;
			}
			mainListView.onRefreshComplete();
		}
	};

	boolean isactivitycreate = false;

	private void loadMore() {

		// Stops when the last page came back short. With startline 1 and COUNT 10, at least 10
		// rows must be loaded: 7 rows gives 7 < 10, so the latest-data toast shows and no request
		// is sent. With 10 rows, startline moves to 11, and the next check needs 20.
		if (bills.size() < startline + COUNT - 1) {
			toastMsg(getString(R.string.latest_data));
			this.mainListView.onRefreshComplete();
			return;
		}
		actionType = LOADMORE;
		startline = startline + COUNT;
		tempList.clear();
		sendInitRequest();

	}

	int refreshCount = 0;

	private void refresh() {
		// the first refresh request is skipped
		if (refreshCount < 2) {
			// refreshCount stops growing at 2, so only the very first call returns early. The
			// first load is started from onResume instead, and every later spinner change or pull
			// reloads from page 1.
			refreshCount++;
			if (refreshCount == 1) {
				return;
			}
		}
		int count = bills.size();
		actionType = REFRESH;
		index = 0;
		// Paging and both lists are reset before the request, so the handler's REFRESH branch
		// starts from an empty list.
		bills.clear();
		tempList.clear();
		startline = 1;
		sendInitRequest();
	}

	private void showView() {
		// Load-more only adds the new page to the adapter. A refresh hands the adapter the whole
		// bills list and attaches it to the list view again.
		if (LOADMORE == actionType) {
			adapter.addList(tempList);
			adapter.notifyDataSetChanged();
		} else if (REFRESH == actionType) {
			adapter.setList(bills);
			mainListView.setAdapter(adapter);
			// Positions are offset by one row, as in the item click handler's position - 1.
			mainListView.setSelection(1);
		}
	}

	private void showData() {
		showView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated through the hosting parent activity, and the progress dialog
		// below is also built on getParent().
		LayoutInflater mInflater = LayoutInflater.from(getParent());
		View view = mInflater.inflate(R.layout.show_my_income, null);
		setContentView(view);
		initViews();
		// Makes the next onResume do a full reset and load the types.
		isactivitycreate = true;
	}

	private void initViews() {
		pk_corp = getApp().getCurCorpInfo().getPk_corp();
		cubasdocid = getApp().getMobileUser().getCustbasid56();
		// Both lists must exist before onResume and the spinner callbacks touch them.
		bills = new ArrayList<Bills>();
		tempList = new ArrayList<Bills>();
		total_products_spn = (Spinner) findViewById(R.id.total_products_spinner);
		total_months_spn = (Spinner) findViewById(R.id.total_months_spinner);
		total_products_spn.setOnItemSelectedListener(this);
		total_months_spn.setOnItemSelectedListener(this);

		progressDialog = new ProgressDialog(getParent());
		progressDialog.setTitle(null);
		progressDialog.setMessage("加载中...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);

		mainListView = (XListView) findViewById(R.id.my_income_lv);
		mainListView.setOnRefreshListener(this);
		mainListView.setCanLoad(true);
		adapter = new AdapterForIncomeList(ShowMyIncomeActivity.this, true);
		mainListView.setAdapter(adapter);
		mainListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position - 1 maps the list position to the adapter row. Rows without a bill are
				// ignored.
				if (adapter.getChildDetail(position - 1) == null) {
					return;
				}

				Intent intent = new Intent(ShowMyIncomeActivity.this,
						ShowIncomeDetailsActivity.class);
				intent.putExtra("Bills", adapter.getChildDetail(position - 1));
				startActivityForResult(intent, 0);
			}
		});
		initMothtype();

	}

	@Override
	protected void onResume() {
		// Runs on the first resume or when the app's current corp changed; otherwise, returning to
		// the screen keeps the list as it is.
		if (isactivitycreate
				|| !pk_corp.equals(getApp().getCurCorpInfo().getPk_corp())) {
			this.pk_corp = getApp().getCurCorpInfo().getPk_corp();
			actionType = REFRESH;
			index = 0;
			bills.clear();
			tempList.clear();
			startline = 1;
			// Product types are loaded first. The page-1 detail request then follows from
			// initReceipttype, or from setAppReceiptTypeInfo once the types arrive.
			initReceipttype();
			isactivitycreate = false;
		}

		super.onResume();
	}

	private void initMothtype() {
		tm_adaptor = new ArrayAdapter<String>(this, R.layout.myspinner);
		tm_adaptor
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The first entry means no month filter. It is followed by the current month and the
		// eleven before it as yyyy-MM, newest first.
		tm_adaptor.add("所有月份");
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		for (int i = 0; i < 12; i++) {
			tm_adaptor.add(sdf.format(c.getTime()));
			c.add(Calendar.MONTH, -1);
		}
		total_months_spn.setAdapter(tm_adaptor);
	}

	private void initReceipttype() {
		// A missing or empty app-wide cache triggers getReceiptType. Otherwise the spinner is
		// built from the cache and the first page is requested right away.
		if (getApp().getReceiptlist() == null
				|| getApp().getReceiptlist().size() == 0) {
			sendReceiptTypeRequest();
		} else {

			tp_adaptor = new ArrayAdapter<String>(this, R.layout.myspinner);
			tp_adaptor
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			tp_adaptor.add("全部产品");
			List<ReceiptTypeVO> temp = getApp().getReceiptlist();
			for (ReceiptTypeVO vo : temp) {
				tp_adaptor.add(vo.getVtypename());
			}

			total_products_spn.setAdapter(tp_adaptor);
			sendInitRequest();
		}
	}

	private void setAppReceiptTypeInfo(List<Bills> bills) {
		// Received types are converted and cached on the application, so a later initReceipttype
		// skips the type request. With no types, the spinner holds only the all-products entry and
		// no detail request is sent from here.
		if (bills != null && bills.size() > 0) {
			List<ReceiptTypeVO> receiptlist = new ArrayList<ReceiptTypeVO>();
			for (Bills bill : bills) {
				ReceiptTypeVO vo = bill.toReceiptTypeVO();
				receiptlist.add(vo);
			}
			getApp().setReceiptlist(receiptlist);
			tp_adaptor = new ArrayAdapter<String>(this, R.layout.myspinner);
			tp_adaptor
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			tp_adaptor.add("全部产品");
			List<ReceiptTypeVO> temp = getApp().getReceiptlist();
			for (ReceiptTypeVO vo : temp) {
				tp_adaptor.add(vo.getVtypename());
			}
			total_products_spn.setAdapter(tp_adaptor);
			sendInitRequest();
		} else {
			tp_adaptor = new ArrayAdapter<String>(this, R.layout.myspinner);
			tp_adaptor
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			tp_adaptor.add("全部产品");
			total_products_spn.setAdapter(tp_adaptor);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// Either spinner stores its text and then reloads from page 1 through refresh, subject to
		// refresh's first-call skip.
		if (parent.getId() == R.id.total_products_spinner) {
			m_strIncometype = tp_adaptor.getItem(position).toString();
			refresh();
		}

		if (parent.getId() == R.id.total_months_spinner) {
			m_strMonth = tm_adaptor.getItem(position).toString();
			refresh();
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	private void sendInitRequest() {
		CallBackPARAMDetail pa = CallBackPARAMDetail
				.createCommonActionVO56("getReceiptDetail");
		pa.addPar("ncversion", "5.0");
		pa.addPar("pk_corp", pk_corp);
		pa.addPar("cubasdocid", cubasdocid);
		pa.addPar("startNo", String.valueOf(startline));
		pa.addPar("maxCount", String.valueOf(COUNT));
		String typename = m_strIncometype;
		// The all-products and all-months entries mean no filter, so they are passed as null.
		if (typename != null && typename.equals("全部产品")) {
			typename = null;
		}
		String month = m_strMonth;
		if (month != null && month.equals("所有月份")) {
			month = null;
		}
		pa.addPar("typename", typename);
		pa.addPar("month", month);

		progressDialog.show();
		request(CommonServers.getActionUrlV5(this), pa, this);
	}

	private void sendReceiptTypeRequest() {
		CallBackPARAMDetail pa = CallBackPARAMDetail
				.createCommonActionVO56("getReceiptType");
		pa.addPar("ncversion", "5.0");

		// Shares the progress dialog with the detail request; its reply arrives with the sign
		// getReceiptType.
		progressDialog.show();
		request(CommonServers.getActionUrlV5(this), pa, this);
	}

	@Override
	public void doRequestFailed(int arg0) {
		progressDialog.dismiss();
		// A failed load-more moves startline back one page, so the next pull asks for the same
		// page again: 11 becomes 1.
		if (actionType == LOADMORE) {
			startline = startline - COUNT;
		}
		// Code 4 has no case, but the handler still calls onRefreshComplete after the switch.
		handler.sendEmptyMessage(4);
	}

	@Override
	public void doRequestSucessed(String arg0, List<Object> arg1) {

	}

	@Override
	public void doRequestSucessedStr(String sign, String value) {
		progressDialog.dismiss();
		// Replies are routed by sign, and a null body for either action posts no message.
		if (sign.equals("getReceiptDetail")) {
			if (value != null) {
				MobileUser_ad mob1 = JsonUtil.getMobileUser_ad(value,
						Bills.items_ReceiptDetail);
				// Flag "0" posts the page as code 1; any other flag means no records and posts
				// code 9 with the description.
				if (mob1.getFlag().equals("0")) {
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = mob1;
					handler.sendMessage(msg);
				} else {
					// 代表没有记录
					Message msg = Message.obtain();
					msg.what = 9;
					msg.obj = mob1.getDesc();
					handler.sendMessage(msg);
				}
			}
		}

		else if (sign.equals("getReceiptType")) {
			if (value != null) {
				MobileUser_ad mob1 = JsonUtil.getMobileUser_ad(value,
						Bills.items_ReceiptType);
				// Flag "0" posts the types as code 2; otherwise code 9 empties the list and shows
				// the description.
				if (mob1.getFlag().equals("0")) {
					Message msg = Message.obtain();
					msg.what = 2;
					msg.obj = mob1;
					handler.sendMessage(msg);
				} else {
					// 代表没有记录
					Message msg = Message.obtain();
					msg.what = 9;
					msg.obj = mob1.getDesc();
					handler.sendMessage(msg);
				}
			}
		}

	}

	@Override
	public void onDownRefresh() {
		loadMore();

	}

	@Override
	public void onUpRefresh() {
		refresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

}
