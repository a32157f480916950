/*
 * Feeds a ListView with preferential rows: each PreferentialVO is paired by index with a prebuilt
 * BodyForPreferentialDetail showing its bill date, getNsubmny and getNtotalsubmny. dataList holds
 * the rows and viewList the matching views. setList refills dataList then rebuilds viewList, while
 * addList and removeAt change both at the same index. getCount reads dataList, so the two lists
 * must stay equal in length for getView to find each position.
 */
package com.app.hs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.app.hs.activity.report.beans.PreferentialVO;
import com.app.hs.activity.report.view.BodyForPreferentialDetail;

import java.util.ArrayList;
import java.util.List;

public class AdapterForPreferentialDetailList extends BaseAdapter {

	boolean buttonShow;
	private List<PreferentialVO> dataList = new ArrayList<PreferentialVO>();
	private List<BodyForPreferentialDetail> viewList;// 列表中存放所有的view
	private Context context;
	private float screenWidth;

	/**
	 * @param context
	 * @param buttonShow
	 *            子list中的编辑按钮是否显示
	 */
	public AdapterForPreferentialDetailList(Context context, boolean buttonShow) {
		this.buttonShow = buttonShow;
		this.context = context;

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();

		viewList = new ArrayList<BodyForPreferentialDetail>();

	}

	/**
	 * Clears viewList and creates a fresh view for every row; with three rows it yields three
	 * views at indices 0 to 2.
	 */
	private void generateViewList() {

		viewList.clear();

		List<Boolean> clickFlags = new ArrayList<Boolean>();

		for (int i = 0; i < dataList.size(); i++) {

			BodyForPreferentialDetail currItem = new BodyForPreferentialDetail(
					context);

			PreferentialVO usc = dataList.get(i);

			 
			currItem.setBillsDate(usc.getDbilldate());
			currItem.setPreferentialLimit(usc.getNsubmny());		
			
			currItem.setPreferentialLimitback(usc.getNtotalsubmny());			

			viewList.add(currItem);

		}

	}

	/**
	 * Returns the row behind a clicked position; List.get throws for a position outside dataList.
	 */
	public PreferentialVO getChildDetail(int position) {
		return dataList.get(position);
	}

	public void addList(List<PreferentialVO> obList) {
		for (PreferentialVO group : obList) {

			dataList.add(group);
			BodyForPreferentialDetail dv = new BodyForPreferentialDetail(
					context);
			dv.setBillsDate(group.getDbilldate());
			dv.setPreferentialLimit(group.getNsubmny());
			dv.setPreferentialLimitback(group.getNtotalsubmny());
			viewList.add(dv);
		}
	}

	public int getCount() {
		return dataList.size();
	}

	/**
	 * Returns the stored view whatever convertView holds, so rows are never recycled.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		return viewList.get(position);
	}

	public void removeAt(int position) {
		if (position < dataList.size()) {
			dataList.remove(position);
			viewList.remove(position);
		}

	}

	public void setList(List<PreferentialVO> obList) {
		// Clearing first means setList replaces the current rows rather than merging with them.
		dataList.clear();
		try {
			for (PreferentialVO group : obList) {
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
