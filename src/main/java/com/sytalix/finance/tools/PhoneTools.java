/*
 * Attaches a watcher that regroups a phone number field as 3-4-4 after every edit and keeps the
 * cursor at the end.
 */
package com.sytalix.finance.tools;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 手机号输入框按 3 4 4 加空格（取值时用BaseTool.filterStr去掉）
 */
public class PhoneTools {

	public static void setEd(final EditText ed) {
		ed.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The text is first passed through BaseTool.filterStr, and each character it keeps
				// is regrouped.
				String digits = BaseTool.filterStr(s.toString());
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < digits.length(); i++) {
					// Spaces go before index 3 and 7, so "13812345678" becomes "138 1234 5678".
					if (i == 3 || i == 7) {
						sb.append(' ');
					}
					sb.append(digits.charAt(i));
				}
				// setText fires this watcher again; the equality check ends that second pass
				// instead of recursing forever.
				if (!sb.toString().equals(s.toString())) {
					ed.setText(sb);
					ed.setSelection(sb.length());
				}
			}
		});
	}
}
