/*
 * Rejects inserted text that equals one code point from a fixed set. The set is filled from
 * inclusive code-point ranges once, when the class loads, and every filter instance shares it.
 */
package com.sytalix.ec.tool;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.HashSet;
import java.util.Set;

public class EmojiFilter implements InputFilter {

	private static Set<String> filterSet = new HashSet<String>();

	static {
		// Ranges are inclusive at both ends. Overlapping or repeated ranges add nothing new
		// because the entries go into a set.
		addUnicodeRangeToSet(filterSet, 0x2702, 0x27B0);
		addUnicodeRangeToSet(filterSet, 0xDF00, 0xDFFF);
		addUnicodeRangeToSet(filterSet, 0x2100, 0x26FF);
		addUnicodeRangeToSet(filterSet, 0x2B00, 0x2BFF);
		addUnicodeRangeToSet(filterSet, 0xDD00, 0xDDFF);
		addUnicodeRangeToSet(filterSet, 0x1F100, 0x1F1FF);
		addUnicodeRangeToSet(filterSet, 0x1F300, 0x1F3FF);
		addUnicodeRangeToSet(filterSet, 0x1F5FB, 0x1F5FF);
		addUnicodeRangeToSet(filterSet, 0xDF00, 0xDFFF);
		addUnicodeRangeToSet(filterSet, 0x1F601, 0x1F64F);
		addUnicodeRangeToSet(filterSet, 0x1F680, 0x1F6C0);
		addUnicodeRangeToSet(filterSet, 0x1F170, 0x1F251);
		addUnicodeRangeToSet(filterSet, 0x1F600, 0x1F636);
		addUnicodeRangeToSet(filterSet, 0x1F681, 0x1F6C5);
		addUnicodeRangeToSet(filterSet, 0x1F30D, 0x1F567);
	}

	private static void addUnicodeRangeToSet(Set<String> filterSet,
			int unicodeStart, int unicodeEnd) {
		if (filterSet == null) {
			return;
		}

		if (unicodeStart > unicodeEnd) {
			return;
		}

		for (int unicode = unicodeStart; unicode <= unicodeEnd; unicode++) {
			// Each code point becomes its own String. Values above 0xFFFF become two-char strings,
			// for example 0x1F300.
			filterSet.add(new String(new int[] { unicode }, 0, 1));
		}
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// The whole inserted text must equal one entry. A one-code-point insert such as 0x2702 is
		// dropped by returning empty, while a longer insertion passes through unchanged.
		if (filterSet.contains(source.toString())) {
			return "";
		} else {
			return source;
		}
	}
}
