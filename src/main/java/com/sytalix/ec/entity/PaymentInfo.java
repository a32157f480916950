/*
 * Holds the details of one payment parsed from JSON by Gson, exposed through read-only getters.
 * Several of its keys differ from the field names in Payment: paytype_id versus pay_type, money
 * versus pay_money, and create_time versus create_date. As a result, one JSON shape does not fully
 * fill both classes.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** 付款详情 */
public class PaymentInfo {
	@Expose
	@SerializedName("osn")
	private String osn;
	@Expose
	@SerializedName("paytype_id")
	private String paytype_id;
	@Expose
	@SerializedName("paytype_name")
	private String paytype_name;
	@Expose
	@SerializedName("money")
	private String money;
	@Expose
	@SerializedName("pay_state")
	private String pay_state;
	@Expose
	@SerializedName("corp_name")
	private String corp_name;
	@Expose
	@SerializedName("create_time")
	private String create_time;
	@Expose
	@SerializedName("note")
	private String note;

	public String getOsn() {
		return osn;
	}
	public String getPaytype_id() {
		return paytype_id;
	}
	public String getPaytype_name() {
		return paytype_name;
	}
	public String getMoney() {
		return money;
	}
	public String getPay_state() {
		return pay_state;
	}
	public String getCorp_name() {
		return corp_name;
	}
	public String getCreate_time() {
		return create_time;
	}
	public String getNote() {
		return note;
	}
	
}
