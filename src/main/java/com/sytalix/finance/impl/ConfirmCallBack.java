/*
 * Single-method callback with no arguments, invoked through confirm.
 */
package com.sytalix.finance.impl;

public interface ConfirmCallBack {
	void confirm();
}
