/*
 * Backs the fund-detail list with one BodyForFundDetail per FundVO, stored at matching indexes in
 * viewList and dataList. Rows are built eagerly: by generateViewList after setList replaces the
 * data, or inside addList as records are appended. Each row gets the record's code, date, amount,
 * category and summary strings, and getView returns the row at the given position.
 */
package com.app.hs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.app.hs.activity.report.beans.FundVO;
import com.app.hs.activity.report.view.BodyForFundDetail;

import java.util.ArrayList;
import java.util.List;

public class AdapterForFundDetailList extends BaseAdapter {

	private Context context;

	private List<FundVO> dataList = new ArrayList<FundVO>();

	boolean buttonShow;

	private float screenWidth;

	private List<BodyForFundDetail> viewList;

	/**
	 * Reads the display width through WindowManager once, at construction; screenWidth is not
	 * recomputed afterwards.
	 */
	public AdapterForFundDetailList(Context context, boolean buttonShow) {
		this.buttonShow = buttonShow;
		this.context = context;
		screenWidth = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		viewList = new ArrayList<BodyForFundDetail>();
	}

	// 由list生成View
	private void generateViewList() {
		viewList.clear();
		List<FundVO> temp = new ArrayList<FundVO>();

		for (int i = 0; i < dataList.size(); i++) {
			FundVO detail = dataList.get(i);
			BodyForFundDetail detailBody = new BodyForFundDetail(context);
			detailBody.setcode(detail.getDJCODE());
			detailBody.setdate(detail.getTJDATE());
			detailBody.setmoney(detail.getMNY());
			detailBody.settype(detail.getBALNAME());
			detailBody.setks(detail.getKS()); //摘要
			viewList.add(detailBody);

		}
	}

	public FundVO getChildDetail(int position) {
		return dataList.get(position);
	}

	// 添加List
	public void addList(List<FundVO> detailList) {
		// Each appended record gets its row at once, so viewList grows in step with dataList,
		// whereas setList discards and rebuilds all rows.
		for (FundVO orderDetailVO : detailList) {

			dataList.add(orderDetailVO);
			BodyForFundDetail detail = new BodyForFundDetail(context);
			detail.setcode(orderDetailVO.getDJCODE());
			detail.setdate(orderDetailVO.getTJDATE());
			detail.setmoney(orderDetailVO.getMNY());
			detail.settype(orderDetailVO.getBALNAME());
			detail.setks(orderDetailVO.getKS()); //摘要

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

	public View getView(final int position, View convertView, ViewGroup parent) {
		return viewList.get(position);
	}

	public void removeAt(int position) {
		// Example: with two records, removeAt(1) removes the second record and its row, while
		// removeAt(2) changes nothing.
		if (position < dataList.size()) {
			dataList.remove(position);
			viewList.remove(position);
		}
	}

	// 设置List
	public void setList(List<FundVO> detailList) {
		// Clearing before the copy means setList replaces the data rather than adding to it;
		// generateViewList then rebuilds a row for each remaining record.
		dataList.clear();
		try {
			for (FundVO order_detailVO : detailList) {

				dataList.add(order_detailVO);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		generateViewList();
	}
}
