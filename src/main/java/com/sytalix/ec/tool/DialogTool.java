/*
 * Builds a password-entry dialog pinned to the bottom of the screen. Its key grid comes from the
 * R.array.pw_str strings, and six digit cells are handed to PawwsordAdapter together with those
 * keys. A watcher on the sixth cell detects completion, closes the dialog and passes
 * adapter.getStr() to the caller's DPComplete.
 */
package com.sytalix.ec.tool;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.adapter.PawwsordAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.PasswordBean;

import java.util.ArrayList;
import java.util.List;

public class DialogTool {

	/**
	 * phoneShow toggles the ly_top section and ordertotal becomes the title text. The dialog is
	 * returned already showing, so the caller can only dismiss or inspect it.
	 */
	public static Dialog PasswordDialog(Context context,
			boolean phoneShow, String ordertotal, final DPComplete callback) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		// show() comes before setContentView because AlertDialog installs its own content when
		// first shown. A layout set earlier would be replaced.
		dlg.show();

		dlg.setCanceledOnTouchOutside(true);

		Window window = dlg.getWindow();
		window.setContentView(R.layout.finance_dialog_password);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogBom);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Spans the whole screen width taken from G.PHONE_W; the height wraps the keypad.
		lp.width = G.PHONE_W;
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		// Each string in the array becomes one grid key, in array order.
		String[] array = context.getResources().getStringArray(R.array.pw_str);
		List<PasswordBean> list = new ArrayList<>();
		for (int i = 0; i < array.length; i++) {
			PasswordBean bean = new PasswordBean();
			bean.setName(array[i]);
			list.add(bean);
		}

		GridView gridView = (GridView) window.findViewById(R.id.gridView);
		ImageView im_cancel = (ImageView) window.findViewById(R.id.im_cancel);
		TextView title = (TextView) window.findViewById(R.id.title);
		TextView forget_pw = (TextView) window.findViewById(R.id.forget_pw);
		title.setText(ordertotal);
		
		final TextView txt_one = (TextView) window.findViewById(R.id.txt_one);
		final TextView txt_two = (TextView) window.findViewById(R.id.txt_two);
		final TextView txt_three = (TextView) window.findViewById(R.id.txt_three);
		final TextView txt_four = (TextView) window.findViewById(R.id.txt_four);
		final TextView txt_five = (TextView) window.findViewById(R.id.txt_five);
		final TextView txt_six = (TextView) window.findViewById(R.id.txt_six);
		
		// The list order must match the cell order, first to sixth, because the adapter receives
		// the cells as this list.
		List<TextView> lstvw = new ArrayList<>();
		lstvw.add(txt_one);
		lstvw.add(txt_two);
		lstvw.add(txt_three);
		lstvw.add(txt_four);
		lstvw.add(txt_five);
		lstvw.add(txt_six);

		LinearLayout ly_top = (LinearLayout) window.findViewById(R.id.ly_top);
		if (phoneShow) {
			ly_top.setVisibility(View.VISIBLE);
		} else {
			ly_top.setVisibility(View.GONE);
		}
		
		final PawwsordAdapter adapter = new PawwsordAdapter(context, list, lstvw);
		gridView.setAdapter(adapter);
		
		im_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});

		// 第六位输入后即完成密码输入
		txt_six.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any non-empty text in the sixth cell counts as complete. Clearing it back to
				// empty triggers nothing.
				String str = txt_six.getText().toString().trim();
				if (!TextUtils.isEmpty(str)) {
					// The dialog is cancelled before the callback runs, so the caller gets the
					// password after the dialog has closed.
					dlg.cancel();
					callback.sucess(adapter.getStr().toString());
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		forget_pw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		
		return dlg;
	}

	/**
	 * Receives the entered password string once, when the sixth cell fills.
	 */
	public interface DPComplete {
		public void sucess(String psw);
	}
}
