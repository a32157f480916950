/*
 * Single-method callback that reports one boolean success flag to its implementer.
 */
package com.sytalix.finance.impl;

public interface FinanceLoginCallBack {
	void financeLoginCallBack(boolean success);
}
