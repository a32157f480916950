package com.sytalix.ec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择对话框中的选项，选中的打勾
 */
public class DialogSelectsAdapter extends BaseAdapter {

	private final Context context;
	private List<SelectObject> selectObjects = new ArrayList<SelectObject>();

	public DialogSelectsAdapter(Context context) {
		this.context = context;
	}

	public void setSelectObjects(List<SelectObject> selectObjects) {
		this.selectObjects = selectObjects;
	}

	@Override
	public int getCount() {
		return selectObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return selectObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView tv = (CheckedTextView) convertView;
		if (tv == null) {
			tv = new CheckedTextView(context);
			tv.setPadding(40, 30, 40, 30);
			tv.setTextColor(0xFF333333);
		}
		SelectObject so = selectObjects.get(position);
		tv.setText(so.getNames());
		tv.setCheckMarkDrawable(so.isSelected() ? android.R.drawable.checkbox_on_background : 0);
		return tv;
	}

	/** One option: its label, whether it is chosen, and the value it stands for (a number or a text). */
	public static class SelectObject {
		private final String names;
		private boolean selected;
		private int type;
		private String typeStr;

		public SelectObject(String names) {
			this.names = names;
		}

		public String getNames() {
			return names;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getTypeStr() {
			return typeStr;
		}

		public void setTypeStr(String typeStr) {
			this.typeStr = typeStr;
		}
	}
}
