/*
 * Holds two handling-cost values from JSON, buyprice_hand and buyminquan_hand. Both are strings
 * with getters only, so any arithmetic on them needs parsing first.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StevedoringCosts {
	// "buyprice_hand":"挑货的百斤费用（元）",
	// "buyminquan_hand":"挑货的起电订单金额"
	public String getBuyminquan_hand() {
		return buyminquan_hand;
	}

	public String getBuyprice_hand() {
		return buyprice_hand;
	}

	@Expose
	@SerializedName("buyminquan_hand")
	private String buyminquan_hand;

	@Expose
	@SerializedName("buyprice_hand")
	private String buyprice_hand;
}
