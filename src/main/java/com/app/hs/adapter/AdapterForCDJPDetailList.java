/*
 * Feeds a ListView with prebuilt month/difference rows. Each CDJP_VO in dataList has one
 * BodyForCDJPDetail in viewList at the same index. Rows are built in bulk by setList, which
 * rebuilds viewList from scratch, or one at a time by addList. getView ignores convertView and
 * returns the stored row, so each record keeps its own view for the adapter's lifetime.
 */
package com.app.hs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.app.hs.activity.report.beans.CDJP_VO;
import com.app.hs.activity.report.view.BodyForCDJPDetail;

import java.util.ArrayList;
import java.util.List;

public class AdapterForCDJPDetailList extends BaseAdapter {

	private Context context;

	private List<CDJP_VO> dataList = new ArrayList<CDJP_VO>();

	boolean buttonShow;

	private float screenWidth;

	/**
	 * Kept index-aligned with dataList; getView and removeAt rely on the two lists having the same
	 * length and order.
	 */
	private List<BodyForCDJPDetail> viewList;

	public AdapterForCDJPDetailList(Context context, boolean buttonShow) {
		this.buttonShow = buttonShow;
		this.context = context;
		screenWidth = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		viewList = new ArrayList<BodyForCDJPDetail>();
	}
	// 由list生成View
	private void generateViewList() {
		viewList.clear();
		List<CDJP_VO> temp = new ArrayList<CDJP_VO>();

		for (int i = 0; i < dataList.size(); i++) {
			CDJP_VO detail = dataList.get(i);
			BodyForCDJPDetail detailBody = new BodyForCDJPDetail(context);
			detailBody.setMonth(detail.getBegindate());
			detailBody.setDifferenceBalance(detail.getNbounsmny());
			viewList.add(detailBody);
		}
	}
	
	public CDJP_VO getChildDetail(int position) {
		return dataList.get(position);
	}

	// 添加List
	public void addList(List<CDJP_VO> detailList) {
		// Appends without clearing, so calling addList twice with the same list shows each record
		// twice.
		for (CDJP_VO orderDetailVO : detailList) {

			dataList.add(orderDetailVO);
			BodyForCDJPDetail detail = new BodyForCDJPDetail(context);
			detail.setMonth(orderDetailVO.getBegindate());
			detail.setDifferenceBalance(orderDetailVO.getNbounsmny());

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
	 * Returns the row built for this position instead of recycling convertView, so rows are never
	 * shared between positions.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		return viewList.get(position);
	}

	public void removeAt(int position) {
		if (position < dataList.size()) {
			dataList.remove(position);
			viewList.remove(position);
		}
	}
	
	// 设置List
		public void setList(List<CDJP_VO> detailList) {
			// A null detailList throws inside the try and leaves dataList empty; generateViewList
			// still runs afterwards and clears viewList to match.
			dataList.clear();
			try {
				for (CDJP_VO order_detailVO: detailList) {
					
					dataList.add(order_detailVO);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			generateViewList();
		}
}
