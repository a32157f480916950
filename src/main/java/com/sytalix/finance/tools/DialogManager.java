/*
 * Lazily created singleton holding one informational dialog about wallet balance options.
 */
package com.sytalix.finance.tools;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 钱包页的提示框
 */
public class DialogManager {
	private static DialogManager instance;

	public static DialogManager getInstance() {
		// Created on the first call and reused afterwards.
		if (instance == null) {
			instance = new DialogManager();
		}
		return instance;
	}

	/**
	 * 提示余额转账在"我的钱包"里操作
	 */
	public void showMywalletGuideDialog(Context context) {
		// A null listener on the button just closes the dialog.
		new AlertDialog.Builder(context).setTitle("我的钱包")
				.setMessage("钱包余额可在“我的钱包”中转到银行卡或转为水泥货款。").setPositiveButton("我知道了", null).show();
	}
}
