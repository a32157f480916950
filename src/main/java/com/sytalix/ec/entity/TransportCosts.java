/*
 * Holds two transport-cost values from JSON: buyminquan_tran as a double and buyprice_tran as a
 * string.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransportCosts {

	/**
	 * Returns 0.0 when the JSON has no buyminquan_tran key, while buyprice_tran then stays null.
	 */
	public double getBuyminquan_tran() {
		return buyminquan_tran;
	}

	public String getBuyprice_tran() {
		return buyprice_tran;
	}

	// "buyminquan_tran":"运输的起电订单金额（元）",
	// "buyprice_tran":"运输的百斤费用（元）"
	@Expose
	@SerializedName("buyminquan_tran")
	private double buyminquan_tran;

	@Expose
	@SerializedName("buyprice_tran")
	private String buyprice_tran;
}
