/*
 * Feeds a ListView with invoice rows: each InvoicesVO is paired by index with a prebuilt
 * BodyForInvoicesDetail showing its date and total. setList replaces all rows and rebuilds every
 * view, while addList and removeAt change both lists at the same index, so dataList and viewList
 * stay the same length.
 */
package com.app.hs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.app.hs.activity.report.beans.InvoicesVO;
import com.app.hs.activity.report.view.BodyForInvoicesDetail;

import java.util.ArrayList;
import java.util.List;

public class AdapterForInvoicesDetailList extends BaseAdapter {

	boolean buttonShow;
	private List<InvoicesVO> dataList = new ArrayList<InvoicesVO>();
	private List<BodyForInvoicesDetail> viewList;
	private Context context;
	private float screenWidth;

	/**
	 * @param context
	 * @param buttonShow
	 *            子list中的编辑按钮是否显示
	 */
	public AdapterForInvoicesDetailList(Context context, boolean buttonShow) {
		this.buttonShow = buttonShow;
		this.context = context;

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();

		viewList = new ArrayList<BodyForInvoicesDetail>();

	}

	/**
	 * Drops all views and makes one per row of dataList, in the same order, so afterwards
	 * viewList.get(i) shows dataList.get(i).
	 */
	private void generateViewList() {

		viewList.clear();

		List<Boolean> clickFlags = new ArrayList<Boolean>();

		for (int i = 0; i < dataList.size(); i++) {

			BodyForInvoicesDetail currItem = new BodyForInvoicesDetail(
					context);

			InvoicesVO usc = dataList.get(i);

			
			currItem.setDate(usc.getTjdate());
			currItem.setInvoicesBalance(usc.getNtotalsummny());	 

			viewList.add(currItem);

		}

	}

	public InvoicesVO getChildDetail(int position) {
		return dataList.get(position);
	}

	public void addList(List<InvoicesVO> obList) {
		for (InvoicesVO group : obList) {

			dataList.add(group);
			BodyForInvoicesDetail dv = new BodyForInvoicesDetail(
					context);
			dv.setDate(group.getTjdate());
			dv.setInvoicesBalance(group.getNtotalsummny());	
			viewList.add(dv);
		}
	}

	public int getCount() {
		return dataList.size();
	}

	/**
	 * convertView is ignored; the view built for this position is returned.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		return viewList.get(position);
	}

	public void removeAt(int position) {
		// Positions at or past the end are skipped; otherwise both lists lose the same index so
		// they stay aligned.
		if (position < dataList.size()) {
			dataList.remove(position);
			viewList.remove(position);
		}

	}

	public void setList(List<InvoicesVO> obList) {
		dataList.clear();
		// If iterating obList throws, the trace is printed, the rows copied so far stay, and views
		// are still rebuilt for them.
		try {
			for (InvoicesVO group : obList) {
				dataList.add(group);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		generateViewList();
	}
	

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
