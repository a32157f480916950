/*
 * Shows a list of string maps as checkbox rows and lets a tap toggle each row's selection. getView
 * inflates back_money_item_list on every call. It fills the date, amount and sy text from the map
 * and chooses the checkbox image from the "flag" value. The touch listener flips "flag" in the
 * shared map and adds or subtracts the row's sy amount from the static BackMoneyActivity.balance,
 * so the map and that total change together.
 */
package com.app.hs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.hs.activity.receipt.BackMoneyActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.tool.CommonUtils;

import java.util.List;
import java.util.Map;

import org.apache.axis.utils.StringUtils;

public class MyBackAdapter extends BaseAdapter {
	Context context;
	List<Map<String, String>> list;

	public MyBackAdapter(Context context, List<Map<String, String>> list) {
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
	public View getView(final int position, View arg1, ViewGroup arg2) {
		// A new holder and view are created on each call, so the tag set here is never read back
		// by this adapter.
		final ViewHolder holder = new ViewHolder();
		View view = LayoutInflater.from(context).inflate(
				R.layout.back_money_item_list, null, false);
		view.setTag(holder);
		holder.im = (ImageView) view.findViewById(R.id.back_im);
		holder.tv_data = (TextView) view.findViewById(R.id.back_tv_data);
		holder.tv_sum = (TextView) view.findViewById(R.id.back_tv_money);
		holder.tv_sy = (TextView) view.findViewById(R.id.back_tv_sy);
		holder.tv_data.setText(list.get(position).get("data"));
		holder.tv_sum.setText(list.get(position).get("sum"));
		// An empty or missing sy is shown as 0.00. Otherwise it is parsed as a double and passed
		// to CommonUtils.numberN with 2, so a non-numeric sy throws here.
		if (StringUtils.isEmpty(list.get(position).get("sy"))) {
			holder.tv_sy.setText("0.00");
		} else {
			String sy = list.get(position).get("sy");
			double d = Double.parseDouble(sy);
			holder.tv_sy.setText(CommonUtils.numberN(d, 2));
		}

		// Only the exact string "1" shows the checked image. Any other value, including a missing
		// flag, shows the default one.
		if ("1".equals(list.get(position).get("flag"))) {
			holder.im.setImageResource(R.drawable.checkbox_checked);
		} else {
			holder.im.setImageResource(R.drawable.checkbox_default);
		}

		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_UP counts, so this toggles once per tap. Flag "0" becomes "1" and
				// adds sy to the static balance; flag "1" does the reverse. Every map must contain
				// "flag".
				if (MotionEvent.ACTION_UP == event.getAction()) {
					String sy = list.get(position).get("sy");
					// 余额为空时按0计算
					float amount = StringUtils.isEmpty(sy) ? 0f : Float.parseFloat(sy);
					if (list.get(position).get("flag").equals("0")) {
						list.get(position).put("flag", "1");
						holder.im.setImageResource(R.drawable.checkbox_checked);
						BackMoneyActivity.balance += amount;
					} else {
						list.get(position).put("flag", "0");
						holder.im.setImageResource(R.drawable.checkbox_default);
						BackMoneyActivity.balance -= amount;
					}
				}
				// Returning true consumes every touch event on the row, not just ACTION_UP.
				return true;
			}
		});

		return view;
	}

	static class ViewHolder {
		TextView tv_data, tv_sum, tv_sy;
		ImageView im;
	}
}
