/*
 * Collects a date range and a company for a report, then opens that report's list screen. Both
 * date fields start at today. Tapping a date posts a message to saleHandler, which calls
 * showDialog, and onCreateDialog and onPrepareDialog keep each DatePickerDialog in step with the
 * stored year, month and day fields. The spinner lists the user's company unit names, and each
 * selection stores the chosen name in m_curcorp. The query button validates all three inputs,
 * picks the action, method and target activity from the "reportname" extra, and passes them on
 * with the dates and the company's pk_corp.
 */
package com.app.hs.activity.report;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.hs.beans.Company;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;
import com.sytalix.ec.app.MyApplication;

import java.util.Calendar;
import java.util.List;

public class QuryDialogActivity extends CommonActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * Month fields are zero-based, as Calendar.MONTH returns them; the display methods add one
	 * when they build the text.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	ArrayAdapter tm_adaptor;

	private TextView query_hint_gendate;
	/**
	 * Message codes for saleHandler. They are separate from the dialog ids below, which are what
	 * showDialog takes.
	 */
	private static final int SHOW_DATAPICK = 0;
	private static final int SHOW_DATAPICK_end = 1;

	private int mYear_end;
	private int mMonth_end;
	private int mDay_end;
	/**
	 * Dialog ids passed to showDialog; onCreateDialog and onPrepareDialog switch on these values.
	 */
	private static final int DATE_DIALOG_ID = 1;
	private static final int DATEEND_DIALOG_ID = 2;
	private TextView query_startdate;
	private TextView query_enddate;
	private Button into_cement_money_btn;
	private Spinner query_vendor;

	/**
	 * Holds the selected company's unit name, not its pk; onquery converts it with
	 * getPk_corpbyName.
	 */
	String m_curcorp = null;

	private String reportname;
	private String action_name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qury_dialog);

		query_startdate = (TextView) this.findViewById(R.id.query_startdate);
		query_startdate.setOnClickListener(new DateButtonOnClickListener());
		query_enddate = (TextView) this.findViewById(R.id.query_enddate);
		query_enddate.setOnClickListener(new DateButtonOnClickListener());

		query_vendor = (Spinner) this.findViewById(R.id.query_vendor);
		query_vendor.setOnItemSelectedListener(this);

		query_vendor.setVisibility(View.VISIBLE);

		// 日期说明
		query_hint_gendate = (TextView) this
				.findViewById(R.id.query_hint_gendate);
		// 查询按钮
		into_cement_money_btn = (Button) this
				.findViewById(R.id.into_cement_money_btn);
		into_cement_money_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onquery();
			}
		});

		// 获得系统当前时间
		setDateTime();
		setDateTime_end();

		Button leftButton = (Button) this.findViewById(R.id.title_leftbutton);
		leftButton.setText("返回");
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);

		// onquery compares this value against fixed report names to choose the action, the method
		// and the target screen.
		reportname = (String) this.getIntent().getSerializableExtra(
				"reportname");
		TextView title_text = (TextView) this.findViewById(R.id.title_name);

		title_text.setText(reportname + "查询");

		// Runs last, so the spinner listener set above is already in place when the first company
		// gets selected.
		initCorpstype();
	}

	private void initCorpstype() {
		// The items are plain unit-name strings, so a spinner position maps back to a name, not to
		// a Company.
		tm_adaptor = new ArrayAdapter(this, R.layout.myspinner);
		tm_adaptor
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		List<Company> cpList = ((MyApplication) this.getApplication())
				.getMobileUser().getCorpList();
		// With no companies the spinner gets the empty adapter, m_curcorp stays null, and onquery
		// refuses with the company toast.
		if (cpList != null && cpList.size() > 0) {
			for (Company c : cpList) {
				tm_adaptor.add(c.getUnitname());
			}
			query_vendor.setAdapter(tm_adaptor);
			// Selecting position 0 lets onItemSelected fill m_curcorp with the first company
			// before the user makes any choice.
			query_vendor.setSelection(0, true);
		} else {
			query_vendor.setAdapter(tm_adaptor);
		}

	}

	private String method_name;

	/**
	 * The checks run in order: start date, end date, company. The first empty one shows a toast
	 * and returns without starting any activity.
	 */
	private void onquery() {
		String startdate = null;
		String enddate = null;

		String corpstype = this.m_curcorp;

		if (query_startdate.getText() != null) {
			startdate = query_startdate.getText().toString();
		}
		if (query_enddate.getText() != null) {
			enddate = query_enddate.getText().toString();
		}
		if (m_curcorp != null) {
			corpstype = m_curcorp;
		}
		if (startdate == null || startdate.trim().length() == 0) {
			toastMsg("开始日期不能为空");
			return;
		}
		if (enddate == null || enddate.trim().length() == 0) {
			toastMsg("结束日期不能为空");
			return;
		}
		if (corpstype == null || corpstype.trim().length() == 0) {
			toastMsg("公司不能为空");
			return;
		}

		Intent toActivity = null;

		// Each known report name fixes three values together: the action name, the method name
		// passed on to the target screen, and the activity class that shows the rows.
		if(reportname.equals("交款明细")){//交款明细
			action_name="JKdetail.action";
			method_name="getCommitFundDetail";
			toActivity = new Intent(this, RptFundDetailActivity.class);
		}else if(reportname.equals("发货明细")){//发货明细
			action_name="FHdetail.action";
			method_name="getSendCommitdityDetail";
			toActivity = new Intent(this, SendCommidityDetailActivity.class);
		}else if(reportname.equals("发票明细")){//发票明细
			action_name="FPdetail.action";
			method_name="getInvoicesDetail";
			toActivity = new Intent(this, InvoicesDetailActivity.class);
		}else if(reportname.equals("优惠明细")){//优惠明细
			action_name="YHdetail.action";
			method_name="getPreferentialDetail";
			toActivity = new Intent(this, PreferentialDetailActivity.class);
		}else if(reportname.equals("承兑奖赔明细")){//承兑奖赔明细
			action_name="CDJPdetail.action";
			method_name="getCDJPDetail";
			toActivity = new Intent(this, CDJPDetailActivity.class);
		}else if(reportname.equals("保证金测点")){//保证金测点
			action_name="BZJdetail.action";
			method_name="getPledgeMoneyDetail";
			toActivity = new Intent(this, PledgeMoneyDetailActivity.class);
		}
		// 跳转，开启对应的activity
		toActivity.putExtra("startdate", startdate);
		toActivity.putExtra("enddate", enddate);
		// The spinner holds names only, so the company pk is looked up here from the same list the
		// spinner was filled from.
		toActivity.putExtra("pk_corp", getPk_corpbyName(m_curcorp));
		toActivity.putExtra("action_name", action_name);
		toActivity.putExtra("method_name", method_name);
		startActivityForResult(toActivity, 0);
	}

	/**
	 * Searches the user's company list in order and returns the pk of the first company whose unit
	 * name equals c_name, so duplicate names resolve to the earlier entry. Any exception is shown
	 * as a toast and the method returns null, as it also does when no name matches.
	 */
	private String getPk_corpbyName(String c_name) {
		try {
			List<Company> cplist = ((MyApplication) this.getApplication())
					.getMobileUser().getCorpList();
			for (Company c : cplist) {
				if (c.getUnitname().equals(c_name)) {
					return c.getPk_corp();
				}
			}

		} catch (Exception e) {
			toastMsg(e.getMessage());
		}
		return null;
	}

	/**
	 * 获得系统当前时间
	 */
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);// 获取当前月份
		mDay = c.get(Calendar.DAY_OF_MONTH);// 获取日
		updateDisplay();
	}

	private void setDateTime_end() {
		final Calendar c = Calendar.getInstance();
		mYear_end = c.get(Calendar.YEAR);
		mMonth_end = c.get(Calendar.MONTH);// 获取当前月份
		mDay_end = c.get(Calendar.DAY_OF_MONTH);// 获取日
		updateDisplay_end();
	}

	/**
	 * 月份和日期变换
	 */
	private void updateDisplay() {
		// Pads month and day to two digits: with mMonth 2 and mDay 5 the text ends in "-03-05".
		// The year is written as is.
		query_startdate.setText(new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-")
				.append((mDay < 10) ? "0" + mDay : mDay));
	}

	private void updateDisplay_end() {
		query_enddate.setText(new StringBuilder().append(mYear_end).append("-")
				.append((mMonth_end + 1) < 10 ? "0" + (mMonth_end + 1)
						: (mMonth_end + 1)).append("-")
				.append((mDay_end < 10) ? "0" + mDay_end : mDay_end));
	}

	/** 日期监听器 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// 回调函数
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// These fields must be stored, because onPrepareDialog reopens the picker at them.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};
	private DatePickerDialog.OnDateSetListener mDateSetListener_end = new DatePickerDialog.OnDateSetListener() {
		// 回调函数
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear_end = year;
			mMonth_end = monthOfYear;
			mDay_end = dayOfMonth;
			updateDisplay_end();
		}
	};

	/**
	 * 日期组件
	 *
	 * @see android.app.Activity#onCreateDialog(int)
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		// showDialog calls this only the first time an id is shown; later showings reuse the
		// dialog and go through onPrepareDialog.
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		case DATEEND_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener_end, mYear_end,
					mMonth_end, mDay_end);
		}
		return null;
	}

	/**
	 * 日期组件
	 *
	 * @see android.app.Activity#onPrepareDialog(int, android.app.Dialog)
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Resets the reused picker to the stored date each time it is shown, so it opens at the
		// last value chosen.
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case DATEEND_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear_end, mMonth_end,
					mDay_end);
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.qury_dialog, menu);
		return true;
	}

	class DateButtonOnClickListener implements View.OnClickListener {
		// 日期按钮监听器
		public DateButtonOnClickListener() {
		}

		@Override
		public void onClick(View v) {
			// The click is relayed through saleHandler rather than showing the dialog directly,
			// and the identity of the clicked view picks the message code.
			Message msg = new Message();

			if (query_startdate.equals((TextView) v)) {
				msg.what = SHOW_DATAPICK;
			} else if (query_enddate.equals((TextView) v)) {
				msg.what = SHOW_DATAPICK_end;
			}
			saleHandler.sendMessage(msg);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler saleHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Maps message codes 0 and 1 to dialog ids 1 and 2.
			switch (msg.what) {
			case SHOW_DATAPICK:
				showDialog(DATE_DIALOG_ID);
				break;
			case SHOW_DATAPICK_end:
				showDialog(DATEEND_DIALOG_ID);
				break;
			}
		}
	};

	@SuppressLint("NewApi")
	@Override
	public void onItemSelected(AdapterView<?> spinner, View view, int pos,
			long id) {

		// Only the company spinner is handled here; the text of its selected item becomes the
		// current company name.
		if (spinner.getId() == R.id.query_vendor) {
			m_curcorp = tm_adaptor.getItem(pos).toString();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}


	@Override
	public void onClick(View v) {
		int viewId = v.getId();
			// Only the title back button is wired to this listener, and it closes the screen.
			if (R.id.title_leftbutton == viewId) {
				finish();
			} 
	}
	
}
