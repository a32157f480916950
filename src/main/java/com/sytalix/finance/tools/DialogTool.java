/*
 * Builds AlertDialog-based pickers, prompts and input dialogs for the finance screens, and reports
 * results through its seven callback interfaces, each with one sucess method. Most pickers turn a
 * list of beans into labels and call the private list helper, which returns the tapped index.
 * Input dialogs stack EditTexts in a padded vertical box. SelectMoreDialog writes the static
 * finance_style before opening SelectDialog, so the value stays set after the dialog closes. The
 * signing dialogs replace the positive button's listener after show(), so tapping it calls back
 * without closing and the caller decides when to dismiss.
 */
package com.sytalix.finance.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.bean.BankCardBean;
import com.sytalix.finance.bean.CompanySelectBean;
import com.sytalix.finance.bean.DialogStyleBean;
import com.sytalix.finance.bean.LoanApplyBean;
import com.sytalix.finance.bean.SelectBean;
import com.sytalix.finance.impl.ConfirmCallBack;
import com.sytalix.finance.impl.ItemSelectCallBack;

import java.util.List;
import java.util.Map;

/**
 * @Description: 金融模块的各种对话框
 */
public class DialogTool {
	/**
	 * 理财账单筛选：null 全部，"0" 定期，"1" 活期
	 */
	public static String finance_style;

	/**
	 * Carries a string: "" from confirm buttons, the password digest, or an entered amount.
	 */
	public interface DPComplete {
		void sucess(String str);
	}

	/**
	 * Carries a tapped list index, or -1 from the confirm button of SelectManyDialog.
	 */
	public interface DComplete {
		void sucess(int position);
	}

	/**
	 * Carries the index relayed by ImageDialog.
	 */
	public interface DialogComplete {
		void sucess(int which);
	}

	/**
	 * start and end are the trimmed text as typed; select is a tapped option's index, or -1 when
	 * 确定 was pressed.
	 */
	public interface DialogCompleteWithDate {
		void sucess(String start, String end, int select);
	}

	/**
	 * Receives the dialog so the caller can dismiss it once its own work finishes.
	 */
	public interface DCompleteUnSign {
		void sucess(String cardNo, String phoneNo, Dialog dialog);
	}

	/**
	 * key is the statement text, or the entered code (null when blank), depending on the dialog.
	 */
	public interface DPCompleteFlag {
		void sucess(String key, Dialog dialog);
	}

	/**
	 * tvCode is the "获取验证码" view, handed over so the caller can change its text or state.
	 */
	public interface IDialogCallBack {
		void sucess(TextView tvCode, Dialog dialog);
	}

	/**
	 * The dialog is shown at once and returned; the caller must dismiss it. A ProgressDialog is
	 * cancelable with back by default.
	 */
	public static Dialog WaitDialog(Context context, String msg) {
		ProgressDialog dlg = new ProgressDialog(context);
		dlg.setMessage(msg);
		dlg.show();
		return dlg;
	}

	public static Dialog WaitDialogWithNotCancel(Context context, String msg) {
		Dialog dlg = WaitDialog(context, msg);
		// Back presses and outside touches no longer close it, so only the caller's dismiss ends
		// it.
		dlg.setCancelable(false);
		return dlg;
	}

	/**
	 * 确定/取消，确定回调sucess("")
	 */
	public static void ComDialog(Context context, String msg, final DPComplete callback) {
		// 取消 has no listener, so it only closes the dialog and callback is not called.
		new AlertDialog.Builder(context).setMessage(msg).setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.sucess("");
					}
				}).show();
	}

	/**
	 * 交易密码键盘；输完六位回调与设置交易密码时相同的摘要：MessageUtil(密码+登录名)
	 */
	public static Dialog PasswordDialog(Context context, boolean phoneShow, String title, final DPComplete callback) {
		// The keypad comes from the ec module's DialogTool; only the digest, never the raw
		// password, reaches callback. It needs a logged-in user bean for the login name.
		return com.sytalix.ec.tool.DialogTool.PasswordDialog(context, phoneShow, title, new com.sytalix.ec.tool.DialogTool.DPComplete() {
			@Override
			public void sucess(String psw) {
				callback.sucess(MessageUtil.getMessageCode(psw + BaseActivity.app.getUserBean().getLoginName()));
			}
		});
	}

	/**
	 * 列表单选，点中即关闭
	 */
	private static void list(Context context, String title, CharSequence[] items, final DComplete callback) {
		// which indexes items, so it lines up with the source list the caller built items from.
		new AlertDialog.Builder(context).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callback.sucess(which);
			}
		}).show();
	}

	/**
	 * type is an InputType flag set; text is the preset content, possibly "".
	 */
	private static EditText edit(Context context, String hint, String text, int type) {
		EditText ed = new EditText(context);
		ed.setHint(hint);
		ed.setText(text);
		ed.setInputType(type);
		return ed;
	}

	/**
	 * Padding is in pixels; views are added in argument order.
	 */
	private static LinearLayout box(Context context, View... views) {
		LinearLayout ly = new LinearLayout(context);
		ly.setOrientation(LinearLayout.VERTICAL);
		ly.setPadding(40, 20, 40, 0);
		for (View v : views) {
			ly.addView(v);
		}
		return ly;
	}

	/**
	 * 起止日期＋筛选项。
	 *
	 * @param selectable 点选筛选项即返回它的位置；否则筛选项只作展示
	 * @param byDay      日期到日(yyyy-MM-dd)，否则到月(yyyy-MM)
	 * @param data       筛选项，可为null；按确定返回 -1
	 */
	public static void SelectDialog(Context context, final boolean selectable, boolean byDay, List<DialogStyleBean> data,
			final DialogCompleteWithDate callback) {
		// Only the hint changes; the entered text is not checked against the pattern and is
		// returned as typed.
		String hint = byDay ? "yyyy-MM-dd" : "yyyy-MM";
		final EditText start = edit(context, "开始日期 " + hint, "", InputType.TYPE_CLASS_DATETIME);
		final EditText end = edit(context, "结束日期 " + hint, "", InputType.TYPE_CLASS_DATETIME);
		start.setId(R.id.ed_start);
		end.setId(R.id.ed_end);
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("筛选").setView(box(context, start, end))
				.setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirm reports select -1, which sets it apart from a tapped option.
						callback.sucess(start.getText().toString().trim(), end.getText().toString().trim(), -1);
					}
				});
		// Options appear as checkboxes, prechecked from each bean's isSelect.
		if (data != null) {
			CharSequence[] items = new CharSequence[data.size()];
			boolean[] checked = new boolean[data.size()];
			for (int i = 0; i < items.length; i++) {
				items[i] = data.get(i).getTitle();
				checked[i] = data.get(i).isSelect();
			}
			builder.setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which, boolean isChecked) {
					// When not selectable, a tap only toggles the checkbox, and that state is not
					// reported. When selectable, the first tap closes the dialog and reports that
					// index with the current dates.
					if (selectable) {
						dialog.dismiss();
						callback.sucess(start.getText().toString().trim(), end.getText().toString().trim(), which);
					}
				}
			});
		}
		builder.show();
	}

	/**
	 * 可选时先选全部/定期/活期(写入finance_style)，定期再选状态；否则同SelectDialog
	 */
	public static void SelectMoreDialog(final Context context, boolean selectable, final boolean byDay,
			final List<DialogStyleBean> data, final DialogCompleteWithDate callback) {
		// This path skips the type chooser and leaves finance_style as it was.
		if (!selectable) {
			SelectDialog(context, false, byDay, data, callback);
			return;
		}
		new AlertDialog.Builder(context).setTitle("理财类型").setItems(new CharSequence[]{"全部", "定期", "活期"},
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which 0, 1 and 2 map to null, "0" and "1".
						finance_style = which == 0 ? null : String.valueOf(which - 1);
						// Only 定期 ("0") gets the status options; 全部 and 活期 get the date fields
						// alone.
						SelectDialog(context, true, byDay, "0".equals(finance_style) ? data : null, callback);
					}
				}).show();
	}

	/**
	 * 选择按哪个公司查看
	 */
	public static void CompanySingalSelecstDialog(Context context, int current, List<CompanySelectBean> list,
			final ItemSelectCallBack callBack) {
		// current is the index checked on open; -1 checks none.
		CharSequence[] items = new CharSequence[list.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = list.get(i).getCompanyName();
		}
		new AlertDialog.Builder(context).setTitle("选择公司").setSingleChoiceItems(items, current,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Single-choice taps do not close the dialog on their own, so it is
						// dismissed here first.
						dialog.dismiss();
						callBack.selectIndex(which);
					}
				}).show();
	}

	/**
	 * 选择用哪个公司的余额购买
	 */
	public static void CompanyelectDialog(Context context, int current, List<CompanySelectBean> list,
			ItemSelectCallBack callBack) {
		// Opens the same dialog, with the same title, as CompanySingalSelecstDialog.
		CompanySingalSelecstDialog(context, current, list, callBack);
	}

	/**
	 * 每项显示name，没有name时显示期限(dead_line个月)
	 */
	public static void SelectMapDialog(Context context, String title, List<? extends Map<String, String>> data,
			DComplete callback) {
		CharSequence[] items = new CharSequence[data.size()];
		for (int i = 0; i < items.length; i++) {
			Map<String, String> m = data.get(i);
			// name takes priority; for example, {"dead_line": "12"} shows "12个月".
			items[i] = m.containsKey("name") ? m.get("name") : m.get("dead_line") + "个月";
		}
		list(context, title, items, callback);
	}

	public static void SelectLoanDialog(Context context, String title, List<LoanApplyBean> data, DComplete callback) {
		CharSequence[] items = new CharSequence[data.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = data.get(i).getName();
		}
		list(context, title, items, callback);
	}

	/**
	 * Single choice with SelectBean names; unlike the date-filter SelectDialog overload it has no
	 * date fields.
	 */
	public static void SelectDialog(Context context, String title, List<SelectBean> data, DComplete callback) {
		CharSequence[] items = new CharSequence[data.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = data.get(i).getName();
		}
		list(context, title, items, callback);
	}

	/**
	 * 多选，勾选结果写回各项的show，确定回调 -1
	 */
	public static void SelectManyDialog(Context context, String title, final List<SelectBean> data,
			final DComplete callback) {
		CharSequence[] items = new CharSequence[data.size()];
		boolean[] checked = new boolean[data.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = data.get(i).getName();
			// Prechecked from each bean's isShow.
			checked[i] = data.get(i).isShow();
		}
		new AlertDialog.Builder(context).setTitle(title)
				.setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						// Each toggle writes straight into the bean, so the list has already
						// changed even if the dialog is closed without 确定.
						data.get(which).setShow(isChecked);
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// -1 only signals that the list is ready to read; there is no index here.
						callback.sucess(-1);
					}
				}).show();
	}

	/**
	 * 0 相册，1 拍照
	 */
	public static void ImageDialog(Context context, final DialogComplete callback) {
		// Adapts the list's DComplete result to DialogComplete, passing the index unchanged.
		list(context, "选择图片", new CharSequence[]{"从相册选择", "拍照"}, new DComplete() {
			@Override
			public void sucess(int position) {
				callback.sucess(position);
			}
		});
	}

	/**
	 * The caller supplies the whole content view; there is no title.
	 */
	public static void KnowDialog(Context context, View view) {
		new AlertDialog.Builder(context).setView(view).setPositiveButton("我知道了", null).show();
	}

	/**
	 * 银行卡说明
	 */
	public static void KnowDialog(Context context) {
		new AlertDialog.Builder(context).setTitle("温馨提示")
				.setMessage("绑定的银行卡用于充值、提现和还款；农行卡需先签约后才能使用。").setPositiveButton("我知道了", null).show();
	}

	public static void FinanceGuideDialog(Context context) {
		new AlertDialog.Builder(context).setTitle("欢迎使用")
				.setMessage("在“我的”中可以充值、提现、查看资产和账单。").setPositiveButton("我知道了", null).show();
	}

	public static void OutSuccessDialog(Context context, final DPComplete callback) {
		// Not cancelable, so 确定 is the only way out, and it always calls back with "".
		new AlertDialog.Builder(context).setMessage("转出成功").setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.sucess("");
					}
				}).show();
	}

	/**
	 * 选择银行卡：银行名(尾号)
	 */
	public static void PayStyleDialog(Context context, String title, List<BankCardBean> data, DComplete callback) {
		CharSequence[] items = new CharSequence[data.size()];
		for (int i = 0; i < items.length; i++) {
			// The label joins StringTool.getBankcardName with the masked number, for example
			// "<name>(**** 3333)".
			items[i] = StringTool.getBankcardName(data.get(i)) + "(" + BankCardTool.cutBankCardNumber(data.get(i).getBankNo()) + ")";
		}
		list(context, title, items, callback);
	}

	public static void LoanWithDrawDialog(Context context, String title, List<BankCardBean> data, DComplete callback) {
		// Opens the same picker as PayStyleDialog.
		PayStyleDialog(context, title, data, callback);
	}

	/**
	 * 输入金额，确定后写入ed并回调输入值
	 */
	public static void DecimalDialog(Context context, String title, final TextView ed, final DPComplete callback) {
		// Prefilled with ed's current text and opened with a decimal number keyboard.
		final EditText input = edit(context, title, ed.getText().toString(),
				InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		input.setId(R.id.ed_money);
		new AlertDialog.Builder(context).setTitle(title).setView(box(context, input)).setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String s = input.getText().toString().trim();
						// The trimmed input replaces ed's text before the callback runs, even when
						// it is empty.
						ed.setText(s);
						callback.sucess(s);
					}
				}).show();
	}

	/**
	 * 农行卡解约：卡号、手机号(phoneEditable时可改)，确定回调，对话框由调用方关闭
	 */
	public static void abcUnSignDialog(Context context, boolean phoneEditable, final String cardNo, String phoneNo,
			final DCompleteUnSign callback) {
		TextView card = new TextView(context);
		card.setText("卡号：" + cardNo);
		final EditText phone = edit(context, "预留手机号", phoneNo, InputType.TYPE_CLASS_PHONE);
		phone.setId(R.id.ed_phone);
		// When disabled, the number is shown but cannot be changed, and the preset value is still
		// returned.
		phone.setEnabled(phoneEditable);
		// The positive listener is null here and replaced after show(), because getButton returns
		// the button only once the dialog is shown. The View listener does not dismiss the dialog.
		final AlertDialog dlg = new AlertDialog.Builder(context).setTitle("解约").setView(box(context, card, phone))
				.setNegativeButton("取消", null).setPositiveButton("确定解约", null).show();
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog stays open; the caller receives it so it can close it when ready.
				callback.sucess(cardNo, phone.getText().toString().trim(), dlg);
			}
		});
	}

	/**
	 * 签约说明，确定回调，对话框由调用方关闭
	 */
	public static void checkSignStatementDialog(Context context, final String msg, final DPCompleteFlag callback) {
		final AlertDialog dlg = new AlertDialog.Builder(context).setTitle("签约说明").setMessage(msg)
				.setNegativeButton("取消", null).setPositiveButton("确定", null).show();
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The statement text itself is returned as key.
				callback.sucess(msg, dlg);
			}
		});
	}

	/**
	 * 农行卡签约：点"获取验证码"回调codeCallBack，确定回调输入的验证码(空为null)
	 */
	public static void rechargeAbcSignDialog(Context context, String msg, final IDialogCallBack codeCallBack,
			final DPCompleteFlag callback) {
		TextView tip = new TextView(context);
		tip.setText(msg);
		final EditText code = edit(context, "短信验证码", "", InputType.TYPE_CLASS_NUMBER);
		code.setId(R.id.ed_code);
		final TextView getCode = new TextView(context);
		getCode.setId(R.id.code_txt);
		getCode.setText("获取验证码");
		getCode.setPadding(0, 20, 0, 20);
		final AlertDialog dlg = new AlertDialog.Builder(context).setTitle("签约").setView(box(context, tip, code, getCode))
				.setNegativeButton("取消", null).setPositiveButton("签约", null).show();
		getCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// codeCallBack gets the code view and the open dialog; tapping it does not close
				// anything.
				codeCallBack.sucess(getCode, dlg);
			}
		});
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String s = code.getText().toString().trim();
				// Blank input becomes null, but the callback still runs, so callers must check for
				// null.
				callback.sucess(s.length() == 0 ? null : s, dlg);
			}
		});
	}

	public static void ShowUnrelatedFinancialAccountsDialog(Context context, final ConfirmCallBack callBack) {
		new AlertDialog.Builder(context).setMessage("您还未关联财务账户，是否去关联？").setNegativeButton("取消", null)
				.setPositiveButton("去关联", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Called only from 去关联; 取消 just closes the dialog.
						callBack.confirm();
					}
				}).show();
	}
}
