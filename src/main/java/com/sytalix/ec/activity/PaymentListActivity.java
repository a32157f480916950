/*
 * Lists the current customer's payment bills page by page, with pull-to-refresh, load-more and a
 * filter panel for company and date range. onCreate builds the views and then calls getCustCorps.
 * That call fetches the customer code, the customer name and the company list, and only after it
 * succeeds does it request the first page through getData. getData posts the page number, the
 * customer code and the filter fields. Page 1 replaces the list, later pages are appended, and the
 * returned isLastPage flag decides whether load-more may ask again. Filter choices only take
 * effect when the confirm button resets paging. Tapping a row opens PaymentDetailsInfoActivity.
 */
package com.sytalix.ec.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.okhttp.callback.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.zenraren.pullToRefreshAndLoad.View.PullToRefreshLayout;
import com.zenraren.pullToRefreshAndLoad.View.PullToRefreshLayout.OnRefreshListener;
import com.zenraren.pullToRefreshAndLoad.pullableview.PullableListView;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.BillListItemAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.BillListItemModel;
import com.sytalix.ec.dialog.ChoseCompanyDialog;
import com.sytalix.ec.impl.ICallBack;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.MyDialog;
import com.sytalix.ec.tool.MyDialog.DateComplete;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.HttpRequest;
import com.sytalix.ec.utils.Utils;
import com.sytalix.ec.view.EmptyPageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentListActivity extends BaseActivity implements OnClickListener{
	private TitleLayoutOne payment_list_title;
    private PullableListView list_view;
    private BillListItemAdapter billListItemAdapter;
    private TextView all_payment_tip,all_payment_text,start_time_text,end_time_text,company_text;
    private Button cancel_btn,sure_btn;
    private RelativeLayout filter_layout;
    private LinearLayout payment_total_info_container;
    private PullToRefreshLayout pull_list_layout;
    private EmptyPageView mEmptyPage;
    public Dialog waitDialog;
    private String paymentListUrl = G.address + "/app/international/bill/PaymentsDetail.do";
    private List<BillListItemModel> billListItemList=new ArrayList<BillListItemModel>();
	/**
	 * One-based page number sent as page_num. Load-more raises it before its request, and onError
	 * lowers it again.
	 */
	private int page=1;
	/**
	 * Holds the raw "isLastPage" string from the last list response. Only "1" stops load-more, so
	 * a missing value counts as "more pages".
	 */
	private String isLastPage="0";//是否是最后一页，1是，0不是
	/**
	 * corpNameList and corpIdList are parallel lists filled together in getCustCorps, so the same
	 * index gives a company's name and its pk_corp.
	 */
	private ArrayList<String> corpNameList = new ArrayList<>();
	private ArrayList<String> corpIdList = new ArrayList<>();
	/**
	 * custcode and custName are set by getCustCorps. The filter values start empty and are sent as
	 * empty strings until the user picks them.
	 */
	private String custcode="",custName="",pk_corp="",begin_date="",end_date="";
	/**
	 * Set once any filter value is picked and never cleared here. While true, list responses show
	 * the total amount.
	 */
	private boolean isSelected=false;
	private String corpUrl = G.address + "/app/international/bill/getCustCorps.do";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_list);
		initViews();
		getCustCorps();
		
	}

	private void initViews() {
		payment_list_title =  (TitleLayoutOne) findViewById(R.id.payment_list_title);
		all_payment_tip = (TextView) findViewById(R.id.all_payment_tip);
		all_payment_text = (TextView) findViewById(R.id.all_payment_text);
		start_time_text = (TextView) findViewById(R.id.start_time_text);
		end_time_text = (TextView) findViewById(R.id.end_time_text);
		company_text = (TextView) findViewById(R.id.company_text);
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		sure_btn = (Button) findViewById(R.id.sure_btn);
		payment_total_info_container = (LinearLayout) findViewById(R.id.payment_total_info_container);
		pull_list_layout = (PullToRefreshLayout) findViewById(R.id.pull_list_layout);
		list_view = (PullableListView) findViewById(R.id.list_view);
		filter_layout = (RelativeLayout) findViewById(R.id.filter_layout);
		mEmptyPage = findViewById(R.id.empty_page);
		mEmptyPage.setImage(R.drawable.no_order_icon);
		mEmptyPage.setHintTV(getString(R.string.no_data_tip));
		filter_layout.setOnClickListener(this);
		cancel_btn.setOnClickListener(this);
		sure_btn.setOnClickListener(this);
		start_time_text.setOnClickListener(this);
		end_time_text.setOnClickListener(this);
		company_text.setOnClickListener(this);
		// setLeftView is called three times with different argument types: the icon, the click
		// handler that closes the screen, and the visibility.
		payment_list_title.setLeftView(R.drawable.back);
		payment_list_title.setLeftView(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		payment_list_title.setTitleText(R.string.payment_list_title);
		payment_list_title.setLeftView(View.VISIBLE);
		// A view keeps a single click listener, so this replaces the activity listener set above.
		// Tapping the dimmed filter overlay now just hides it.
		filter_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				filter_layout.setVisibility(View.GONE);
			}
		});
		payment_list_title.setRightImView(R.drawable.n_filter, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				filter_layout.setVisibility(View.VISIBLE);
			}
		});
		all_payment_tip.setText(getString(R.string.payment_cash_tip)+"元");
		// custName is still empty here. getCustCorps later passes the real name to the adapter
		// through setCustName.
		billListItemAdapter = new BillListItemAdapter(this,billListItemList,0,custName);
		list_view.setAdapter(billListItemAdapter);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PaymentListActivity.this, PaymentDetailsInfoActivity.class);
				// Rows are read from billListItemList, the same list the adapter was built on.
				BillListItemModel billListItemModel = billListItemList.get(position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("itemModel", billListItemModel);
				bundle.putString("custName", custName);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		OnRefreshListener onRefreshListener = new OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// A refresh restarts at page 1 with the current filters, and the page-1 response
				// clears the old rows.
				page=1;
				getData(pk_corp,begin_date,end_date);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// After a response with isLastPage "1", load-more ends at once with the same
				// finish code the success path uses and shows a "no more data" toast.
				if("1".equals(isLastPage)){
					pull_list_layout.loadmoreFinish(0);
					ToastTools.showShort(PaymentListActivity.this,getString(R.string.no_more_data_tip));
				}else{
					// Example: on page 2 this asks for page 3. If that request fails, onError
					// returns page to 2, so the next pull asks for page 3 again.
					page++;
					getData(pk_corp,begin_date,end_date);
				}
			}
		};
		pull_list_layout.setOnRefreshListener(onRefreshListener);
		waitDialog = dialogTools.getWaitView(getString(R.string.loading));
	}
	
	/**
	 * The parameters share the names of the filter fields, and every caller passes those fields.
	 */
	private void getData(String pk_corp,String begin_date,String end_date) {
		Map<String,String> map=new HashMap<>();
		map.put("page_num",""+page);
		map.put("custcode",custcode);
		map.put("pk_corp",pk_corp);
		map.put("begin_date",begin_date);
		map.put("end_date",end_date);
        // Avoids showing the wait dialog again when getCustCorps already opened it.
        if (!waitDialog.isShowing()){
            waitDialog.show();
        }
		HttpRequest.postString(this, paymentListUrl, map, new RequestCallback() {
			
			@Override
			public void success(String data) {
				super.success(data);
				waitDialog.dismiss();
				// The old rows are cleared only once the page-1 response arrives, so they stay
				// visible while it loads.
				if (page==1) {
					if (billListItemList.size()>0) {
						billListItemList.clear();
					}
				}
				try {
					JSONObject jsonObject = new JSONObject(data);
					isLastPage= jsonObject.optString("isLastPage");
					// The summary row appears only after a filter has been picked, and its text is
					// the server's "total" value.
					if (isSelected){
						payment_total_info_container.setVisibility(View.VISIBLE);
						all_payment_text.setText(jsonObject.optString("total"));
					}else{
						payment_total_info_container.setVisibility(View.GONE);
					}
					// A missing or malformed "bills" value ends in the catch block below, with the
					// rows already collected left in place.
					List<BillListItemModel> billListItemModels = JSON.parseArray(jsonObject.optString("bills"), BillListItemModel.class);
					billListItemList.addAll(billListItemModels);
					pull_list_layout.loadmoreFinish(0);
					billListItemAdapter.notifyDataSetChanged();

					// The empty page replaces the pull layout only when no rows remain after
					// merging.
					if (billListItemList.size() <= 0) {
						pull_list_layout.setVisibility(View.GONE);
						mEmptyPage.setVisibility(View.VISIBLE);
					}else {
						pull_list_layout.setVisibility(View.VISIBLE);
						mEmptyPage.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// On a parse failure the load-more state ends with code 1. Rows already shown
					// are kept, and the empty page appears only if there are none.
					pull_list_layout.loadmoreFinish(1);
					billListItemAdapter.notifyDataSetChanged();
					if (billListItemList.size() <= 0) {
						pull_list_layout.setVisibility(View.GONE);
						mEmptyPage.setVisibility(View.VISIBLE);
					}
					ToastTools.showShort(PaymentListActivity.this, "加载失败");
				}
			}
			
			@Override
			public void onError(String error) {
				super.onError(error);
				pd.dismiss();
				pull_list_layout.loadmoreFinish(1);
				// Rolls back the increment from onLoadMore. Page 1 is never lowered, so a failed
				// refresh keeps the page at 1.
				if (page > 1) {
					page--;
				}
				waitDialog.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_btn:
			filter_layout.setVisibility(View.GONE);
			break;
		case R.id.filter_layout:
			filter_layout.setVisibility(View.GONE);
			break;
		// Confirming is the only place the chosen filters are sent. The page is reset so that the
		// response replaces the list rather than adding to it.
		case R.id.sure_btn:
			filter_layout.setVisibility(View.GONE);
			page = 1;
			getData(pk_corp, begin_date, end_date);
			break;
		case R.id.start_time_text:
			// The chosen date is stored as year, month and day joined with hyphens. Picking a date
			// alone does not reload the list.
			MyDialog.DateSelectDialog(this, 0, "", "", "", "", "", "", new DateComplete() {
				
				@Override
				public void sucess(String year, String month, String day) {
					begin_date = year + "-" + month + "-" + day;
					start_time_text.setText(begin_date);
					isSelected=true;
				}
			});
			
			break;
		case R.id.end_time_text:
			MyDialog.DateSelectDialog(this, 0, "", "", "", "", "", "", new DateComplete() {
				
				@Override
				public void sucess(String year, String month, String day) {
					end_date = year + "-" + month + "-" + day;
					end_time_text.setText(end_date);
					isSelected=true;
				}
			});
			
			break;
        case R.id.company_text:
			// The company list is empty if getCustCorps failed or returned no companies. In that
			// case a toast replaces the dialog.
			if (corpNameList.size()>0){
				ChoseCompanyDialog choseCompanyDialog = new ChoseCompanyDialog(PaymentListActivity.this, R.style.TranslucentNoFrameDialogStyle, corpNameList, new ICallBack() {
					@Override
					public void onCallBack(int position) {
						// The position indexes both parallel lists, so the stored id matches the
						// displayed name.
						pk_corp=corpIdList.get(position);
						company_text.setText(corpNameList.get(position));
						isSelected=true;
					}
				});
				Utils.setAnimation(choseCompanyDialog, 1, true);
				choseCompanyDialog.show();
			}else{
				ToastTools.showToast(this,"暂无数据");
			}
			break;
		default:
			break;
		}
		
	}
	
	/**查询客户id，公司列表
     */
    private void getCustCorps() {
        // waitDialog is created in initViews, so this method must run after it. On success the
        // dialog stays open through the first getData request.
        waitDialog.show();
        HashMap<String, String> paramMap = new HashMap<>();
        HttpRequest.postString(this, corpUrl, paramMap, new RequestCallback() {
            @Override
            public void success(String data) {
            	super.success(data);
            	try {
            		JSONObject jo = new JSONObject(data);
            		custcode=jo.optString("custcode");
            		custName=jo.optString("custname");
            		billListItemAdapter.setCustName(custName);
            		JSONArray jsonArray = jo.optJSONArray("corps");
            		// If "corps" is missing, optJSONArray gives null and length() throws. The
            		// catch then closes the dialog, and no list request is made.
            		for (int i = 0; i < jsonArray.length(); i++) {
            			JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            			corpNameList.add(jsonObject.optString("corp_name"));
            			corpIdList.add(jsonObject.optString("pk_corp"));
            		}
            		// The first page is requested only here, once custcode is known.
            		getData(pk_corp, begin_date, end_date);
            	} catch (Exception e) {
            		e.printStackTrace();
            		waitDialog.dismiss();
            	}
            }

            @Override
            public void onError(String error) {
            	super.onError(error);
            	// When this request fails, no list load follows, and the screen stays unloaded
            	// until the user refreshes.
            	waitDialog.dismiss();
            	pd.dismiss();
            }
        });
    }
}
