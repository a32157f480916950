/*
 * Binds a list of SelectBankStyleBean entries to rows of the shared finance_item_select_style
 * layout, one row per entry. getView inflates a row only when no recycled view is passed in, keeps
 * its child views in a ViewHolder stored as the view tag, and then fills in the name, owning
 * company and balance from the bean. The selected or unselected marker comes from the bean's check
 * flag, so changing selection means flipping check on beans in the shared list and refreshing the
 * list view.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.finance.R;

import java.util.List;

public class SelectBankStyleAdapter extends BaseAdapter {
	List<SelectBankStyleBean> list;
	Context context;

	public SelectBankStyleAdapter(Context context, List<SelectBankStyleBean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are the position, so an id is not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_select_style, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.cb = (ImageView) convertView.findViewById(R.id.cb);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.im = (ImageView) convertView.findViewById(R.id.im);
			holder.company_text = (TextView) convertView.findViewById(R.id.company_text);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position).getShowName());
		holder.content.setText("所属公司：" + list.get(position).getCompanyName());
		// Money is shown exactly as stored with the yuan suffix appended, e.g. "1200.50" becomes
		// "1200.50元"; no number formatting is applied.
		holder.company_text.setText(list.get(position).getMoney()+"元");

		// Both branches set an image, so a recycled row never keeps the previous entry's marker.
		if (list.get(position).isCheck()) {
			holder.cb.setImageResource(R.mipmap.xuan_2_icon);

		} else {
			holder.cb.setImageResource(R.mipmap.xuan_1_icon);
		}
		return convertView;
	}

	static class ViewHolder {
		public TextView name;
		public TextView content;
		public ImageView cb;
		public ImageView im;
		TextView company_text;
	}
}
