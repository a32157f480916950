/*
 * Feeds a ListView with delivery rows: each SendCommidityVO is paired by index with a prebuilt
 * BodyForSendCommDetail filled from getCvehicle, getTjdate, getInvname, getNoutnum and
 * getCustname_low. setList replaces the rows and regenerates every view, addList appends a row and
 * its view together, and removeAt deletes both at one index. That pairing lets getView hand back
 * viewList.get(position) as is.
 */
package com.app.hs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.app.hs.activity.report.beans.SendCommidityVO;
import com.app.hs.activity.report.view.BodyForSendCommDetail;

import java.util.ArrayList;
import java.util.List;

public class AdapterForSendCommDetailList extends BaseAdapter {

	boolean buttonShow;
	private List<SendCommidityVO> dataList = new ArrayList<SendCommidityVO>();
	private List<BodyForSendCommDetail> viewList;// 列表中存放所有的view
	private Context context;
	private float screenWidth;

	/**
	 * @param context
	 * @param buttonShow
	 *            子list中的编辑按钮是否显示
	 */
	public AdapterForSendCommDetailList(Context context, boolean buttonShow) {
		this.buttonShow = buttonShow;
		this.context = context;

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();

		viewList = new ArrayList<BodyForSendCommDetail>();

	}

	/**
	 * Runs after dataList changes wholesale; view order follows dataList, so rows [a, b] give
	 * views [view(a), view(b)].
	 */
	private void generateViewList() {

		viewList.clear();

		List<Boolean> clickFlags = new ArrayList<Boolean>();

		for (int i = 0; i < dataList.size(); i++) {

			BodyForSendCommDetail currItem = new BodyForSendCommDetail(
					context);

			SendCommidityVO usc = dataList.get(i);

			currItem.setCarNum(usc.getCvehicle());
			currItem.setDate(usc.getTjdate());
			//名称
			currItem.setCementType(usc.getInvname());
			//数量
			currItem.setCount(usc.getNoutnum());
			currItem.setks(usc.getCustname_low());
			
			viewList.add(currItem);

		}

	}

	public SendCommidityVO getChildDetail(int position) {
		return dataList.get(position);
	}

	/**
	 * Builds each new view here instead of calling generateViewList, so views made earlier are
	 * kept.
	 */
	public void addList(List<SendCommidityVO> obList) {
		for (SendCommidityVO group : obList) {

			dataList.add(group);
			BodyForSendCommDetail dv = new BodyForSendCommDetail(
					context);
			dv.setCarNum(group.getCvehicle());
			dv.setDate(group.getTjdate());
			dv.setCementType(group.getInvname());
			dv.setCount(group.getNoutnum());			
			dv.setks(group.getCustname_low());			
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
		// Removing from both lists at the same index keeps later rows paired with their own views.
		if (position < dataList.size()) {
			dataList.remove(position);
			viewList.remove(position);
		}

	}

	public void setList(List<SendCommidityVO> obList) {
		dataList.clear();
		// An exception during the copy is only printed; generateViewList still runs on the partial
		// data.
		try {
			for (SendCommidityVO group : obList) {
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
