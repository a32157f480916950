/*
 * Receives the dialog's two button presses; ActiveDialog dismisses itself after either call.
 */
package com.sytalix.finance.dialog;

public interface ActivteDialogCallBack {

	public void sure();
	
	public void cancle();
	
}
