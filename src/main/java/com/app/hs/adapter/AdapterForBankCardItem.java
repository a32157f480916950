/*
 * Shows a list of BankCardInfo as rows built from layout_bank_item, each with the bank type name
 * and a masked account code. getView stores a ViewHolder in a new view's tag and reads it back
 * from recycled views, so inflation and lookups run only once per view. setIndex stores an index
 * and calls notifyDataSetChanged so the list redraws.
 */
package com.app.hs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.hs.activity.bank.beans.BankCardInfo;
import com.sytalix.ec.R;

import java.util.List;

import org.apache.axis.utils.StringUtils;

public class AdapterForBankCardItem extends BaseAdapter {

	private int index;
	private LayoutInflater inflater;
	private List<BankCardInfo> views;
	private Context context;

	public AdapterForBankCardItem(Context context, List<BankCardInfo> views) {
		this.context = context;
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object getItem(int position) {
		return views.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.layout_bank_item, null);

			ImageView ic_bank_selected = (ImageView) convertView
					.findViewById(R.id.ic_bank_selected);
			// The selection icon is hidden once, when the view is created, so recycled rows keep
			// it hidden.
			ic_bank_selected.setVisibility(View.GONE);

			holder.current_bank_logo = (ImageView) convertView
					.findViewById(R.id.current_bank_logo);
			holder.current_bank_name = (TextView) convertView
					.findViewById(R.id.current_bank_name);
			holder.last_card_number = (TextView) convertView
					.findViewById(R.id.last_card_number);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Values are written on every call, whether or not the view is recycled, so a reused row
		// never shows the previous position's card.
		BankCardInfo cardInfo = views.get(position);
		// 赋值
		holder.setCurrent_bank_name(cardInfo.getBanktypename());
		holder.setLast_card_number(cardInfo.getAccountcode());
		return convertView;
	}

	public void setIndex(int index) {
		this.index = index;
		notifyDataSetChanged();

	}

	public int getIndex() {
		return index;
	}

	class ViewHolder {
		@SuppressWarnings("unused")
		private ImageView current_bank_logo;
		private TextView current_bank_name;
		private TextView last_card_number;

		@SuppressWarnings("unused")
		public void setCurrent_bank_logo(int resource) {
			current_bank_logo.setBackgroundResource(resource);
		}

		public void setCurrent_bank_name(String name) {
			current_bank_name.setText(name);
		}

		public void setLast_card_number(String card_number) {
			// An empty or null code shows as blank text instead of being masked.
			if (StringUtils.isEmpty(card_number)) {
				last_card_number.setText("");
			} else {

				// Keeps the first six and last six characters with seven asterisks between them,
				// e.g. "12345678901234" becomes "123456*******901234". A non-empty code shorter
				// than six characters makes substring throw.
				last_card_number.setText(card_number.substring(0, 6)
						+ "*******"
						+ card_number.substring(card_number.length() - 6,
								card_number.length()));
			}

		}
	}

}
