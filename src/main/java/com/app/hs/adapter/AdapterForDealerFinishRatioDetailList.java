/*
 * Supplies a ListView with dealer finish-ratio rows. It keeps dataList (the DealerFinishERatioVO
 * records) and viewList (one BodyForDealerFinishRatioDetail per record) in step by index. setList
 * replaces the records and rebuilds every row through generateViewList, addList appends records
 * and builds their rows one by one, and removeAt drops the same index from both lists. getView
 * returns the stored row for a position, so rows are created ahead of display rather than on
 * demand.
 */
package com.app.hs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.app.hs.activity.report.beans.DealerFinishERatioVO;
import com.app.hs.activity.report.view.BodyForDealerFinishRatioDetail;

import java.util.ArrayList;
import java.util.List;

public class AdapterForDealerFinishRatioDetailList extends BaseAdapter {

	private Context context;

	private List<DealerFinishERatioVO> dataList = new ArrayList<DealerFinishERatioVO>();

	boolean buttonShow;

	private float screenWidth;

	private List<BodyForDealerFinishRatioDetail> viewList;

	public AdapterForDealerFinishRatioDetailList(Context context, boolean buttonShow) {
		this.buttonShow = buttonShow;
		this.context = context;
		screenWidth = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		viewList = new ArrayList<BodyForDealerFinishRatioDetail>();
	}
	// 由list生成View
	private void generateViewList() {
		viewList.clear();
		List<DealerFinishERatioVO> temp = new ArrayList<DealerFinishERatioVO>();

		for (int i = 0; i < dataList.size(); i++) {
			DealerFinishERatioVO detail = dataList.get(i);
			BodyForDealerFinishRatioDetail detailBody = new BodyForDealerFinishRatioDetail(context);
			detailBody.setCustname(detail.getCustname());
			detailBody.setMonthPlan(detail.getDef5());
			detailBody.setMonthReal(detail.getCustname_low());
			detailBody.setMonthFinishRatio(detail.getCustname_low());
			detailBody.setYearPlan(detail.getCustname_low());
			detailBody.setYearReal(detail.getCustname_low());
			detailBody.setYearFinishRatio(detail.getCustname_low());
			viewList.add(detailBody);
		}
	}
	
	/**
	 * Returns the record itself, not a copy; a position at or past getCount throws
	 * IndexOutOfBoundsException.
	 */
	public DealerFinishERatioVO getChildDetail(int position) {
		return dataList.get(position);
	}

	// 添加List
	public void addList(List<DealerFinishERatioVO> detailList) {
		for (DealerFinishERatioVO orderDetailVO : detailList) {

			dataList.add(orderDetailVO);
			BodyForDealerFinishRatioDetail detail = new BodyForDealerFinishRatioDetail(context);
			detail.setCustname(orderDetailVO.getCustname());
			detail.setMonthPlan(orderDetailVO.getDef5());
			detail.setMonthReal(orderDetailVO.getCustname_low());
			detail.setMonthFinishRatio(orderDetailVO.getCustname_low());
			detail.setYearPlan(orderDetailVO.getCustname_low());
			detail.setYearReal(orderDetailVO.getCustname_low());
			detail.setYearFinishRatio(orderDetailVO.getCustname_low());
			viewList.add(detail);
		}
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The position indexes viewList directly, which works only while viewList.size() equals
	 * getCount.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		return viewList.get(position);
	}

	/**
	 * Example: with three rows, removeAt(3) does nothing, while removeAt(1) shifts the last record
	 * and its row to index 1 in both lists.
	 */
	public void removeAt(int position) {
		if (position < dataList.size()) {
			dataList.remove(position);
			viewList.remove(position);
		}
	}
	
	// 设置List
		public void setList(List<DealerFinishERatioVO> detailList) {
			// Clearing first makes setList a full replacement: an empty list leaves zero rows once
			// generateViewList runs.
			dataList.clear();
			try {
				for (DealerFinishERatioVO order_detailVO: detailList) {
					
					dataList.add(order_detailVO);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			generateViewList();
		}
}
