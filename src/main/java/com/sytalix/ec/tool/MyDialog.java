/*
 * Builds and shows the app's dialogs as static factory methods: right-side product panels that
 * collect a purchase quantity, bottom sheets of PickerView wheels for a date, a date with a time
 * range, or a working week, a titled list chooser, a drill-down area selector, and small confirm
 * and choice boxes. Most methods create the dialog, show it, set a layout and a window size from
 * G.PHONE_W or G.PHONE_H, and wire the buttons. Results go back through the callback interfaces
 * declared here, and several methods cast the passed context to one of them, so the caller must
 * implement it. Static fields carry state between listeners: buy_num holds the quantity of the
 * product panel opened last, and selectPros and list hold the area selector's chosen path and its
 * current choices. The area selector and the two save methods post to the server through
 * APPRestClient and report the outcome in toasts.
 */
package com.sytalix.ec.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.MainActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.AreaDialogSelectAdapter;
import com.sytalix.ec.adapter.AttrDialogAdapter;
import com.sytalix.ec.adapter.DialogSelectAdapter;
import com.sytalix.ec.address.AddressActivity;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.b2c.DistributionActivity;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.Attr;
import com.sytalix.ec.entity.AttrB2C;
import com.sytalix.ec.entity.FactoryInfo;
import com.sytalix.ec.entity.Province;
import com.sytalix.ec.entity.SKUInfo;
import com.sytalix.ec.entity.StoreInfo;
import com.sytalix.ec.entity.TransportCosts;
import com.sytalix.ec.layout.PickerView;
import com.sytalix.ec.layout.PickerView.onSelectListener;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.axis.utils.StringUtils;

public class MyDialog {
	/**
	 * Pads month and day numbers to two digits, so 3 becomes "03". That matches the "02" February
	 * test used by the later date listeners.
	 */
	static DecimalFormat df = new DecimalFormat("00");
	/**
	 * One value is shared by both product panels and all their listeners. Each open resets it from
	 * the num argument, so opening a second panel overwrites the first one's quantity.
	 */
	private static double buy_num = 1;
	/**
	 * Holds the area selector's chosen path. It starts with a root entry whose id and layer are
	 * "-1" and can hold up to five levels after it. Entry i matches the TextView at index i in
	 * llayout_area_select, and the breadcrumb trimming in addTextView depends on that match.
	 */
	private static ArrayList<Province> selectPros = new ArrayList<Province>();
	/**
	 * Holds the choices that the area ListView currently shows. Item clicks read it by position,
	 * so it must be replaced together with the adapter's data, which both loaders do.
	 */
	private static ArrayList<Province> list = new ArrayList<Province>();
	/**
	 * Set from the activity when the area selector opens with any type other than
	 * "PersonalActivity". It is cleared when that dialog is dismissed.
	 */
	private static AreaSelectDialogOkListener areaSelectDialogOkListener;

	/**
	 * Shows an empty AlertDialog pinned to the top right at full height, and the caller supplies
	 * the content. The window is changed only after show(), so these attributes apply to the
	 * window AlertDialog has already set up.
	 */
	public static Dialog ComDialog(Context context) {
		AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setGravity(Gravity.RIGHT | Gravity.TOP);
		WindowManager.LayoutParams params = window.getAttributes();
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
		return dlg;
	}

	/**
	 * Centers the result_dialog layout at 80% of G.PHONE_W and wraps its height. No listeners are
	 * attached, so the caller finds its views through the returned dialog.
	 */
	public static Dialog ResultDialog(Context context) {
		AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.result_dialog);
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams params = window.getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = (int) (G.PHONE_W * 0.8);
		window.setAttributes(params);
		return dlg;
	}

	/**
	 * Shows a date wheel with fixed lists: eight years, "01" to "12", and "01" to "31" whatever
	 * the month. The visible argument goes straight to the day picker, so View.GONE leaves only
	 * year and month. OK reports the picker selections through dateComplete.
	 */
	public static Dialog DateDialog(Context context, int visible,
			final DateComplete dateComplete) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		List<String> years = new ArrayList<String>();
		List<String> months = new ArrayList<String>();
		List<String> days = new ArrayList<String>();
		// Offsets -3 through 4 give eight entries. With G.C_Y = Y the list runs from Y-3 to Y+4,
		// which puts Y at index 3.
		for (int i = -3; i < 5; i++) {
			years.add(String.valueOf(G.C_Y + i));
		}
		for (int i = 1; i < 13; i++) {
			months.add(df.format(i));
		}
		// This dialog keeps 31 days for every month. Only DateSelectDialog and PickDateDialog
		// rebuild the day list when the month or year changes.
		for (int i = 1; i < 32; i++) {
			days.add(df.format(i));
		}
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.date_dialog);
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
		final PickerView year = (PickerView) window.findViewById(R.id.year);
		final PickerView month = (PickerView) window.findViewById(R.id.month);
		final PickerView day = (PickerView) window.findViewById(R.id.day);
		TextView ok = (TextView) window.findViewById(R.id.ok);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		day.setVisibility(visible);
		// The lists are zero-based, so year index 3 is G.C_Y and the month and day preselects
		// subtract one from G.C_M and G.C_D.
		year.setData(years, 3);
		month.setData(months, G.C_M - 1);
		day.setData(days, G.C_D - 1);
		year.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text, int position) {
				// The G fields change only when a picker is scrolled. OK reads the pickers' own
				// selections, so an untouched picker contributes its preselected value.
				G.y_s = text;
			}
		});
		month.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text, int position) {
				G.m_s = text;
			}
		});
		day.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text, int position) {
				G.d_s = text;
			}
		});
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the callback runs. The strings handed over are the
				// zero-padded list entries, for example "07".
				dlg.cancel();
				dateComplete.sucess(year.getSelectedString(),
						month.getSelectedString(), day.getSelectedString());
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		return dlg;
	}

	/**
	 * Receives the picker strings as shown. The day is still passed when the day picker is hidden.
	 */
	public interface DateComplete {
		public void sucess(String year, String month, String day);
	}

	/**
	 * Shows a right-hand panel at full height and 80% of G.PHONE_W wide. Name, price and image are
	 * set only when given, so blank ones keep the layout's defaults. Each map in data fills one
	 * row from its "name" and "value" keys.
	 */
	public static Dialog ProduceDialog(Context context,
			List<Map<String, String>> data, Bitmap bitmap, String name,
			String price) {
		AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.produce_dialog);
		window.setGravity(Gravity.RIGHT);
		WindowManager.LayoutParams params = window.getAttributes();
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.width = (int) (G.PHONE_W * 0.8);
		window.setAttributes(params);
		if (!TextUtils.isEmpty(name)) {
			((TextView) window.findViewById(R.id.name)).setText(name);
		}
		if (!TextUtils.isEmpty(price)) {
			((TextView) window.findViewById(R.id.price)).setText(price);
		}
		if (bitmap != null) {
			((ImageView) window.findViewById(R.id.im)).setImageBitmap(bitmap);
		}

		ListView listView = (ListView) window.findViewById(R.id.listview);
		listView.setAdapter(new SimpleAdapter(context, data,
				R.layout.produce_list_item, new String[] { "name", "value" },
				new int[] { R.id.txt_name, R.id.txt_value }));
		// This runs after setAdapter, once the rows the height is based on are available.
		MyTools.setListViewHeightBasedOnChildren(listView);
		return dlg;
	}

	/**
	 * Quantity panel for an Attr product. The context must be an Activity that implements
	 * PlaceAnOrder, because it is cast here and also used for getLayoutInflater. The buy button
	 * reports the quantity with isPayNow true and dismisses the panel. Back or an outside touch
	 * cancels it and reports the quantity with false. dismiss() does not fire OnCancelListener, so
	 * each close reports at most once.
	 */
	public static Dialog ProduceDialogG( final Context context,ArrayList<Attr> data, String img,
			final String name, String price, Double num) {
		final Dialog dialog = new Dialog(context,
				R.style.TranslucentNoFrameDialogStyle);
		final PlaceAnOrder placeAnOrder = (PlaceAnOrder) context;

		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View layout = inflater.inflate(R.layout.produce_dialog, null);
		dialog.setContentView(
				layout,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));

		if (!TextUtils.isEmpty(name)) {
			((TextView) layout.findViewById(R.id.name)).setText(name);
		}
		if (!TextUtils.isEmpty(price)) {
			((TextView) layout.findViewById(R.id.price)).setText(price);
		}

		// num is unboxed here, so a null Double throws before any view is set up.
		buy_num = num;

		TextView reduce = (TextView) layout.findViewById(R.id.sub);
		TextView add = (TextView) layout.findViewById(R.id.add);
		final EditText number = (EditText) layout.findViewById(R.id.ed);
		TextView bn = (TextView) layout.findViewById(R.id.bn);
		// The double is concatenated as is, so 1 shows as "1.0", and later steps show "2.0" and so
		// on.
		number.setText(buy_num + "");
		ImageView im = (ImageView) layout.findViewById(R.id.im);
		Glide.with(context).load(img)
				.placeholder(R.drawable.n_default_img).into(im);
		number.addTextChangedListener(new TextWatcher() {
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Limits the text to two decimals. For "2.345", the part from the dot is ".345"
				// (length 4), so the last character is dropped. setText then runs this watcher
				// again on "2.34", which takes the else branch and stores 2.34. The cursor is put
				// back at its old place, clamped to the shorter text. Empty or unparsable text
				// sets buy_num to 0.
				String temp = editable.toString();
				// 保留两位小数
				if (temp.contains(".")
						&& temp.substring(temp.indexOf("."), temp.length())
								.length() >= 4) {
					selectionStart = number.getSelectionStart();
					selectionEnd = number.getSelectionEnd();
					editable.delete(temp.length() - 1, temp.length());
					number.setText(editable);
					if (selectionStart > editable.length()) {
						selectionStart = editable.length();
					}
					number.setSelection(selectionStart);
				} else {
					if (TextUtils.isEmpty(editable.toString())) {
						buy_num = 0f;
					} else {
						try {
							buy_num = Double.parseDouble(editable.toString());
						} catch (NumberFormatException e) {
							buy_num = 0f;
						}
					}
				}
			}
		});
		reduce.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only exactly 1 blocks the step, so counting down from a whole number stops at
				// 1.0 and shows the "must be greater than zero" toast.
				if (buy_num != 1) {
					buy_num -= 1;
					number.setText(buy_num + "");
				} else {
					ToastTools.showShort(context, "购买数量必须大于零");
				}
			}
		});
		add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The step is allowed while the value is below 99999, so 99998.0 can reach 99999.0
				// and the next press shows the upper-limit toast.
				if (buy_num < 99999) {
					buy_num += 1;
					number.setText(buy_num + "");
				} else {
					ToastTools.showShort(context, "购买数量超过最大限制");
				}
			}
		});
		bn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Empty or unparsable text has already set buy_num to 0 through the watcher, so
				// this check also catches it.
				if (buy_num <= 0) {
					ToastTools.showShort(context, "购买数量必须大于零");
				} else {
					placeAnOrder.placeAnOrder(buy_num + "", true);
					dialog.dismiss();
				}
			}
		});

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling still reports the current quantity, with isPayNow false, so the
				// caller learns what was typed without placing an order.
				placeAnOrder.placeAnOrder(buy_num + "", false);
			}
		});
		ListView listView = (ListView) layout.findViewById(R.id.listview);
		AttrDialogAdapter adapter = new AttrDialogAdapter(context);
		adapter.setAttrs(data);
		listView.setAdapter(adapter);
		MyTools.setListViewHeightBasedOnChildren(listView);
		// The window is adjusted after setContentView and show(): gravity right, full height and
		// 80% of G.PHONE_W wide, with the right_show animation style.
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.right_show_dialog_anim_style);
		dialogWindow.setGravity(Gravity.RIGHT);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.height = LayoutParams.FILL_PARENT; // 高度
		lp.width = (int) (G.PHONE_W * 0.8); // 宽度

		dialogWindow.setAttributes(lp);
		return dialog;
	}

	/**
	 * B2C version of the quantity panel. It adds a delivery-way row that opens
	 * DistributionActivity with a computed shipping fee and an address row that opens
	 * AddressActivity. Both are started with startActivityForResult on the context, so the context
	 * must be an Activity that also implements PlaceAnOrder. The quantity handling matches
	 * ProduceDialogG.
	 */
	public static Dialog ProduceDialogB2C( final Context context,final ArrayList<AttrB2C> attrsb2c,final ArrayList<SKUInfo> skuInfos, String img,
			final  String name,final String price,Double num,String pro_add,String psf,final String getWay,final FactoryInfo factoryInfo,final StoreInfo storeInfo,
			final ArrayList<TransportCosts> list,final String minshippment) {
		final Dialog dialog = new Dialog(context,
				R.style.TranslucentNoFrameDialogStyle);
		final PlaceAnOrder placeAnOrder = (PlaceAnOrder) context;

		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View layout = inflater.inflate(R.layout.produce_b2c_dialog, null);
		dialog.setContentView(
				layout,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));

		if (!TextUtils.isEmpty(name)) {
			((TextView) layout.findViewById(R.id.name)).setText(name);
		}
		if (!TextUtils.isEmpty(price)) {
			((TextView) layout.findViewById(R.id.price)).setText(price);
		}

		buy_num = num;

		final TextView reduce = (TextView) layout.findViewById(R.id.sub);
		final TextView add = (TextView) layout.findViewById(R.id.add);
		final EditText number = (EditText) layout.findViewById(R.id.ed);
		final TextView bn = (TextView) layout.findViewById(R.id.bn);
		final RelativeLayout rlayout_psfs=(RelativeLayout) layout.findViewById(R.id.rlayout_psfs);
		RelativeLayout rlayout_perForm=(RelativeLayout) layout.findViewById(R.id.rlayout_personal_adda);
		final TextView tv_psfs=(TextView) layout.findViewById(R.id.tv_psfs);
		final TextView tv_personal_addd=(TextView) layout.findViewById(R.id.tv_personal_addd);
		// getWay must be non-null. "2", "1" and "3" pick the label, and any other value leaves the
		// layout's own text.
		if(getWay.equals("2")){			
			tv_psfs.setText("工厂自提");
		}
		if(getWay.equals("1")){
			tv_psfs.setText("门店自提");
		}
		if(getWay.equals("3")){
			tv_psfs.setText("门店配送");
		}
		// pro_add is shown as given in the address row.
		tv_personal_addd.setText(pro_add);
		
		number.setText(buy_num + "");
		ImageView im = (ImageView) layout.findViewById(R.id.im);
		Glide.with(context).load(img)
				.placeholder(R.drawable.n_default_img).into(im);
		rlayout_psfs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Walks list in order and keeps the fee of the last tier whose minimum quantity is
				// at most buy_num. With tiers (1, "10") and (5, "8"), a quantity of 6 gives "8"
				// and 0.5 gives "0.0". A result below minshippment is raised to it, so "0.0"
				// against "3" becomes "3". Both strings are parsed as doubles.
				String buyprice_tran="0.0";
				for(TransportCosts transportCosts:list){
					if(transportCosts.getBuyminquan_tran()<=buy_num){
						buyprice_tran=transportCosts.getBuyprice_tran();
					}
					}
				if(Double.parseDouble(buyprice_tran)<Double.parseDouble(minshippment)){
					buyprice_tran=minshippment;
				}
				Intent intent=new Intent(context,DistributionActivity.class);
				Bundle b=new Bundle();
				// DistributionActivity reads these keys: the pick-up way, the fee as a string, and
				// the factory and store parcelables.
				b.putString("pickway", getWay);
				b.putString("buyprice_tran", buyprice_tran);
				b.putParcelable("factoryInfo", factoryInfo);
				b.putParcelable("storeInfo", storeInfo);
				// Request code 3 is used for the delivery choice and 2 for the address below.
				intent.putExtras(b);
				((Activity)context).startActivityForResult(intent, 3);
			}
		});
		rlayout_perForm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// "isResult" set to "Dialog" is the flag this call passes to AddressActivity, with
				// request code 2.
				Intent intent=new Intent(context,AddressActivity.class);
				Bundle b=new Bundle();
				b.putString("isResult", "Dialog");
				intent.putExtras(b);
				((Activity)context).startActivityForResult(intent, 2);
			}
		});
		
		// Same two-decimal trimming and buy_num parsing as the watcher in ProduceDialogG.
		number.addTextChangedListener(new TextWatcher() {
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				String temp = editable.toString();
				// 保留两位小数
				if (temp.contains(".")
						&& temp.substring(temp.indexOf("."), temp.length())
								.length() >= 4) {
					selectionStart = number.getSelectionStart();
					selectionEnd = number.getSelectionEnd();
					editable.delete(temp.length() - 1, temp.length());
					number.setText(editable);
					if (selectionStart > editable.length()) {
						selectionStart = editable.length();
					}
					number.setSelection(selectionStart);
				} else {
					if (TextUtils.isEmpty(editable.toString())) {
						buy_num = 0f;
					} else {
						try {
							buy_num = Double.parseDouble(editable.toString());
						} catch (NumberFormatException e) {
							buy_num = 0f;
						}
					}
				}
			}
		});
		reduce.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buy_num != 1) {
					buy_num -= 1;
					number.setText(buy_num + "");
				} else {
					ToastTools.showShort(context, "购买数量必须大于零");
				}
			}
		});
		add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buy_num < 99999) {
					buy_num += 1;
					number.setText(buy_num + "");
				} else {
					ToastTools.showShort(context, "购买数量超过最大限制");
				}
			}
		});
		bn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (buy_num <= 0) {
					ToastTools.showShort(context, "购买数量必须大于零");
				} else {
					placeAnOrder.placeAnOrder(buy_num + "", true);
					dialog.dismiss();
				}
			}
		});

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				placeAnOrder.placeAnOrder(buy_num + "", false);
			}
		});
		final ListView listView = (ListView) layout.findViewById(R.id.listview);
		AttrDialogAdapter adapter = new AttrDialogAdapter(context);
		// This panel fills the attribute rows with setAttrsb and the AttrB2C list, where
		// ProduceDialogG uses setAttrs.
		adapter.setAttrsb(attrsb2c);
		listView.setAdapter(adapter);
		MyTools.setListViewHeightBasedOnChildren(listView);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int size = skuInfos.get(position).getSkuvalue().size();
			}
		});
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.right_show_dialog_anim_style);
		dialogWindow.setGravity(Gravity.RIGHT);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.height = LayoutParams.FILL_PARENT; // 高度
		lp.width = (int) (G.PHONE_W * 0.8); // 宽度

		dialogWindow.setAttributes(lp);
		return dialog;
	}
	
	/**
	 * num is buy_num as text, for example "2.0". isPayNow is true from the buy button and false
	 * when the panel is cancelled.
	 */
	public interface PlaceAnOrder {
		void placeAnOrder(String num, boolean isPayNow);
	}

	/**
	 * With an empty title, max and min, the year list is eight years around G.C_Y and OK skips
	 * both range checks.
	 */
	public static Dialog DateSelectDialog(final Context context, int visible,
			String initTime, final DateComplete dateComplete) {
		return DateSelectDialog(context, visible, initTime, "", "", "",
				"选择日期大于最大时间，请重新选择", "选择日期小于最小时间，请重新选择", dateComplete);
	}

	/**
	 * Date wheel with optional bounds. initTime is read at fixed offsets (characters 0–3, 5–6 and
	 * 8–9), so it needs at least ten characters in yyyy-MM-dd layout, and anything after that is
	 * ignored. The title "data" switches the year list to 1900 through G.C_Y. The month and year
	 * listeners rebuild the day list, and OK enforces maxTime and minTime before reporting.
	 */
	public static Dialog DateSelectDialog(final Context context, int visible,
			String initTime, String title, String maxTime, String minTime,
			String maxError, String minError, final DateComplete dateComplete) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.date_dialog);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.bottom_show_dialog_anim_style);
		WindowManager.LayoutParams params = window.getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
		final PickerView year = (PickerView) window.findViewById(R.id.year);
		final PickerView month = (PickerView) window.findViewById(R.id.month);
		final PickerView day = (PickerView) window.findViewById(R.id.day);
		TextView ok = (TextView) window.findViewById(R.id.ok);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		day.setVisibility(visible);
		int y = 0, m = 0, d = 0;

		List<String> years = new ArrayList<String>();
		// An empty initTime falls back to G.C_Y, G.C_M and G.C_D.
		if (StringUtils.isEmpty(initTime)) {
			y = G.C_Y;
			m = G.C_M;
			d = G.C_D;
		} else {
			y = Integer.parseInt(initTime.substring(0, 4).toString().trim());
			m = Integer.parseInt(initTime.substring(5, 7).toString().trim());
			d = Integer.parseInt(initTime.substring(8, 10).toString().trim());
		}
		int currY = G.C_Y;
		if (title.equals("data")) {
			for (int i = 1900; i <= currY; i++) {
				years.add(String.valueOf(i));
			}
		} else {
			for (int i = -3; i < 5; i++) {
				years.add(String.valueOf(currY + i));
			}
		}

		// The year's position in the list is looked up instead of assumed, because the list's
		// start depends on the title.
		year.setData(years, CommonUtils.getListIndex(years, String.valueOf(y)));
		month.setData(12, m);
		// The day picker gets the real length of the initial month from getDayNum, so a February
		// start shows 28 or 29 entries.
		day.setData(getDayNum(y, m), d);
		year.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text, int position) {
				// Only February depends on the year, so other months skip this. The leap rule
				// gives 29 for years divisible by 4 but not 100, or by 400. 1900 is divisible by
				// 100 but not 400, so it gets 28.
				int year3 = Integer.parseInt(text);
				int day3 = Integer.parseInt(day.getSelectedString());
				if (month.getSelectedString().equals("02")) {
					if ((year3 % 4 == 0 && year3 % 100 != 0)
							|| (year3 % 400 == 0)) {
						day.setData(29, day3);
					} else {
						day.setData(28, day3);
					}
					day.invalidate();
				}
			}
		});
		month.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text, int position) {
				// Every month change recomputes the day count from the selected year and passes
				// the current day back as the selection.
				int year2 = Integer.parseInt(year.getSelectedString());
				int month2 = Integer.parseInt(text);
				int day2 = Integer.parseInt(day.getSelectedString());
				day.setData(getDayNum(year2, month2), day2);
				day.invalidate();
			}
		});
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Bounds are inclusive: comparisonDate returns 0 for an equal date, which passes
				// both checks. A failed check shows its toast and returns with the dialog still
				// open.
				String time = year.getSelectedString() + "-"
						+ month.getSelectedString() + "-"
						+ day.getSelectedString();
				if (!StringUtils.isEmpty(maxTime)) {
					int diffDate = comparisonDate(time, maxTime);
					if (diffDate > 0) {
						ToastTools.showShort(context, maxError);
						return;
					}
				}
				if (!StringUtils.isEmpty(minTime)) {
					int diffDate1 = comparisonDate(time, minTime);
					if (diffDate1 < 0) {
						ToastTools.showShort(context, minError);
						return;
					}
				}
				dlg.cancel();
				dateComplete.sucess(year.getSelectedString(),
						month.getSelectedString(), day.getSelectedString());
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});

		return dlg;
	}

	/**
	 * 日期比较
	 */
	private static int comparisonDate(String DATE1, String DATE2) {
		// Parses both strings with yyyy-MM-dd and returns 1, 0 or -1 as DATE1 is after, equal to
		// or before DATE2. A parse exception is printed and falls through to -1. This local df
		// shadows the static two-digit formatter.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			long diff = dt1.getTime() - dt2.getTime();
			if (diff > 0) {
				return 1;
			} else if (diff == 0) {
				return 0;
			} else {
				return -1;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return -1;
	}

	/**
	 * Months 4, 6, 9 and 11 keep the default of 30. So does any number outside 1 to 12, for
	 * example 13.
	 */
	private static int getDayNum(int y, int m) {
		int day = 30;
		switch (m) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			if ((y % 4 == 0 && y % 100 != 0) || (y % 400 == 0)) {
				day = 29;
			} else {
				day = 28;
			}
			break;
		}
		return day;
	}

	/**
	 * 选择日期和时间对话框 带默认日期和时间的初始化
	 */
	public static Dialog PickDateDialog(Context context, String defaultDate,
			String startTime, String endTime, String maxError,
			PickDateComplete dateComplete) {
		// defaultDate follows the same fixed "yyyy-MM-dd" offsets as DateSelectDialog. The year
		// list covers the current year through four years ahead.
		Builder builder = new Builder(context);
		// Shows date wheels plus start and end hour and minute wheels. The times default to "9:00"
		// and "17:30" and are split on ':'. Minutes can only be one of the seven listed values. OK
		// rejects dates before the G.C_Y, G.C_M, G.C_D date and end times earlier than start
		// times, then reports the date and both times.
		final AlertDialog dlg = builder.create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.pick_date_dialog);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.bottom_show_dialog_anim_style);
		WindowManager.LayoutParams params = window.getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);

		final PickerView year = (PickerView) window.findViewById(R.id.year);
		final PickerView month = (PickerView) window.findViewById(R.id.month);
		final PickerView day = (PickerView) window.findViewById(R.id.day);

		final PickerView starthour = (PickerView) window
				.findViewById(R.id.pv_starthour);
		final PickerView startminute = (PickerView) window
				.findViewById(R.id.pv_starminute);
		final PickerView endhour = (PickerView) window
				.findViewById(R.id.pv_endhour);
		final PickerView endMinute = (PickerView) window
				.findViewById(R.id.pv_endMinute);

		TextView ok = (TextView) window.findViewById(R.id.ok);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);

		List<String> years = new ArrayList<String>();
		int year1, month1, day1;
		if (StringUtils.isEmpty(defaultDate)) {
			year1 = G.C_Y;
			month1 = G.C_M;
			day1 = G.C_D;
		} else {
			year1 = Integer.parseInt(defaultDate.substring(0, 4).toString()
					.trim());
			month1 = Integer.parseInt(defaultDate.substring(5, 7).toString()
					.trim());
			day1 = Integer.parseInt(defaultDate.substring(8, 10).toString()
					.trim());
		}
		int currY = G.C_Y;
		for (int i = 0; i < 5; i++) {
			years.add(String.valueOf(currY + i));
		}
		year.setData(years,
				CommonUtils.getListIndex(years, String.valueOf(year1)));
		month.setData(12, month1);
		day.setData(getDayNum(year1, month1), day1);
		ArrayList<String> starminutes = new ArrayList<String>();
		ArrayList<String> endminute = new ArrayList<String>();

		// The minute wheels offer only these seven values, so a start or end time whose minutes
		// are not among them preselects index 0, "00".
		starminutes.add("00");
		starminutes.add("10");
		starminutes.add("15");
		starminutes.add("25");
		starminutes.add("30");
		starminutes.add("45");
		starminutes.add("50");

		endminute.add("00");
		endminute.add("10");
		endminute.add("15");
		endminute.add("25");
		endminute.add("30");
		endminute.add("45");
		endminute.add("50");

		String starttimes = "9:00";
		String endtimes = "17:30";

		if (!StringUtils.isEmpty(startTime)) {
			starttimes = startTime;
		}
		if (!StringUtils.isEmpty(endTime)) {
			endtimes = endTime;
		}

		String[] start = starttimes.split(":");
		String[] end = endtimes.split(":");

		// split(":") gives an empty array only for text made solely of colons. In that case the
		// method shows a toast and returns null, so callers must handle a null dialog.
		if (start.length == 0 || end.length == 0) {
			ToastTools.showShort(context,"时间格式错误");
			return null;
		}
		// Integer.parseInt accepts a leading zero, so "09" and "9" both preselect hour 9.
		int starthours = Integer.parseInt(start[0]);
		int endhours = Integer.parseInt(end[0]);

		int star = 0;
		int end1 = 0;
		// One loop sets both minute indexes by exact text match. "30" matches index 4, and "5"
		// matches nothing and keeps 0.
		for (int i = 0; i < starminutes.size(); i++) {
			if (starminutes.get(i).equals(start[1])) {
				star = i;
			}
			if (starminutes.get(i).equals(end[1])) {
				end1 = i;
			}

		}

		starthour.setData(24, starthours);
		endhour.setData(24, endhours);
		startminute.setData(starminutes, star);
		endMinute.setData(endminute, end1);

		year.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text, int position) {
				int year3 = Integer.parseInt(text);
				int day3 = Integer.parseInt(day.getSelectedString());
				if (month.getSelectedString().equals("02")) {
					if ((year3 % 4 == 0 && year3 % 100 != 0)
							|| (year3 % 400 == 0)) {
						day.setData(29, day3);
					} else {
						day.setData(28, day3);
					}
					day.invalidate();
				}

			}
		});
		month.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text, int position) {
				int year2 = Integer.parseInt(year.getSelectedString());
				int month2 = Integer.parseInt(text);
				int day2 = Integer.parseInt(day.getSelectedString());
				day.setData(getDayNum(year2, month2), day2);
				day.invalidate();

			}
		});
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String time = year.getSelectedString() + "-"
						+ month.getSelectedString() + "-"
						+ day.getSelectedString();
				// The reference date is built without padding, for example "-3-5".
				// SimpleDateFormat still reads that against yyyy-MM-dd, so the comparison is by
				// day.
				String time1 = G.C_Y + "-" + G.C_M + "-"
						+ G.C_D;
				if (!StringUtils.isEmpty(time1)) {
					int diffDate = comparisonDate(time, time1);
					// A chosen date before the reference date is refused with maxError. The same
					// date passes.
					if (diffDate < 0) {
						ToastTools.showShort(context, maxError);
						return;
					}
				}

				int starthours = Integer.parseInt(starthour
						.getSelectedString());
				int endhours = Integer
						.parseInt(endhour.getSelectedString());
				int starminutes = Integer.parseInt(startminute
						.getSelectedString());
				int endminutes = Integer.parseInt(endMinute
						.getSelectedString());

				// The end time must not be earlier than the start. 9:30 to 9:15 is refused, and
				// 9:30 to 9:30 is accepted.
				if (starthours > endhours) {
					ToastTools.showShort(context,"时间格式不正确，请确认时间");
					return;
				}
				if (starthours == endhours) {
					if (starminutes > endminutes) {
						ToastTools.showShort(context,"时间格式不正确，请确认时间");
						return;
					}
				}
				dlg.cancel();

				String starValue = starthour.getSelectedString() + ":"
						+ startminute.getSelectedString();
				String endValue = endhour.getSelectedString() + ":"
						+ endMinute.getSelectedString();

				// The date is "yyyy-MM-dd" and the times are "H:mm" strings built from the
				// pickers.
				dateComplete.sucess(time, starValue, endValue);
			}

		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();

			}
		});

		return dlg;
	}

	public interface PickDateComplete {
		public void sucess(String date, String startTime, String endTime);
	}

	/**
	 * 选择周一到周天的工作时间
	 * 
	 * @param context
	 * @param loadingDialog
	 * @param weekStart
	 *            开始星期，如：1
	 * @param weekEnd
	 *            结束星期，如：5
	 * @param timeStart
	 *            开始时间如：09:15
	 * @param timeEnd
	 *            结束时间如：17:45
	 */
	public static void weekTimeSelectDialog(Context context,
			Dialog loadingDialog, String weekStart, String weekEnd,
			String timeStart, String timeEnd) {
		// Copied into final locals so the OK listener can use them, since Java requires captured
		// locals to be final. The context must implement GetPersonalBaseData, because
		// setWorkTimeBaseData casts it. Nothing is returned, so the dialog is reachable only
		// through its own buttons.
		final Context contexts = context;
		final Dialog loadingDialogs = loadingDialog;
		Builder builder = new Builder(context);
		final AlertDialog dlg = builder.create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_worktime);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.bottom_show_dialog_anim_style);
		WindowManager.LayoutParams params = window.getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
		final PickerView pv_startweek = (PickerView) window
				.findViewById(R.id.pv_startweek);
		final PickerView pv_endweek = (PickerView) window
				.findViewById(R.id.pv_endweek);

		final PickerView pv_starthour = (PickerView) window
				.findViewById(R.id.pv_starthour);
		final PickerView pv_starminute = (PickerView) window
				.findViewById(R.id.pv_starminute);
		final PickerView pv_endhour = (PickerView) window
				.findViewById(R.id.pv_endhour);
		final PickerView pv_endMinute = (PickerView) window
				.findViewById(R.id.pv_endMinute);

		final TextView ok = (TextView) window.findViewById(R.id.ok);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);

		ArrayList<String> weekstart = new ArrayList<String>();
		ArrayList<String> weekend = new ArrayList<String>();
		ArrayList<String> starminutes = new ArrayList<String>();
		ArrayList<String> endminutes = new ArrayList<String>();

		weekstart.add("星期一");
		weekstart.add("星期二");
		weekstart.add("星期三");
		weekstart.add("星期四");
		weekstart.add("星期五");
		weekstart.add("星期六");
		weekstart.add("星期天");

		weekend.add("星期一");
		weekend.add("星期二");
		weekend.add("星期三");
		weekend.add("星期四");
		weekend.add("星期五");
		weekend.add("星期六");
		weekend.add("星期天");
		starminutes.add("00");
		starminutes.add("10");
		starminutes.add("15");
		starminutes.add("25");
		starminutes.add("30");
		starminutes.add("45");
		starminutes.add("50");

		endminutes.add("00");
		endminutes.add("10");
		endminutes.add("15");
		endminutes.add("25");
		endminutes.add("30");
		endminutes.add("45");
		endminutes.add("50");

		// Week days are 1-based in the arguments and 0-based in the lists. The default "5" becomes
		// index 4, the fifth label.
		String weekStartString = "1";
		String weekEndString = "5";
		String starttimes = "9:00";
		String endtimes = "17:30";

		if (!StringUtils.isEmpty(weekStart)) {
			weekStartString = weekStart;
		}
		if (!StringUtils.isEmpty(weekEnd)) {
			weekEndString = weekEnd;
		}
		if (!StringUtils.isEmpty(timeStart)) {
			starttimes = timeStart;
		}
		if (!StringUtils.isEmpty(timeEnd)) {
			endtimes = timeEnd;
		}

		int weekStartInt = Integer.parseInt(weekStartString) - 1;
		int weekEndInt = Integer.parseInt(weekEndString) - 1;

		String[] start = starttimes.split(":");
		String[] end = endtimes.split(":");

		// Here an empty split result only shows the toast and returns, after the dialog has
		// already been shown.
		if (start.length == 0 || end.length == 0) {
			ToastTools.showShort(context, "时间格式错误");
			return;
		}
		int starthours = Integer.parseInt(start[0]);
		int endhours = Integer.parseInt(end[0]);

		int star = 0;
		int end1 = 0;
		for (int i = 0; i < starminutes.size(); i++) {
			if (starminutes.get(i).equals(start[1])) {
				star = i;
			}
			if (starminutes.get(i).equals(end[1])) {
				end1 = i;
			}

		}

		pv_startweek.setData(weekstart, weekStartInt);
		pv_endweek.setData(weekend, weekEndInt);
		pv_starthour.setData(24, starthours);
		pv_endhour.setData(24, endhours);
		pv_starminute.setData(starminutes, star);
		pv_endMinute.setData(endminutes, end1);

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Maps the shown labels back to indexes. The array must keep the same order as
				// weekstart and weekend.
				String[] weeks = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期天" };
				int weekStartInt = 0;
				int weekEndInt = 0;
				for (int i = 0; i < weeks.length; i++) {
					if (pv_startweek.getSelectedString().equals(weeks[i])) {
						weekStartInt = i;
					}
					if (pv_endweek.getSelectedString().equals(weeks[i])) {
						weekEndInt = i;
					}
				}

				int starthours = Integer.parseInt(pv_starthour
						.getSelectedString());
				int endhours = Integer
						.parseInt(pv_endhour.getSelectedString());
				int starminutes = Integer.parseInt(pv_starminute.getSelectedString());
				int endminutes = Integer.parseInt(pv_endMinute.getSelectedString());
				
				// A week range cannot wrap: Saturday to Monday gives 5 > 0 and is refused. The
				// time checks after it follow the same rule as PickDateDialog.
				if (weekStartInt > weekEndInt) {
					ToastTools.showShort(contexts,"时间格式不正确，请确认时间");
					return;
				}
				if (starthours > endhours) {
					ToastTools.showShort(contexts,"时间格式不正确，请确认时间");
					return;
				}
				if (starthours==endhours) {
					if(starminutes > endminutes){
						ToastTools.showShort(contexts,"时间格式不正确，请确认时间");
						return;
					}
				}
				// Converted back to 1-based numbers before sending, so index 0 goes out as "1".
				weekStartInt ++;
				weekEndInt ++;
				String starWeekValue = weekStartInt + "";
				String endWeekValue = weekEndInt + "";
				String starValue = pv_starthour.getSelectedString() + ":"
						+ pv_starminute.getSelectedString();
				String endValue = pv_endhour.getSelectedString() + ":"
						+ pv_endMinute.getSelectedString();

				// The OK view is passed as the button to re-enable. setWorkTimeBaseData sets it
				// clickable again on either response.
				setWorkTimeBaseData(contexts, loadingDialogs, dlg, ok,starWeekValue,endWeekValue,starValue,endValue);

			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();

			}
		});

	}

	/**
	 * The context must implement SelectDialogPosition. A tap reports the type given here with the
	 * tapped row index, which lets one activity tell several lists apart, and then dismisses.
	 * Height is 0.8 of G.PHONE_W and width 0.7 of G.PHONE_W, so both follow the screen width. This
	 * Dialog is shown last, after its content and attributes are set.
	 */
	public static Dialog SelectDialog(final Activity context, String title,
			ArrayList<String> names, final int type) {
		final SelectDialogPosition selectDialogPosition = (SelectDialogPosition) context;

		final Dialog selectDialog = new Dialog(context,
				R.style.TranslucentNoFrameDialogStyle);
		DialogSelectAdapter adapter = new DialogSelectAdapter(context);
		adapter.setNames(names);
		LayoutInflater inflater = context.getLayoutInflater();
		final View select_layout = inflater.inflate(
				R.layout.dialog_select_layout, null);
		selectDialog.setContentView(
				select_layout,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView tv_dialog = (TextView) select_layout
				.findViewById(R.id.tv_title);
		ListView lv = (ListView) select_layout.findViewById(R.id.leibiao);
		ImageView iv_dismiss = (ImageView) select_layout
				.findViewById(R.id.iv_dismiss);
		tv_dialog.setText(title);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectDialogPosition.setPosition(type, position);
				selectDialog.dismiss();
			}
		});
		iv_dismiss.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectDialog.dismiss();
			}
		});

		Window dialogWindow = selectDialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.bottom_show_dialog_anim_style);
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.height = (int) (G.PHONE_W * 0.8); // 高度
		lp.width = (int) (G.PHONE_W * 0.7); // 宽度
		dialogWindow.setAttributes(lp);
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();
		return selectDialog;
	}

	/**
	 * position is the row index in the names list passed to SelectDialog.
	 */
	public interface SelectDialogPosition {
		void setPosition(int type, int position);
	}

	/**
	 * 
	 * @param activity
	 * @param loadingDialog
	 * @param area
	 * @param type 调用类型
	 * @return
	 */
	public static Dialog areaSelectDialog(final Activity activity,
			final Dialog loadingDialog, final String area, final String type) {
		// Drill-down region picker. It loads provinces, then each tap loads the children of the
		// tapped entry, and a breadcrumb strip shows the path. With type "PersonalActivity",
		// confirm saves the last region through setBaseData. With any other type, the activity
		// must implement AreaSelectDialogOkListener and receives the joined names and the last id.
		final Dialog areaSelectDialog = new Dialog(activity,
				R.style.TranslucentNoFrameDialogStyle);
		if (!type.equals("PersonalActivity")) {
			areaSelectDialogOkListener = (AreaSelectDialogOkListener) activity;
		}
		final AreaDialogSelectAdapter dialogSelectAdapter = new AreaDialogSelectAdapter(
				activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		final View layout = inflater.inflate(R.layout.activity_area_select,
				null);
		areaSelectDialog.setContentView(
				layout,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));

		final HorizontalScrollView hsv_area_names = (HorizontalScrollView) layout
				.findViewById(R.id.hsv_area_names);
		final TextView tv_title_text_left = (TextView) layout
				.findViewById(R.id.tv_title_text_left);
		final TextView tv_title_text_name = (TextView) layout
				.findViewById(R.id.tv_title_text_name);
		final TextView tv_title_text_right = (TextView) layout
				.findViewById(R.id.tv_title_text_right);
		final TextView tv_area_now = (TextView) layout
				.findViewById(R.id.tv_area_now);
		final LinearLayout llayout_area_select = (LinearLayout) layout
				.findViewById(R.id.llayout_area_select);
		final ListView lv_area_select = (ListView) layout
				.findViewById(R.id.lv_area_select);
		lv_area_select.setAdapter(dialogSelectAdapter);
		// The province request is only started here. Its response fills list and the adapter
		// later, after the root breadcrumb below is in place.
		getProvinceData(activity, lv_area_select, llayout_area_select,
				dialogSelectAdapter);

		// The static path survives earlier openings, so it is reset and seeded with the root entry
		// whose layer "-1" makes its breadcrumb reload provinces.
		selectPros.clear();
		Province province = new Province();
		province.setId("-1");
		province.setLayer("-1");
		province.setName("全国");
		selectPros.add(province);
		addTextView(activity, loadingDialog, lv_area_select,
				llayout_area_select, province, dialogSelectAdapter,
				hsv_area_names);

		tv_title_text_name.setText("所在地区");

		tv_area_now.setText(area);

		tv_title_text_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				areaSelectDialog.dismiss();
			}
		});
		tv_title_text_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type.equals("PersonalActivity")) {
					// Disabled while the save runs. Both setBaseData callbacks make it clickable
					// again.
					tv_title_text_right.setClickable(false);
					setBaseData(activity, loadingDialog, areaSelectDialog,
							tv_title_text_right);
				} else {
					// A size below 2 means only the root is selected. Otherwise the root is
					// removed and each name is added with a leading space, so root, A, B gives " A
					// B" with B's id.
					if (selectPros.size() < 2) {
						ToastTools.showShort(activity, "请选择所在地区");
						return;
					}
					selectPros.remove(0);
					String address = "";
					for (Province prov : selectPros) {
						address = address + " " + prov.getName();
					}
					String areaId = selectPros.get(selectPros.size() - 1).getId();
					areaSelectDialogOkListener.getPerData(address, areaId);
					areaSelectDialog.dismiss();
				}
			}
		});

		lv_area_select.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list stays disabled until getCityData answers, which stops a second tap from
				// using a stale list. The fifth level has no children request, so it re-enables
				// the list at once.
				lv_area_select.setEnabled(false);
				if (!(selectPros.size() > 6)) {
					// A full path (root plus five levels) with six breadcrumbs means the tap
					// replaces the fifth level: its view and entry are removed before the new one
					// is added.
					if (selectPros.size() == 6
							&& llayout_area_select.getChildCount() == 6) {
						llayout_area_select.removeViewAt(5);
						selectPros.remove(5);
					}
					selectPros.add(list.get(position));
					//最多5级名称
					if (selectPros.size() < 6) {
						getCityData(activity, loadingDialog, lv_area_select,
								dialogSelectAdapter, list.get(position).getId());						
					}else {
						lv_area_select.setEnabled(true);
					}
					// addTextView runs after the add, so it sees the new size when choosing the
					// label format.
					addTextView(activity, loadingDialog, lv_area_select,
							llayout_area_select, list.get(position),
							dialogSelectAdapter, hsv_area_names);					
				}
			}
		});

		Window dialogWindow = areaSelectDialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.right_show_dialog_anim_style);
		dialogWindow.setGravity(Gravity.RIGHT);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.height = G.PHONE_H; // 高度
		lp.width = (int) (G.PHONE_W * 0.8); // 宽度
		dialogWindow.setAttributes(lp);
		areaSelectDialog.setCanceledOnTouchOutside(true);
		areaSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Clears the static reference so it does not keep the activity after the dialog
				// closes.
				areaSelectDialogOkListener = null;
			}
		});
		areaSelectDialog.show();
		return areaSelectDialog;

	}

	private static void addTextView(final Activity activity,
			final Dialog loadingDialog, final ListView listView,
			final LinearLayout layout, final Province province,
			final AreaDialogSelectAdapter adapter,
			final HorizontalScrollView hsv) {
		// Size 1 is the root alone, shown without a separator. The sixth entry also gets trailing
		// spaces, and every other level is prefixed with " - ".
		String str = "";
		if (selectPros.size() == 1) {
			str = province.getName();
		} else if (selectPros.size() == 6) {
			str = " - " + province.getName() + "   ";
		} else {
			str = " - " + province.getName();
		}
		final TextView tv = new TextView(activity);
		tv.setText(str);
		tv.setPadding(6, 6, 6, 6);
		tv.setTextColor(Color.BLACK);
		tv.setClickable(true);
		tv.setBackgroundResource(R.drawable.listview_bg_selector);
		layout.addView(tv);

		tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping a breadcrumb reloads the level under it. The root reloads provinces,
				// layers other than "5" fetch their children, and a layer "5" crumb reloads
				// nothing.
				if (province.getLayer().equals("-1")) {
					getProvinceData(activity, listView, layout, adapter);
				} else if (!province.getLayer().equals("5")) {
					getCityData(activity, loadingDialog, listView, adapter,
							province.getId());
				}
				// Trims from the end back to the tapped entry, matched by id, and keeps that
				// entry. With root, A, B, C, tapping A removes C and B. Removing view i depends on
				// the breadcrumbs matching selectPros by index.
				for (int i = selectPros.size() - 1; i >= 0; i--) {
					if (selectPros.get(i).getId().equals(province.getId())) {
						break;
					} else {
						selectPros.remove(i);
						layout.removeViewAt(i);
					}
				}

			}
		});
	}

	/**
	 * Posts the token and, on state "success", replaces list with the parsed content and refreshes
	 * the adapter. A network failure shows the error and finishes the activity.
	 */
	public static void getProvinceData(final Activity activity,
			final ListView listView, final LinearLayout layout, final AreaDialogSelectAdapter adapter) {
		String URL = G.address + G.PROVINCE;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		APPRestClient.post(activity, URL, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String response, String message,
					int state) {
				if (JsonUtil.getJsontoString(response, "state").equals(
						"success")) {
					String content = JsonUtil.getJsontoString(response,
							"content");
					list.clear();
					// list is replaced by a new object here, so item clicks index into the newly
					// parsed content.
					list = JsonUtil.getObjectList(Province.class, content);
					adapter.setProvinces(list);
					adapter.notifyDataSetChanged();
				} else {
					ToastTools.showShort(activity,"获取省列表信息失败，请重新获取");
				}
			}

			@Override
			public void onFailure(String error, String content) {
				ToastTools.showShort(activity,content);
				activity.finish();
			}
		});
	}

	/**
	 * Shows loadingDialog first, then sends id as provinceId at every level. Both callbacks close
	 * it and re-enable the list. A network failure also finishes the activity.
	 */
	public static void getCityData(final Activity activity,
			final Dialog loadingDialog, final ListView listView,
			final AreaDialogSelectAdapter adapter, String id) {
		
		loadingDialog.show();
		
		String URL = G.address + G.CITY;
		HSRequestParams params = new HSRequestParams(1);
		params.put("provinceId", id);
		params.put("token", UserBean.token);
		APPRestClient.post(activity, URL, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String response, String message,
					int state) {
				
				listView.setEnabled(true);
				loadingDialog.cancel();
				if (JsonUtil.getJsontoString(response, "state").equals(
						"success")) {
					String content = JsonUtil.getJsontoString(response,
							"content");
					list.clear();
					list = JsonUtil.getObjectList(Province.class, content);
					adapter.setProvinces(list);
					adapter.notifyDataSetChanged();
				} else {
					ToastTools.showShort(activity,"获取省列表信息失败，请重新获取");
				}
			}

			@Override
			public void onFailure(String error, String content) {
				ToastTools.showShort(activity,content);
				loadingDialog.cancel();
				listView.setEnabled(true);
				activity.finish();
			}
		});
	}

	public interface AreaSelectDialogOkListener {
		/**
		 * areaName starts with a space, as in " A B". areaId is the id of the last chosen level.
		 */
		void getPerData(String areaName, String areaId);
	}

	/**
	 * Saves the last entry of selectPros as the region. With only the root selected, that id is
	 * "-1". Role "1" posts regionId to EDIT_USERINFO and checks state "success". Other roles post
	 * region_id to BASE_DATA_EDIT and check res "Y". The activity must implement
	 * GetPersonalBaseData.
	 */
	public static void setBaseData(final Activity activity,
			final Dialog loadingDiaog, final Dialog dialog,
			final TextView tv_title_text_right) {
		loadingDiaog.show();

		final GetPersonalBaseData getPersonalBaseData = (GetPersonalBaseData) activity;
		String URL = G.address + G.BASE_DATA_EDIT;

		HSRequestParams params = new HSRequestParams(1);

		String region_id = selectPros.get(selectPros.size() - 1).getId();
		if (UserBean.role.equals("1")) {
			URL = G.address + G.EDIT_USERINFO;
			params.put("regionId", region_id);
		} else {
			params.put("region_id", region_id);
		}
		params.put("type", UserBean.role);
		params.put("token", UserBean.token);
		APPRestClient.post(activity, URL, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String response, String message,
					int state) {
				tv_title_text_right.setClickable(true);
				loadingDiaog.cancel();
				// The body is inspected only when message is "success". Otherwise the message
				// itself is shown.
				if (message.equals("success")) {
					if (UserBean.role.equals("1")) {
						if (JsonUtil.getJsontoString(response, "state").equals(
								"success")) {
							ToastTools.showShort(activity,"修改成功");
							// Reload the caller's data before the area dialog closes.
							getPersonalBaseData.getPerBaseData();
							dialog.dismiss();
						} else {
							ToastTools.showShort(activity,"修改失败");
						}
					} else {
						if (JsonUtil.getJsontoString(response, "res").equals(
								"Y")) {
							ToastTools.showShort(activity,"修改成功");
							getPersonalBaseData.getPerBaseData();
							dialog.dismiss();
						} else {
							ToastTools.showShort(activity,"修改失败");
						}
					}
				} else {
					ToastTools.showShort(activity,message);
				}
			}

			@Override
			public void onFailure(String error, String content) {
				ToastTools.showShort(activity,content);
				loadingDiaog.cancel();
				tv_title_text_right.setClickable(true);
			}
		});
	}
	
	/**
	 * Posts the week numbers and "H:mm" times to BASE_DATA_EDIT with role and token. Success means
	 * res "Y", which reloads the caller's data and dismisses the week dialog. The context must
	 * implement GetPersonalBaseData.
	 */
	public static void setWorkTimeBaseData(final Context context,
			final Dialog loadingDiaog, final Dialog dialog,
			final TextView tv_title_text_right,final String starWeekValue,final String endWeekValue,final String starValue,final String endValue) {
		loadingDiaog.show();

		final GetPersonalBaseData getPersonalBaseData = (GetPersonalBaseData) context;
		String URL = G.address + G.BASE_DATA_EDIT;
		
		HSRequestParams params = new HSRequestParams(1);

		params.put("wk_week_begin", starWeekValue);
		params.put("wk_week_end", endWeekValue);
		params.put("wk_time_begin", starValue);
		params.put("wk_time_end", endValue);
		params.put("type", UserBean.role);
		params.put("token", UserBean.token);
		APPRestClient.post(context, URL, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String response, String message,
					int state) {
				tv_title_text_right.setClickable(true);
				loadingDiaog.cancel();
				// A message other than "success" shows nothing, but the loading dialog is
				// still closed and the button re-enabled.
				if (message.equals("success")) {
					if (JsonUtil.getJsontoString(response, "res").equals(
							"Y")) {
						ToastTools.showShort(context,"修改成功");
						getPersonalBaseData.getPerBaseData();
						dialog.dismiss();
					} else {
						ToastTools.showShort(context,"修改失败");
					}
				} 
			}

			@Override
			public void onFailure(String error, String content) {
				ToastTools.showShort(context,content);
				tv_title_text_right.setClickable(true);
				loadingDiaog.cancel();
			}
		});
	}

	/**
	 * Called after a save succeeds so the activity reloads its data.
	 */
	public interface GetPersonalBaseData {
		void getPerBaseData();
	}

	/**
	 * 显示版本信息的dialog
	 * 
	 * @param context
	 * @param title
	 * @param result
	 * @param s
	 * @param diaComplete
	 * @return
	 */
	public static Dialog VersionDialog(final Context context, String title,
			String result, String s, final DiaComplete diaComplete) {
		// Touching outside does not close this dialog. The result "2" hides cancel, so only ok
		// remains. The message is rendered as HTML, and the height is 70% of G.PHONE_H.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(false);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.version_dialog);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.height=(int) (G.PHONE_H * 0.7);
		wl.width=WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
		TextView titles = (TextView) window.findViewById(R.id.title);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		TextView ok = (TextView) window.findViewById(R.id.ok);
		TextView tv_message = (TextView) window.findViewById(R.id.msg);
		titles.setText(title);
		if (result.equals("2")) {
			cancel.setVisibility(View.GONE);
		}
		tv_message.setText(Html.fromHtml(s));

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				// Cancel leaves for MainActivity with role "1" when UserBean.deBug is set, and for
				// LoginActivity otherwise. Either way it finishes the context, which must be an
				// Activity.
				if (UserBean.deBug) {
					UserBean.role = "1";
					Intent in = new Intent(context,MainActivity.class);
					context.startActivity(in);
					((Activity) context).finish();
				} else {
					Intent in = new Intent(context,LoginActivity.class);
					context.startActivity(in);
					((Activity) context).finish();
				}
			}
		});
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				diaComplete.sucess();
			}
		});
		return dlg;
	}

	/**
	 * Each of the two buttons closes the dialog before running its callback.
	 */
	public static Dialog ApproveDialog(Context context, String s, ResultDoing b,
			ResultDoing a) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dlg_ly);
		window.setGravity(Gravity.CENTER);
		TextView tv = (TextView) window.findViewById(R.id.tv);
		TextView bindTv = (TextView) window.findViewById(R.id.bind);
		TextView applyTv = (TextView) window.findViewById(R.id.apply);
		tv.setText(s);
		final ResultDoing bind = b;
		final ResultDoing apply = a;
		bindTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				bind.doing();
			}
		});
		applyTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				apply.doing();
			}
		});
		return dlg;
	}

	/**
	 * The bind view only closes the dialog. The apply view closes it and then runs a.
	 */
	public static Dialog qqyDialog(Context context, String s, ResultDoing a) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dlg_ly_qqy);
		window.setGravity(Gravity.CENTER);
		TextView tv = (TextView) window.findViewById(R.id.tv);
		TextView bindTv = (TextView) window.findViewById(R.id.bind);
		TextView applyTv = (TextView) window.findViewById(R.id.apply);
		tv.setText(s);
		final ResultDoing apply = a;
		bindTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		applyTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				apply.doing();
			}
		});
		return dlg;
	}

	/**
	 * The title shows s, and the delete view closes the dialog before running delete.
	 */
	public static Dialog BankItemDialog(Context context, String s, ResultDoing a,ResultDoing delete) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.bank_item_dialog);
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = (int) (G.PHONE_W * 0.8);
		window.setAttributes(lp);
		TextView tv = (TextView) window.findViewById(R.id.title);
		TextView deleteTv = (TextView) window.findViewById(R.id.delete);
		tv.setText(s);
		deleteTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
				delete.doing();
			}
		});
		return dlg;
	}

	public interface DiaComplete {
		public void sucess();
	}

	public interface ResultDoing {
		public void doing();
	}

	/**
	 * which is 0 or 1 for the two PhoneDialog options, or the tapped row index in ListDialog.
	 */
	public interface PhoneComplete {
		public void sucess(int which);
	}

	public interface PassWordComplete {
		public void sucess(int which, String pwd);
	}

	/**
	 * The callback runs before dismiss, while the sheet is still showing: 0 for the cramer view
	 * and 1 for the picture view.
	 */
	public static Dialog PhoneDialog(Context context, final PhoneComplete pc) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setWindowAnimations(R.style.bottom_show_dialog_anim_style);
		window.setContentView(R.layout.select_phone_dlg);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
		window.setGravity(Gravity.BOTTOM);
		TextView cramer = (TextView) window.findViewById(R.id.cramer);
		TextView picture = (TextView) window.findViewById(R.id.picture);
		cramer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pc.sucess(0);
				dlg.dismiss();
			}
		});
		picture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pc.sucess(1);
				dlg.dismiss();
			}
		});
		return dlg;
	}

	/**
	 * Each row shows the "reason_name" value of one map. The width uses integer math, so 1080
	 * gives 864. The dialog closes before the row index is reported.
	 */
	public static Dialog ListDialog(Context context,
			List<Map<String, String>> data, final PhoneComplete pc) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.select_listview_dlg);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = G.PHONE_W * 4 / 5;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
		window.setGravity(Gravity.CENTER);
		ListView listView = (ListView) window.findViewById(R.id.listview);
		listView.setAdapter(new SimpleAdapter(context, data, R.layout.list_dlg_item,
				new String[] { "reason_name" }, new int[] { R.id.tv }));
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				dlg.cancel();
				pc.sucess(position);
			}
		});
		return dlg;
	}

}
