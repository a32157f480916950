/*
 * Feeds a ListView with monthly rows: each PledgeMoneyVO is paired by index with a prebuilt
 * BodyForPledgeMoneyDetail that shows its month and the two values read by getA3 and getB3.
 * setList swaps in a new data set and rebuilds every view. addList and removeAt edit data and
 * views at matching positions, so getView can return viewList.get(position) directly.
 */
package com.app.hs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.app.hs.activity.report.beans.PledgeMoneyVO;
import com.app.hs.activity.report.view.BodyForPledgeMoneyDetail;

import java.util.ArrayList;
import java.util.List;

public class AdapterForPledgeMoneyDetailList extends BaseAdapter {

	boolean buttonShow;
	private List<PledgeMoneyVO> dataList = new ArrayList<PledgeMoneyVO>();
	private List<BodyForPledgeMoneyDetail> viewList;// 列表中存放所有的view
	private Context context;
	private float screenWidth;

	/**
	 * @param context
	 * @param buttonShow
	 *            子list中的编辑按钮是否显示
	 */
	public AdapterForPledgeMoneyDetailList(Context context, boolean buttonShow) {
		this.buttonShow = buttonShow;
		this.context = context;

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();

		viewList = new ArrayList<BodyForPledgeMoneyDetail>();

	}

	/**
	 * Builds views only from dataList, so it has to run after dataList is refilled, as setList
	 * does.
	 */
	private void generateViewList() {

		viewList.clear();

		List<Boolean> clickFlags = new ArrayList<Boolean>();

		for (int i = 0; i < dataList.size(); i++) {

			BodyForPledgeMoneyDetail currItem = new BodyForPledgeMoneyDetail(
					context);

			PledgeMoneyVO usc = dataList.get(i);

			
			currItem.setMonth(usc.getTjdate());
			currItem.setMonthStartIsValid(usc.getA3());	 
			currItem.setMonthMiddleIsValid(usc.getB3());
			
			viewList.add(currItem);

		}

	}

	public PledgeMoneyVO getChildDetail(int position) {
		return dataList.get(position);
	}

	/**
	 * Appends without rebuilding existing views; each new row gets its view straight away, keeping
	 * both lists equal in length.
	 */
	public void addList(List<PledgeMoneyVO> obList) {
		for (PledgeMoneyVO group : obList) {

			dataList.add(group);
			BodyForPledgeMoneyDetail dv = new BodyForPledgeMoneyDetail(
					context);
			dv.setMonth(group.getTjdate());
			dv.setMonthStartIsValid(group.getA3());	
			dv.setMonthMiddleIsValid(group.getB3());	
			viewList.add(dv);
		}
	}

	public int getCount() {
		return dataList.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return viewList.get(position);
	}

	public void removeAt(int position) {
		// Only an index below the size is removed, from both lists at once.
		if (position < dataList.size()) {
			dataList.remove(position);
			viewList.remove(position);
		}

	}

	public void setList(List<PledgeMoneyVO> obList) {
		dataList.clear();
		// A failure while copying obList is printed and swallowed; whatever was copied still gets
		// views.
		try {
			for (PledgeMoneyVO group : obList) {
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
