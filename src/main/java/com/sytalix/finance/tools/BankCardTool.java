/*
 * Masks a card number to its last four digits: "1111 2222 3333" becomes "**** 3333".
 */
package com.sytalix.finance.tools;

/**
 * 银行卡号显示
 */
public class BankCardTool {

	/**
	 * 只显示后四位，如 **** 1234
	 */
	public static String cutBankCardNumber(String bankNo) {
		return "**** " + BaseTool.getBankLast4No(bankNo);
	}
}
