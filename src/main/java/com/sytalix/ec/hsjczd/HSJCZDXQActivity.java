/*
 * Shows the details of one billing period: its dates and amounts, a list of per-day rows that
 * opens on tap into per-shipment detail, and a header with a stacked bar chart of each goods
 * category's rate plus a strip for stepping through those categories. onCreate takes the period
 * from the bundle and builds the views, then getListPeriodBill loads the day rows and the category
 * rates; only that first load builds the chart and tab names through setHeaderDate. Each later tab
 * change calls getListPeriodBill again for the selected category, and tapping a day row calls
 * getDayBillDetail. When the bill's status is "0", a bottom bar lets the user accept the bill or
 * object with a reason, both sent through getBillReceipt.
 */
package com.sytalix.ec.hsjczd;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.CategoryDayBillVO;
import com.sytalix.ec.entity.HSJCZDItem;
import com.sytalix.ec.entity.HSJCZDRZD;
import com.sytalix.ec.entity.PeriodGoodsRateVO;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.AndroidUtil;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 账单详情
 * 
 **/
public class HSJCZDXQActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, DialogTools.SetReason {

	private TextView tv_qsrq;
	private TextView tv_bqyf;
	private TextView tv_ljds_dun;
	private TextView tv_jj;
	private TextView tv_ty;
	private TextView tv_zyf;
	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	private ListView lv_zd;
	private LinearLayout llayout_chart;
	private ImageView iv_l;
	private ImageView iv_r;
	private RelativeLayout rlayout_bottom;
	/**
	 * Index of the shown bill within hsjczdItems; also gives the period number in the title.
	 */
	private int position;
	private HSJCZDITEMAdapter hsjczditemAdapter;
	/**
	 * Per-category rates in chart order; replaced by every successful getListPeriodBill, and
	 * tab_sel indexes into it.
	 */
	private ArrayList<PeriodGoodsRateVO> periodGoodsRateVOs;
	/**
	 * Rows behind the list adapter; index 0 is the synthetic totals row added in
	 * getListPeriodBill.
	 */
	private ArrayList<CategoryDayBillVO> categoryDayBillVOs;
	private GraphicalView graphicalView;
	/**
	 * Category names for the tab strip, filled once in setHeaderDate in the same order as
	 * periodGoodsRateVOs.
	 */
	private ArrayList<String> tabs = new ArrayList<String>();
	/**
	 * Index of the selected tab into tabs; kept between 0 and tabs.size() - 1 by tabClick.
	 */
	private int tab_sel = 0;
	private XYMultipleSeriesRenderer renderer;
	private String[] colors = new String[] { "#3DB7F7", "#3CC995", "#FEBB37",
			"#FF5D5E", "#DA69C5", "#7F8DF8" };
	private XYMultipleSeriesDataset dataset;
	private ArrayList<HSJCZDItem> hsjczdItems;
	private HSJCZDItem hsjczdItem;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hsjczdxq);
		// findView and the first request both read hsjczdItem, so this screen depends on the
		// bundle carrying "position" and "hsjczdItems".
		if (bundle != null) {
			position = bundle.getInt("position");
			hsjczdItems = bundle.getParcelableArrayList("hsjczdItems");
			hsjczdItem = hsjczdItems.get(position);
		}
		findView();
		// An empty category and isBill false make this the first load, the one that also builds
		// the chart header.
		getListPeriodBill(hsjczdItem.getBillCycleId(), "", false);
	}

	/**
	 * 
	 * 初始化视图
	 * */
	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		// The period number counts back from the list size: with 5 items, position 0 shows period
		// 5 and position 4 shows period 1.
		intiTitle_one("第" + (hsjczdItems.size() - position) + "期账单", HSJCZDXQActivity.this,
				View.GONE, R.string.app_ok);
		tv_qsrq = (TextView) findViewById(R.id.tv_qsrq);
		tv_bqyf = (TextView) findViewById(R.id.tv_bqyf);
		tv_ljds_dun = (TextView) findViewById(R.id.tv_ljds_dun);
		String date = "起始日期：" +  CommonUtils.getDate(hsjczdItem.getBeginDate())
				+ " 至 " +  CommonUtils.getDate(hsjczdItem.getEndDate());
		tv_qsrq.setText(date);
		tv_bqyf.setText("本期应付：" + hsjczdItem.getMoney() + hsjczdItem.getMoneyUnit());
		tv_ljds_dun.setText("实际需付：" + hsjczdItem.getMoney()
				+ hsjczdItem.getMoneyUnit());
		lv_zd = (ListView) findViewById(R.id.lv_zd);
		hsjczditemAdapter = new HSJCZDITEMAdapter(HSJCZDXQActivity.this);
		
		// The header comes before setAdapter and is not selectable; it shifts every list position
		// by one, which onItemClick relies on.
		lv_zd.addHeaderView(findHeaderView(), null, false);
		lv_zd.setAdapter(hsjczditemAdapter);
		lv_zd.setOnItemClickListener(this);
		rlayout_bottom = (RelativeLayout) findViewById(R.id.rlayout_bottom);
		tv_jj = (TextView) findViewById(R.id.tv_jj);
		tv_ty = (TextView) findViewById(R.id.tv_ty);
		tv_jj.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
		tv_jj.getPaint().setAntiAlias(true);//抗锯齿
		tv_jj.setOnClickListener(this);
		tv_ty.setOnClickListener(this);
		
		// Only status "0" shows the accept/object bar; for any other status it keeps its layout
		// visibility.
		if(hsjczdItem.getStatus().equals("0")){
			rlayout_bottom.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 
	 * listview添加头布局
	 * */
	private View findHeaderView() {
		View header_view = LayoutInflater.from(HSJCZDXQActivity.this).inflate(R.layout.layout_hsjczd_lv_t, null);
		llayout_chart = (LinearLayout) header_view.findViewById(R.id.llayout_chart);
		tv_zyf = (TextView) header_view.findViewById(R.id.tv_zyf);
		iv_l = (ImageView) header_view.findViewById(R.id.iv_l);
		iv_r = (ImageView) header_view.findViewById(R.id.iv_r);
		tv_1 = (TextView) header_view.findViewById(R.id.tv_1);
		tv_2 = (TextView) header_view.findViewById(R.id.tv_2);
		tv_3 = (TextView) header_view.findViewById(R.id.tv_3);
		iv_l.setOnClickListener(this);
		iv_r.setOnClickListener(this);
		tv_1.setOnClickListener(this);
		tv_2.setOnClickListener(this);
		tv_3.setOnClickListener(this);
		tv_zyf.setText("总运费：" + hsjczdItem.getMoney() + hsjczdItem.getMoneyUnit());
		return header_view;
	}
	
	/**
	 * 
	 * 给listview头部赋值
	 * */
	private void setHeaderDate() {
		// The strip shows tv_1, tv_2 and tv_3 as previous, current and next; at start the first
		// category is current and the second, if any, is next.
		for (PeriodGoodsRateVO periodGoodsRateVO : periodGoodsRateVOs) {
			tabs.add(periodGoodsRateVO.getGoodCategoryTxt());
		}
		
		llayout_chart.addView(getView());
		
		if(tabs.size() > 0){
			tv_2.setText(tabs.get(0));
			if(tabs.size() > 1){
				tv_3.setText(tabs.get(1));
				iv_r.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 
	 * 更新tab
	 * */
	private void tabSel() {
		// Reloads the list for the newly selected category with isBill true, so the chart and tabs
		// are not rebuilt. With tabs [A, B, C] and tab_sel 2, the strip shows B, C and blank, and
		// the right arrow is hidden.
		tv_2.setText(tabs.get(tab_sel));
		getListPeriodBill(hsjczdItem.getBillCycleId(), tabs.get(tab_sel), true);
		if (tab_sel - 1 >= 0) {
			tv_1.setText(tabs.get(tab_sel - 1));
			iv_l.setVisibility(View.VISIBLE);
		} else {
			tv_1.setText("");
			iv_l.setVisibility(View.INVISIBLE);
		}

		if (tab_sel + 1 <= tabs.size() - 1) {
			tv_3.setText(tabs.get(tab_sel + 1));
			iv_r.setVisibility(View.VISIBLE);
		} else {
			tv_3.setText("");
			iv_r.setVisibility(View.INVISIBLE);
		}

	}
	
	/**
	 * 
	 * tab点击
	 * */
	private void tabClick(int id) {
		// Arrows move the selection only within bounds. Tapping a side label fires its arrow's
		// click, which comes back here with that arrow's id. The centre label does nothing.
		if (id == R.id.iv_l) {
			if (tab_sel > 0) {
				tab_sel--;
				tabSel();
				
			}
		} else if (id == R.id.iv_r) {
			if (tab_sel < tabs.size() - 1) {
				tab_sel++;
				tabSel();
			}
		} else if (id == R.id.tv_1) {
			iv_l.performClick();
		} else if (id == R.id.tv_2) {
		} else if (id == R.id.tv_3) {
			iv_r.performClick();
		}
	}
	
	
	
	@Override
	public void setReason(String reason) {
		// Called back by the reason dialog opened from tv_jj; sends an objection carrying the
		// typed reason.
		getBillReceipt("false", reason);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {
			// 返回
			finish();
		} else if (id == R.id.tv_jj) {
			dialogTools.showReason(HSJCZDXQActivity.this, "zd_reason");
		} else if (id == R.id.tv_ty) {
			getBillReceipt("true", "");
		} else {
			tabClick(id);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 1 is the totals row just below the header, which has no per-day detail to open.
		if(position == 1){
			return;
		}
		ImageView iv_more = (ImageView) view.findViewById(R.id.iv_more);
		LinearLayout lv_hsjczd_r = (LinearLayout) view.findViewById(R.id.llayout_zd);
		
		// The row's detail container works as a toggle: when it has children they are cleared and
		// the arrow turns down; when it is empty the arrow turns up and getDayBillDetail fills it.
		if(lv_hsjczd_r.getChildCount() != 0){
			lv_hsjczd_r.removeAllViews();
			iv_more.setImageResource(R.drawable.bill_arrow_down);
		}else{
			iv_more.setImageResource(R.drawable.bill_arrow_up);
			// The header takes position 0, so the list position minus one is the index into
			// categoryDayBillVOs.
			CategoryDayBillVO itemDate = categoryDayBillVOs.get(position-1);
			getDayBillDetail(hsjczdItem.getBillCycleId(), periodGoodsRateVOs.get(tab_sel).getGoodCategory(), itemDate.getDate(), lv_hsjczd_r);
		}
		
	}

	public View getView() {

		// One series renderer per category, in the same order as the series in buildBarDataset, so
		// each bar gets its own color.
		renderer = new XYMultipleSeriesRenderer();

		for (int i = 0; i < periodGoodsRateVOs.size(); i++) {
			XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
			// Each category takes the next color from colors, which has six entries, so from the
			// seventh category on the colors repeat.
			seriesRenderer.setColor(Color.parseColor(colors[i % colors.length]));
			renderer.addSeriesRenderer(seriesRenderer);
		}

		// The X range 0 to size + 1 puts bars at 1 to size with an empty slot at each end; with
		// three categories the axis runs 0 to 4 and the bars sit at 1, 2 and 3.
		renderer.setXLabels(periodGoodsRateVOs.size() + 1);
		renderer.setYLabels(6);
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(periodGoodsRateVOs.size() + 1);
		renderer.setYAxisMin(0);
		// Rates are percentages, so a ceiling of 120 leaves room above 100 for the value text
		// shown on top of the bars.
		renderer.setYAxisMax(120);
		renderer.setChartValuesTextSize(AndroidUtil.dip2px(context, 14));
		renderer.setDisplayChartValues(true);
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setMarginsColor(Color.WHITE);
		renderer.setShowGrid(true);
		renderer.setXLabelsPadding(50);
		renderer.setYLabelsPadding(100);
		renderer.setZoomEnabled(false, false);
		renderer.setPanEnabled(false, false);
		renderer.setLabelsTextSize(AndroidUtil.dip2px(context, 12));
		renderer.setShowLegend(false);
		renderer.setBarWidth(AndroidUtil.dip2px(context, 30));
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setXRoundedLabels(false);
		renderer.setMargins(new int[] { 40, AndroidUtil.dip2px(context, 32), 10, 20 });

		// Numeric X labels are replaced with category names at each bar's position.
		renderer.clearXTextLabels();

		for (int i = 0; i < periodGoodsRateVOs.size(); i++) {
			renderer.addXTextLabel(i + 1, periodGoodsRateVOs.get(i).getGoodCategoryTxt());
		}

		// Y labels read 20%, 40%, 60%, 80% and 100%.
		for (int i = 1; i < 6; i++) {
			renderer.addYTextLabel(20 * i, (20 * i) + "%");
		}

		graphicalView = ChartFactory.getBarChartView(this,
				buildBarDataset(),
				renderer, BarChart.Type.STACKED);
		return graphicalView;
	}

	/**
	 * 
	 * 构建图表数据
	 * */
	protected XYMultipleSeriesDataset buildBarDataset() {
		dataset = new XYMultipleSeriesDataset();

		for (int i = 0; i < periodGoodsRateVOs.size(); i++) {
			XYSeries series = new XYSeries(
					periodGoodsRateVOs.get(i).getGoodCategoryTxt());
			// The rate arrives as text with a one-character suffix that is cut off before parsing,
			// so "35%" becomes 35.0, plotted at x = i + 1.
			series.add(i + 1, Double.parseDouble(periodGoodsRateVOs.get(i).getRate().substring(0, periodGoodsRateVOs.get(i).getRate().length() - 1)));
			dataset.addSeries(series);
		}
		
		return dataset;
	}
	
	/**
	 * 
	 * 获取账单
	 * 
	 * */
	private void getListPeriodBill(String billCycleId, String goodCategory, final boolean isBill) {
		waitDialog.show();
		String url = G.address + G.LIST_PERIOD_BILL;
		HSRequestParams params = new HSRequestParams(1);
		params.put("billCycleId", billCycleId);
		params.put("goodCategory", goodCategory);
		params.put("token", UserBean.token);
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String response, String msg, int code) {
				// On success the totals row goes first and the adapter is set again with the new
				// rows; if the day list parses to null, the previous rows stay.
				if (msg.equals("success")) {
					String periodGoodsBillVO = null;
					String periodGoodsRateVOList = null;
					String categoryDayBillVOList = null;
					String moneyUnit = null;
					String totalAmount = null;
					String totalCount = null;
					String totalMoney = null;
					String totalLoss = null;
					String weightUnit = null;

					String data = JsonUtil.getJsontoStringN(response, "data");
					periodGoodsBillVO = JsonUtil.getJsontoStringN(data, "periodGoodsBillVO");
					// Totals for the whole period come from the same object as the day list and
					// fill the synthetic first row.
					categoryDayBillVOList = JsonUtil.getJsontoStringN(periodGoodsBillVO, "categoryDayBillVOList");
					moneyUnit = JsonUtil.getJsontoStringN(periodGoodsBillVO, "moneyUnit");
					totalAmount = JsonUtil.getJsontoStringN(periodGoodsBillVO, "totalAmount");
					totalCount = JsonUtil.getJsontoStringN(periodGoodsBillVO, "totalCount");
					totalMoney = JsonUtil.getJsontoStringN(periodGoodsBillVO, "totalMoney");
					totalLoss = JsonUtil.getJsontoStringN(periodGoodsBillVO, "totalLoss");
					weightUnit = JsonUtil.getJsontoStringN(periodGoodsBillVO, "weightUnit");
					categoryDayBillVOs = JsonUtil.getObjectList(CategoryDayBillVO.class, categoryDayBillVOList);
					
					CategoryDayBillVO totalCategoryDayBillVO = new CategoryDayBillVO();
					totalCategoryDayBillVO.setAmount(totalAmount);
					totalCategoryDayBillVO.setCount(totalCount);
					totalCategoryDayBillVO.setLoss(totalLoss);
					totalCategoryDayBillVO.setMoney(totalMoney);
					totalCategoryDayBillVO.setMoneyUnit(moneyUnit);
					totalCategoryDayBillVO.setWeightUnit(weightUnit);
					
					if (categoryDayBillVOs != null) {
						categoryDayBillVOs.add(0, totalCategoryDayBillVO);
						hsjczditemAdapter.setCategoryDayBillVOs(categoryDayBillVOs);
						lv_zd.setAdapter(hsjczditemAdapter);
					}
					
					periodGoodsRateVOList = JsonUtil.getJsontoStringN(data, "periodGoodsRateVOList");
					periodGoodsRateVOs = JsonUtil.getObjectList(PeriodGoodsRateVO.class, periodGoodsRateVOList);
					
					// Only the first load builds the tabs and chart; later tab loads only refresh
					// periodGoodsRateVOs and the list.
					if(!isBill){
						setHeaderDate();
					}
					
				} else if (code == 400 || code == 100) {
					setIntent(LoginActivity.class);
				} else {
					ToastTools.showShort(context, msg);
					finish();
				}
				waitDialog.cancel();
			}

			@Override
			public void onFailure(String exception, String msg) {
				ToastTools.showShort(context, msg);
				finish();
			}
		});
	}
	
	/**
	 * 
	 * 接受该电子回单、对异议电子账单的处理
	 * @param agree true  无异议
	 * 				false  提出异议
	 * */
	private void getBillReceipt(String agree, String note) {
		waitDialog.show();
		String url = G.address + G.BILL_RECEIPT;
		HSRequestParams params = new HSRequestParams(1);
		// The bill is identified by its billing-cycle id; agree is sent as the text "true" or
		// "false".
		params.put("billId", hsjczdItem.getBillCycleId());
		params.put("agree", agree);
		params.put("note", note);
		params.put("token", UserBean.token);
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String response, String msg, int code) {
				if (msg.equals("success")) {
					JsonUtil.getJsontoStringN(response, "data");
					// Once the receipt is accepted the bar is hidden, so the same bill cannot be
					// answered twice from this screen.
					rlayout_bottom.setVisibility(View.GONE);
				} else if (code == 400 || code == 100) {
					setIntent(LoginActivity.class);
				} else {
					ToastTools.showShort(context, msg);
				}
				waitDialog.cancel();
			}

			@Override
			public void onFailure(String exception, String msg) {
				ToastTools.showShort(context, msg);
				// As in the other requests, a transport failure closes the screen.
				finish();
			}
		});
	}
	
	/**
	 * 
	 * 根据每天的日期查询明细
	 * @param billCycleId	账单期数ID
	 * @param goodCategory	商品类型
	 * @param date	日期
	 * */
	private void getDayBillDetail(String billCycleId, String goodCategory, String date, final LinearLayout ll) {
		waitDialog.show();
		String url = G.address + G.DAY_BILL_DETAIL;
		HSRequestParams params = new HSRequestParams(1);
		params.put("billCycleId", billCycleId);
		params.put("goodCategory", goodCategory);
		params.put("date", date);
		params.put("token", UserBean.token);
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String response, String msg, int code) {
				if (msg.equals("success")) {
					String data = JsonUtil.getJsontoStringN(response, "data");
					ArrayList<HSJCZDRZD> hsjczdrzds = null;
					hsjczdrzds = JsonUtil.getObjectList(HSJCZDRZD.class, data);
					// One inflated row per shipment, showing route, amount with weight unit, and
					// money with unit, appended to the tapped row's container; an empty result
					// adds nothing and leaves the arrow pointing up.
					if(hsjczdrzds != null && hsjczdrzds.size() > 0){
						for (HSJCZDRZD hsjczdrzd : hsjczdrzds) {
							View v = LayoutInflater.from(context)
									.inflate(R.layout.layout_item_hsjczdrzd, null);
							TextView tv_dz = (TextView) v.findViewById(R.id.tv_dz);
							TextView tv_zl = (TextView) v.findViewById(R.id.tv_zl);
							TextView tv_je = (TextView) v.findViewById(R.id.tv_je);
							tv_dz.setText(hsjczdrzd.getSenderArea() + " 至 " + hsjczdrzd.getRecipientArea());
							tv_zl.setText(hsjczdrzd.getAmount() + hsjczdrzd.getWeightUnit());
							tv_je.setText(hsjczdrzd.getMoney() + hsjczdrzd.getMoneyUnit());
							ll.addView(v);
						}
					}
					
				} else if (code == 400 || code == 100) {
					setIntent(LoginActivity.class);
				} else {
					ToastTools.showShort(context, msg);
				}
				waitDialog.cancel();
			}

			@Override
			public void onFailure(String exception, String msg) {
				// A failed detail request closes the whole screen, not just the tapped row.
				ToastTools.showShort(context, msg);
				finish();
			}
		});
	}
}
