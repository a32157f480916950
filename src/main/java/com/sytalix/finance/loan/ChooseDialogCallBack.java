/*
 * Single-method callback that passes a value string and a typeId string.
 */
package com.sytalix.finance.loan;

public interface ChooseDialogCallBack {
	void chooseData(String value, String typeId);
}
