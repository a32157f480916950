/*
 * Shows messages grouped by date in a flat ListView, where each group is one header view followed
 * by one BodyForMessageDetail per message. setList and addList sort incoming messages into
 * groupList and dataList by getDdate, keeping groups in order of first appearance. generateList
 * then rebuilds views, count and listForReturnDetails together, so all three stay aligned by
 * position. getView returns the prebuilt view, and getChildDetail returns the message behind a
 * position, or null for a header.
 */
package com.app.hs.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hs.activity.message.bean.Messages;
import com.sytalix.ec.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterForMessageList extends BaseAdapter {

	private float screenWidth;
	private List<List<Messages>> dataList;
	private List<String> groupList;
	//列表中存放所有的view，用于生成ListView
	private List<View> views;
	/**
	 * Number of entries in views, returned by getCount.
	 */
	private int count;
	private Context context;
	//与views对应，存放每一项对应的消息，分组标题处为null
	private List<Messages> listForReturnDetails;
	
	public AdapterForMessageList(Context context) {
		this.context = context;
		Activity activity = (Activity)context;
		WindowManager wm = activity.getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		dataList = new ArrayList<List<Messages>>();
		groupList = new ArrayList<String>();
		 
		
		listForReturnDetails = new ArrayList<Messages>();
		views=new ArrayList<View>();
	}
	/**
	 * Example: messages m1 (date A), m2 (B), m3 (A) give views [header A, m1, m3, header B, m2],
	 * count 5 and details [null, m1, m3, null, m2].
	 */
	private void generateList() {
		views.clear();
		listForReturnDetails.clear();
		count=0;
		for (int i = 0; i < dataList.size(); i++) {
			RelativeLayout groupView = new RelativeLayout(context);
			// Header height is screenWidth * 0.1, so a 1080-pixel-wide screen gives 108-pixel
			// headers.
			groupView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, (int) (screenWidth * .1)));
			groupView.setBackgroundResource(R.drawable.list_group_bg);
			TextView groupTitle = new TextView(context);
			groupView.setEnabled(false);//不可点击
			groupTitle.setText(groupList.get(i));
			// The size is in raw pixels.
			groupTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((int) (screenWidth * .05)));
			groupTitle.setTextColor(Color.parseColor("#707373"));
			RelativeLayout.LayoutParams rlpForGroupTitle = new RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			rlpForGroupTitle.addRule(RelativeLayout.CENTER_VERTICAL);
			// The left margin is 2.5% of screen width, 27 pixels on a 1080-pixel screen.
			rlpForGroupTitle.setMargins((int) (screenWidth * .025), 0, 0, 0);
			groupView.addView(groupTitle, rlpForGroupTitle);
			views.add(groupView);
			count++;
			// A null placeholder keeps listForReturnDetails aligned with views at header
			// positions.
			listForReturnDetails.add(null);

			for (Messages msg : dataList.get(i)) {
				BodyForMessageDetail dv = new BodyForMessageDetail(context);
				 
				dv.setTitle(msg.getTitle());
				dv.setSendtime(msg.getSendtime());
				dv.setType(msg.getMessage_type());
				// Messages whose status equals "已查看" get the normal icon; all others get the
				// pressed one.
				if(msg.getStatus().equals("已查看")){
					dv.setImage(R.drawable.tab_message_normal);
				}else{
					dv.setImage(R.drawable.tab_message_pressed);
				}
 
				views.add(dv);
				count++;
				listForReturnDetails.add(msg);
				 
			}

		}
	}
	
	/**
	 * Merges into existing groups: a message whose getDdate matches a current header joins that
	 * group, otherwise a new group is added at the end; all views are then rebuilt.
	 */
	public void addList(List<Messages> obList){
		for (Messages msg: obList) {
			boolean flag = false;
			for (int i = 0; i < groupList.size(); i++) {
				if (groupList.get(i).equals(msg.getDdate())) {
					dataList.get(i).add(msg);
					flag = true;
					break;
				}
			}

			if (!flag) {
				groupList.add(msg.getDdate());
				dataList.add(new ArrayList<Messages>());
				dataList.get(dataList.size()-1).add(msg);
			}
		}
		generateList();
	}

	/**
	 * Converts dp to pixels by display density, truncating; 10 dp at density 2.75 gives 27.
	 */
	public int dpToPx(int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) ((float) dp * density);
	}

	public Messages getChildDetail(int position) {
		return listForReturnDetails.get(position);
	}
	@Override
	public int getCount() {
		return count;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		return views.get(position);
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	public void setList(List<Messages> obList) {
		dataList.clear();
		// Both lists are cleared together so groupList.get(i) stays the title for dataList.get(i).
		groupList.clear();

		for (Messages msg: obList) {
			boolean flag = false;
			for (int i = 0; i < groupList.size(); i++) {
				if (groupList.get(i).equals(msg.getDdate())) {
					dataList.get(i).add(msg);
					flag = true;
					break;
				}
			}

			if (!flag) {
				groupList.add(msg.getDdate());
				dataList.add(new ArrayList<Messages>());
				dataList.get(dataList.size()-1).add(msg);
			}
		}
		generateList();

	}
}
