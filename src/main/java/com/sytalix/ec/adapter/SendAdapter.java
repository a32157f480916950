/*
 * Shows a list of vehicles as rows with a radio icon, letting the user pick one, edit it or, in
 * monitor mode, delete it. The hosting context must implement Back, because the constructor casts
 * it; when a row is tapped the adapter records selectCarId and model and calls back.back() so the
 * host can read them through the getters. Only cars whose delete state is "2" are usable; the rest
 * are drawn gray, labelled as abnormal, and answer taps with a toast. The isMonitorCustom flag
 * chooses the inflated layout and whether the edit link edits or deletes, with deletions passed on
 * to the IOrderOperateListener.
 */
package com.sytalix.ec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.ec.R;
import com.sytalix.ec.entity.Car;
import com.sytalix.ec.order.OrderAddSendCommonActivity;
import com.sytalix.ec.tool.DialogTools;

import java.util.ArrayList;

public class SendAdapter extends BaseAdapter {
	private ArrayList<Car> cars = new ArrayList<Car>();
	private Context context;
	private String selectCarId;
	private boolean isEdit = true;
	private Back back;
	private Car model;
	/**
	 * 是否是监控车检，默认否
	 */
	private boolean isMonitorCustom = false;

	/**
	 * Passed on to the edit screen and to the delete callback; it is set together with
	 * isMonitorCustom in setMonitorCustom.
	 */
	protected String is_monitor = "N";
	private IOrderOperateListener mIOrderOperateListener;

	public SendAdapter(Context context, IOrderOperateListener iOrderOperateListener) {
		this.context = context;
		// Throws ClassCastException if the context does not implement Back.
		this.back = (Back) context;
		mIOrderOperateListener = iOrderOperateListener;
	}

	public interface Back {
		void back();
	}

	public String getSelectCarId() {
		return selectCarId;
	}

	public Car getModel() {
		return this.model;
	}

	public void setModel(Car model) {
		this.model = model;
	}

	public void setSelectCarId(String selectCarId) {
		this.selectCarId = selectCarId;
	}

	/**
	 * The given list is kept as the adapter's data; changes show after notifyDataSetChanged.
	 */
	public void setCars(ArrayList<Car> cars) {
		this.cars = cars;
	}

	public void isEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public boolean isMonitorCustom() {
		return isMonitorCustom;
	}

	public void setMonitorCustom(boolean isMonitorCustom, String is_monitor) {
		this.isMonitorCustom = isMonitorCustom;
		this.is_monitor = is_monitor;
	}

	@Override
	public int getCount() {
		return cars.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			// The layout is chosen only when a new row is inflated; recycled rows keep the layout
			// they were built with.
			if (!isMonitorCustom) {
				convertView = LayoutInflater.from(context).inflate(R.layout.address_send_item, null);
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.address_send_delete_item, null);
			}

			holder.dead_line = (TextView) convertView.findViewById(R.id.tv_dead_line);
			holder.rlayout_cb = (RelativeLayout) convertView.findViewById(R.id.rlayout_cb);
			holder.car_num = (TextView) convertView.findViewById(R.id.car_num);
			holder.egine_num = (TextView) convertView.findViewById(R.id.egine_num);
			holder.im_rb = (ImageView) convertView.findViewById(R.id.im_rb);
			holder.mr = (ImageView) convertView.findViewById(R.id.mr);
			holder.editTv = (TextView) convertView.findViewById(R.id.id_tv_edit);
			holder.truckException = (TextView) convertView.findViewById(R.id.truck_exception);
			holder.egine_text = (TextView) convertView.findViewById(R.id.egine_text);
			holder.car_text = (TextView) convertView.findViewById(R.id.car_text);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		final Car mCar = cars.get(position);
		final String carId = mCar.getCar_id();

		holder.car_num.setText(mCar.getCar_no());
		holder.egine_num.setText(mCar.getMobile_no());

		// The mr image is hidden on every bind.
		holder.mr.setVisibility(View.GONE);
		// getTips must return a non-null string here; an empty one hides the deadline line.
		holder.dead_line.setVisibility(mCar.getTips().length() > 0 ? View.VISIBLE : View.GONE);
		holder.dead_line.setText(mCar.getTips());

		// The selected row is the one whose car id equals selectCarId; while selectCarId is null
		// no row matches.
		if (mCar.getCar_id().equals(selectCarId)) {
			holder.im_rb.setImageResource(R.drawable.n_select_address);
		} else {
			holder.im_rb.setImageResource(R.drawable.n_select_address_none);
		}

		// Delete state "2" marks a usable car, which gets a visible edit link and dark text; any
		// other value hides the edit link with INVISIBLE, keeping its space, and grays all text.
		if ("2".equals(mCar.getDelete_state())) {
			holder.truckException.setText("");
			holder.editTv.setVisibility(View.VISIBLE);
			holder.car_num.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
			holder.egine_num.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
			holder.egine_text.setTextColor(ContextCompat.getColor(context, R.color.light_gray));
			holder.car_text.setTextColor(ContextCompat.getColor(context, R.color.light_gray));
		} else {
			holder.truckException.setText("车辆异常");
			holder.editTv.setVisibility(View.INVISIBLE);
			holder.car_num.setTextColor(ContextCompat.getColor(context, R.color.hint_gray));
			holder.egine_num.setTextColor(ContextCompat.getColor(context, R.color.hint_gray));
			holder.egine_text.setTextColor(ContextCompat.getColor(context, R.color.hint_gray));
			holder.car_text.setTextColor(ContextCompat.getColor(context, R.color.hint_gray));
		}

		// A new listener is attached on every bind because a recycled row view may now show a
		// different car.
		holder.editTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if ("2".equals(mCar.getDelete_state())) {
					// Outside monitor mode the edit screen is opened with type "U", the car as the
					// parcelable "ca" and the current is_monitor value.
					if (!isMonitorCustom) {// 编辑车辆
						Intent intent = new Intent(context, OrderAddSendCommonActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("type", "U");
						bundle.putParcelable("ca", mCar);
						bundle.putString("is_monitor", is_monitor);
						intent.putExtras(bundle);
						context.startActivity(intent);

					} else {// 删除车辆
						showSureDeleteDialog(carId, is_monitor);
					}
				} else {
					Toast.makeText(context, "车辆异常,不可以编辑", Toast.LENGTH_SHORT).show();
				}
			}
		});

		holder.rlayout_cb.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_UP acts, but every event returns true, including ACTION_DOWN; that
				// keeps the gesture coming to this view so the UP arrives.
				if (MotionEvent.ACTION_UP == event.getAction()) {
					if ("2".equals(mCar.getDelete_state())) {
						// Setting selectCarId and redrawing moves the radio icon to this row
						// before the host is told through back().
						selectCarId = mCar.getCar_id();
						model = mCar;
						notifyDataSetChanged();
						back.back();
					} else {
						Toast.makeText(context, "车辆异常", Toast.LENGTH_SHORT).show();
					}
				}
				return true;
			}
		});
		return convertView;
	}

	/**
	 * 删除车辆
	 * 
	 * @param carId
	 * @param is_monitor
	 */
	private void showSureDeleteDialog(final String carId, final String is_monitor) {
		// The context has to be an Activity here, because DialogTools is built from the cast.
		DialogTools dialogTools = new DialogTools((Activity) context);
		// The first button's listener does nothing; the second calls deleteMonitorCar only when a
		// listener was passed to the constructor.
		dialogTools.showDialogDouble("deleteMCar", "确定要删除吗?", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mIOrderOperateListener != null) {
					mIOrderOperateListener.deleteMonitorCar(carId, is_monitor);
				}
			}
		}, true);

	}

	/**
	 * 删除车辆
	 * 
	 */
	public interface IOrderOperateListener {
		public void deleteMonitorCar(String carId, String is_monitor);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the row's views so findViewById runs only once for each inflated row.
	 */
	static class HolderView {
		TextView car_num;
		TextView egine_num;
		ImageView mr;
		ImageView im_rb;
		TextView dead_line;
		TextView editTv;
		TextView truckException;

		TextView egine_text;
		TextView car_text;
		RelativeLayout rlayout_cb;
	}

}
