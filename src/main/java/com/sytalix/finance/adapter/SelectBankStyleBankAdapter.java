/*
 * Renders ProduceBean entries as selectable bank card rows in the same finance_item_select_style
 * layout, reusing recycled rows through a tagged ViewHolder. Each row shows a card name built by
 * StringTool, the tail of the card number, a selection marker from the bean's check flag, and a
 * bank logo that Universal Image Loader loads with bankcard_default as the fallback.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.ProduceBean;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.sytalix.finance.tools.StringTool;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SelectBankStyleBankAdapter extends BaseAdapter {
	List<ProduceBean> list;
	Context context;

	public SelectBankStyleBankAdapter(Context context, List<ProduceBean> list) {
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
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(StringTool.getBankcardName(list.get(position)));
		// An empty or null number clears the text, so a recycled row does not show the previous
		// card's tail.
		if (TextUtils.isEmpty(list.get(position).getBankNo())) {
			holder.content.setText("");
		} else {
			// Keeps the last four characters of the number, e.g. "12345678" shows as "尾号为5678".
			holder.content.setText("尾号为" + list.get(position).getBankNo().substring(list.get(position).getBankNo().length() - 4, list.get(position).getBankNo().length()));
		}
		// Both branches set the marker, so recycled rows always reflect this entry's check flag.
		if (list.get(position).isCheck()) {
			holder.cb.setImageResource(R.mipmap.xuan_2_icon);

		} else {
			holder.cb.setImageResource(R.mipmap.xuan_1_icon);
		}
		// Called on every bind, so a recycled row's image view is pointed at this entry's URL
		// instead of keeping the last logo.
		ImageLoader.getInstance().displayImage(list.get(position).getImgUrl(), holder.im, ImageLoaderTool.setImageOptions(R.mipmap.bankcard_default));

		return convertView;
	}

	static class ViewHolder {
		public TextView name;
		public TextView content;
		public ImageView cb;
		public ImageView im;
	}
}
