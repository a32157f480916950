/*
 * Names a card's bank and card kind by matching six characters at a given offset against a small
 * fixed table, and checks a whole card number with the Luhn sum. The two methods are independent
 * of each other.
 */
package com.app.hs.util;

/**
 * 银行卡工具：按卡号前6位（发卡行识别码）得出“银行名.卡种”，按 Luhn 算法校验卡号
 */
public class BankInfoTools {

	/** 发卡行识别码 -> "银行名.卡种" */
	private static final String[][] BINS = {
			{ "622848", "中国农业银行.金穗通宝卡(银联卡)" },
			{ "622845", "中国农业银行.金穗通宝卡(银联卡)" },
			{ "622846", "中国农业银行.金穗通宝卡(银联卡)" },
			{ "622841", "中国农业银行.金穗借记卡" },
			{ "622836", "中国农业银行.金穗贷记卡" },
			{ "622202", "中国工商银行.牡丹灵通卡" },
			{ "621226", "中国工商银行.牡丹灵通卡" },
			{ "621700", "中国建设银行.龙卡储蓄卡" },
			{ "436742", "中国建设银行.龙卡储蓄卡" },
			{ "621661", "中国银行.长城借记卡" },
			{ "601382", "中国银行.长城借记卡" },
			{ "622262", "交通银行.太平洋借记卡" },
			{ "622588", "招商银行.一卡通" },
			{ "621799", "中国邮政储蓄银行.绿卡通" } };

	/**
	 * @param cardNumber 卡号字符
	 * @param start 识别码在其中的起始位置
	 * @return "银行名.卡种"，不认识时为 ""
	 */
	public static String getNameOfBank(char[] cardNumber, int start) {
		if (cardNumber.length < start + 6) {
			return "";
		}
		String bin = new String(cardNumber, start, 6);
		for (String[] b : BINS) {
			if (b[0].equals(bin)) {
				return b[1];
			}
		}
		return "";
	}

	/** 卡号全为数字且末位校验码符合 Luhn 算法 */
	public static boolean checkBankCard(String cardNumber) {
		// Null input, any non-digit, or fewer than two digits gives false before any sum is made.
		if (cardNumber == null || !cardNumber.matches("\\d{2,}")) {
			return false;
		}
		int sum = 0;
		// k counts from the rightmost digit, so every second digit from the right is doubled. For
		// "79927398713" the sum is 70, so the number passes.
		for (int i = cardNumber.length() - 1, k = 0; i >= 0; i--, k++) {
			int d = cardNumber.charAt(i) - '0';
			if (k % 2 == 1) {
				d *= 2;
				if (d > 9) {
					d -= 9;
				}
			}
			sum += d;
		}
		return sum % 10 == 0;
	}
}
