/*
 * Lists attribute name/value pairs, one row per attribute, taken from one of two lists chosen by
 * UserBean.role. When the role equals "1" it reads the AttrB2C list; otherwise it reads the Attr
 * list. getCount and getView both check the role, so it must not change between a count and the
 * binds that follow it, or positions can run past the chosen list.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.Attr;
import com.sytalix.ec.entity.AttrB2C;

import java.util.ArrayList;

public class AttrDialogAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Both lists start empty, so the adapter reports no rows until a setter is called. The setters
	 * keep the caller's list rather than a copy.
	 */
	private ArrayList<Attr> attrs =new ArrayList<Attr>();
	private ArrayList<AttrB2C> attrsb = new ArrayList<AttrB2C>();
	public AttrDialogAdapter(Context context) {
		this.context = context;
	}

	public void setAttrs(ArrayList<Attr> attrs) {
		this.attrs = attrs;
	}

	public void setAttrsb(ArrayList<AttrB2C> attrsb) {
		this.attrsb = attrsb;
	}

	@Override
	public int getCount() {
		if (UserBean.role.equals("1")) {
			return attrsb.size();
		}else{
			return attrs.size();
		}
		
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.produce_list_item, null);
			vh = new ViewHolder();
			vh.textView1 = (TextView) convertView.findViewById(R.id.txt_name);
			vh.textView2 = (TextView) convertView.findViewById(R.id.txt_value);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		if (UserBean.role.equals("1")) {
			// The AttrB2C name and value are trimmed before display; the Attr branch shows its
			// values as they are.
			vh.textView1.setText(attrsb.get(position).getAttrname().trim());
			vh.textView2.setText(attrsb.get(position).getAttrvalue().trim());
		}else{
			vh.textView1.setText(attrs.get(position).getName());
			vh.textView2.setText(attrs.get(position).getValue());
		}
		
		
		return convertView;
	}

	public class ViewHolder {
		public TextView textView1;
		public TextView textView2;
	}

}
