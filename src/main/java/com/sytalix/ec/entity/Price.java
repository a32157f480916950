/*
 * Holds a buy price and its minimum purchase quantity, both kept as unparsed strings read by Gson
 * from JSON.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 最低量和价格
 *
 */
public class Price {
	
	@Expose
	@SerializedName("buyprice")
	private String buyprice;
	@Expose
	@SerializedName("buyminquan")
	private String buyminquan;
	
	public String getBuyminquan() {
		return buyminquan;
	}
	public String getBuyprice() {
		return buyprice;
	}
	
}
