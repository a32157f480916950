/*
 * Returns -1 for a null or empty list and otherwise 0, without looking at the entries.
 */
package com.sytalix.finance.tools;

import com.sytalix.finance.bean.CompanySelectBean;

import java.util.List;

public class FinanceBuyUtil {

	public static int getMaxAmountIndex(List<CompanySelectBean> list) {
		int index = -1;
		if (list == null || list.size() == 0) {
			return index;
		}
		index = 0;
		return index;
	}
}
