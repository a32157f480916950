/*
 * Lists the name and value pairs of product attributes in a dialog. UserBean.role decides which
 * list is read: role "1" reads the AttrB2C list and any other role reads the Attr list. getCount
 * and getView both check the role when they are called, so the role must stay the same while the
 * list is shown. Both lists start empty and the setters replace them by reference.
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

/**
 * 类说明：属性对话框的适配器
 * 
 * @ClassName AttrDialog2Adapter
 */
public class AttrDialog2Adapter extends BaseAdapter {

	private ArrayList<Attr> attrs = new ArrayList<>();
	private ArrayList<AttrB2C> attrsb = new ArrayList<>();

	private Context context;

	public AttrDialog2Adapter(Context context) {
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
		// UserBean.role must not be null because equals is called on it.
		if (UserBean.role.equals("1")) {
			return attrsb.size();
		} else {
			return attrs.size();
		}
	}

	@Override
	public Object getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;

		if (view == null) {
			// Inflated with a null root, so the root's layout_* attributes are not applied.
			view = LayoutInflater.from(context).inflate(
					R.layout.layout_item_produce_attr, null);
			holder = new ViewHolder();

			holder.textView1 = (TextView) view.findViewById(R.id.txt_name);
			holder.textView2 = (TextView) view.findViewById(R.id.txt_value);

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		if (UserBean.role.equals("1")){
			// Names and values are trimmed before display and must not be null.
			holder.textView1.setText(attrsb.get(position).getAttrname().trim());
			holder.textView2.setText(attrsb.get(position).getAttrvalue().trim());
		}else {
			holder.textView1.setText(attrs.get(position).getName().trim());
			holder.textView2.setText(attrs.get(position).getValue().trim());
		}
		return view;
	}

	public class ViewHolder {
		public TextView textView1;
		public TextView textView2;
	}

}
