/*
 * Single-method callback that passes one int index to its implementer.
 */
package com.sytalix.finance.impl;

public interface ItemSelectCallBack {
	void selectIndex(int index);
}
