/*
 * Holds one payment record as strings, with getters only. Its fields carry no Gson annotations, so
 * they can be filled only by matching field names, and a Gson built to require @Expose leaves them
 * all null.
 */
package com.sytalix.ec.entity;

/** 付款 */
public class Payment {
	private String corp_name;// +--付款公司名称
	private String create_date;// +--付款日期
	private String pay_money;// +--付款实收
	private String pay_osn;// +--付款编号
	private String pay_state;// +--付款状态
	private String pay_type;// +--付款方式
	private String pay_type_name;// +--付款方式名称

	public String getCorp_name() {
		return corp_name;
	}
	public String getPay_osn() {
		return pay_osn;
	}
	public String getPay_type() {
		return pay_type;
	}
	public String getPay_type_name() {
		return pay_type_name;
	}
	public String getCreate_date() {
		return create_date;
	}
	public String getPay_money() {
		return pay_money;
	}
	public String getPay_state() {
		return pay_state;
	}
}
