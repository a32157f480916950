/*
 * Holds one payment or settlement method as an id and a display name, both filled by Gson from
 * JSON.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 付款/结算方式
 *
 */
public class Pay {
	@Expose
	@SerializedName("pay_type_id")
	private String pay_type_id;
	@Expose
	@SerializedName("pay_type_name")
	private String pay_type_name;
	
	public String getPay_type_id() {
		return pay_type_id;
	}
	public String getPay_type_name() {
		return pay_type_name;
	}
}
