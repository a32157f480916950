/*
 * Single-method callback that hands a List of CompanySelectBean to its implementer.
 */
package com.sytalix.finance.impl;

import com.sytalix.finance.bean.CompanySelectBean;

import java.util.List;

public interface CompanyRequestCallback {
	void companyList(List<CompanySelectBean> list);
}
