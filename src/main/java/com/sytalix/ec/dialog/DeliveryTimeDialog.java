/*
 * Bottom-anchored dialog with two linked wheels: one for up to two days and one for the time slots
 * of the chosen day. The input is a list of per-day slot lists. Day index 0 uses the first list,
 * and any other day index uses the second. The wheel listeners keep dayData, timeData and
 * selectAddressTimeBean in step, and the commit view passes all three to the callback before
 * dismissing.
 */
package com.sytalix.ec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.sytalix.ec.R;
import com.sytalix.ec.bean.AddressTimeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：选择配送时间
 */

public class DeliveryTimeDialog extends Dialog {

	private CallBack callBack;
	/**
	 * Label of the selected day. It starts as the first day's date and is then updated from the
	 * day wheel.
	 */
	private String dayData = "";
	private String timeData = "";
	//日期时间bean
	private AddressTimeBean selectAddressTimeBean;

	//日期时间格式化
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");

	/**
	 * Index of the selected day. The time wheel listener uses it to decide which slot list its
	 * position indexes into.
	 */
	private int dayPosition = 0;

	/**
	 * The outer list holds days and each inner list holds that day's slots. Only indexes 0 and 1
	 * are read.
	 */
	private List<List<AddressTimeBean>> addressTimeBeanList;// 日期实体类集合

	public DeliveryTimeDialog(Context context, List<List<AddressTimeBean>> data) {
		super(context);
		this.addressTimeBeanList = data;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_time);
		// initData runs after setContentView so that the wheels and the commit view can be found.
		initData();
		getWindow().getWindowManager();
		// Pins the window to the bottom of the screen at full width, with a height that wraps the
		// content.
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.gravity = Gravity.BOTTOM;
		p.width = ViewGroup.LayoutParams.MATCH_PARENT;
		p.height = (android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setAttributes(p); 
		getWindow().setBackgroundDrawableResource(R.drawable.shape_delivery_time);
	}

	private void initData(){
		List<String> dayList = new ArrayList<>();
		List<String> timeList = new ArrayList<>();
		List<String> timeList2 = new ArrayList<>();

		//第一天的时间段
		List<AddressTimeBean> addressTimeBeans = addressTimeBeanList.get(0);
		// The first day's list must be non-empty, because its first element supplies both the day
		// label and the default selection.
		for (AddressTimeBean model : addressTimeBeans) {
			timeList.add(model.getName());
		}
		dayList.add(addressTimeBeans.get(0).getDate());

		//第二天的时间段（可能不存在）
		List<AddressTimeBean> tomorrowTimeList = new ArrayList<>();
		// When there is no second list, get(1) throws and the exception is caught. This leaves
		// timeList2 empty and dayList with one entry, so the day wheel offers only one day.
		try {
			tomorrowTimeList.addAll(addressTimeBeanList.get(1));
			for (AddressTimeBean tomorrowModel : tomorrowTimeList) {
				timeList2.add(tomorrowModel.getName());
			}
			dayList.add(tomorrowTimeList.get(0).getDate());
		}catch (Exception e){
			e.printStackTrace();
		}

		WheelPicker wpDay = (WheelPicker) this.findViewById(R.id.wheelPicker);
		WheelPicker wpTime = (WheelPicker) this.findViewById(R.id.wheelPicker1);
		TextView tvCommit = (TextView) this.findViewById(R.id.tv_commit);

		initWheelPicker(wpDay);
		initWheelPicker(wpTime);

		// The time wheel starts on the first day's slots.
		wpDay.setData(dayList);
		wpTime.setData(timeList);

		// These defaults match the first item of each wheel, so committing without scrolling
		// returns day 0, slot 0.
		dayData = dayList.get(0);
		timeData = timeList.get(0);
		selectAddressTimeBean = addressTimeBeans.get(0);

		wpDay.setOnItemSelectedListener((picker, data, position) -> {
			// The time wheel is reset to its first item because the new day's slot list may be
			// shorter than the old position.
			wpTime.setSelectedItemPosition(0, false);
			dayPosition = position;
			// Position 0 is the first day. For example, picking position 1 loads timeList2 and
			// selects the first slot of the second list.
			if (position == 0) {
				wpTime.setData(timeList);
				timeData = timeList.get(0);
				selectAddressTimeBean = addressTimeBeans.get(0);
			} else {
				wpTime.setData(timeList2);
				timeData = timeList2.get(0);
				selectAddressTimeBean = tomorrowTimeList.get(0);
			}
			dayData = data.toString();
		});

		wpTime.setOnItemSelectedListener((picker, data, position) -> {
			// The wheel position indexes the current day's list. For example, dayPosition 1 with
			// position 2 picks the third slot of the second day.
			timeData = data.toString();
			//根据选中年月日时间节点获取日期时间bean
			if (dayPosition == 0) {
				selectAddressTimeBean = addressTimeBeans.get(position);
			} else {
				selectAddressTimeBean = tomorrowTimeList.get(position);
			}
		});

		tvCommit.setOnClickListener((view) -> {
			// Without a callback, the commit tap still dismisses the dialog.
			if(null != callBack ){
				callBack.onSelectListener(dayData, timeData,selectAddressTimeBean);
			}
			dismiss();
		});
	}

    /**
     * Shared wheel styling: non-cyclic scrolling, dark grey item text, and the curtain from
     * setPickerCurtain.
     */
    private void initWheelPicker(WheelPicker wheelPicker) {
        setPickerCurtain(wheelPicker);
        wheelPicker.setCyclic(false);
        wheelPicker.setItemTextColor(Color.parseColor("#333333"));
    }

    private void setPickerCurtain(WheelPicker wheelPicker) {
        wheelPicker.setSelectedItemTextColor(Color.parseColor("#000000"));
        wheelPicker.setCurtain(true);
        // The curtain colour is black with a low alpha, drawn behind the selected item in
        // #AARRGGBB form.
        wheelPicker.setCurtainColor(Color.parseColor("#0f000000"));
    }

	public CallBack getCallBack() {
		return callBack;
	}

	/**
	 * Returns this for chaining. Set the callback before the user taps commit.
	 */
	public DeliveryTimeDialog setCallBack(CallBack callBack) {
		this.callBack = callBack;
		return this;
	}

	public interface CallBack{
		void onSelectListener(String day , String time, AddressTimeBean addressTimeBean);
	}
}
