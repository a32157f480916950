package com.sytalix.ec.tool;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps typed digits after the decimal point. The check applies only to edits made after the
 * decimal point.
 */
public class PointLengthFilter implements InputFilter {
	private int decimal_length = 2;

	public PointLengthFilter(int length) {
		decimal_length = length;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		if ("".equals(source.toString())) {
			return null;
		}
		String dValue = dest.toString(); // 原来EditText里的内容
		String[] splitArray = dValue.split("\\.", -1);
		if (splitArray.length > 1 && dstart > dValue.indexOf('.')) {
			String dotValue = splitArray[1];
			// Example with decimal_length 2: existing "1.2" gives diff 0, so input is accepted.
			// Existing "1.23" gives diff 1, so one character is cut from the end of the inserted
			// text.
			int diff = dotValue.length() - (dend - dstart) + (end - start) - decimal_length;
			if (diff > 0) {
				return source.subSequence(start, Math.max(start, end - diff));
			}
		}
		return null;
	}
}
