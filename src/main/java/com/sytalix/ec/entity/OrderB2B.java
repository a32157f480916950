/*
 * Models one B2B order line parsed from JSON, plus a few fields the client sets itself. Annotated
 * fields map to the named JSON keys. The unannotated ones (invType, customCar, buttons, freight,
 * msg, pro_state) are skipped by a Gson built to require @Expose, and are otherwise matched by
 * field name. The class is Serializable, so the whole object, including the buttons list, can go
 * through Java serialization.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sytalix.ec.bean.OrderButtonModel;

import java.io.Serializable;
import java.util.List;

/**
 * 订单（B2B）
 *
 */
public class OrderB2B implements Serializable {

	@Expose
	@SerializedName("buynum")
	private String buynum;
	@Expose
	@SerializedName("car_no")
	private String car_no;
	@Expose
	@SerializedName("create_time")
	private String create_time;
	@Expose
	@SerializedName("money")
	private String money;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("order_state")
	private int order_state;
	@Expose
	@SerializedName("order_state_desc")
	private String order_state_desc;
	@Expose
	@SerializedName("state")
	private String state;
	@Expose
	@SerializedName("osn")
	private String osn;
	/**
	 * A numeric status read into an int; getPay_stateStr turns it into display text.
	 */
	@Expose
	@SerializedName("pay_state")
	private int pay_state;
	@Expose
	@SerializedName("pay_mode")
	private String pay_mode;
	@Expose
	@SerializedName("pic_url")
	private String pic_url;
	@Expose
	@SerializedName("pid")
	private String pid;
	@Expose
	@SerializedName("price")
	private String price;
	@Expose
	@SerializedName("unit")
	private String unit;
	
	private String invType;
	
	private String customCar;
	
	/**
	 * This list has no setter, so only deserialization fills it. Under Java serialization every
	 * element must itself be Serializable.
	 */
	private List<OrderButtonModel> buttons;
	
	private String freight;
	
	private String msg;
	
	private int pro_state;
	
	public int getPro_state() {
		return pro_state;
	}
	public void setPro_state(int pro_state) {
		this.pro_state = pro_state;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getFreight() {
		return freight;
	}
	public void setFreight(String freight) {
		this.freight = freight;
	}
	public List<OrderButtonModel> getButtons() {
		return buttons;
	}
	public String getState() {
		return state;
	}
	public String getOrder_state_desc(){
		return order_state_desc;
	}
	public String getBuynum() {
		return buynum;
	}
	public String getCar_no() {
		return car_no;
	}
	public String getCreate_time() {
		return create_time;
	}
	public String getMoney() {
		return money;
	}
	public String getName() {
		return name;
	}
	public int getOrder_state() {
		return order_state;
	}
	public String getOsn() {
		return osn;
	}
	public int getPay_state() {
		return pay_state;
	}
	/**
	 * Turns pay_state into a label by using it directly as an array index. 0 gives the fixed label
	 * in the first slot and 1 gives an empty string, so pay_state must be 0 or 1.
	 */
	public String getPay_stateStr(){
		String[] strings = {"待收款",""};
		return strings[pay_state];
	}
	public String getPay_mode() {
		return pay_mode;
	}
	public String getPic_url() {
		return pic_url;
	}
	public String getPid() {
		return pid;
	}
	public String getPrice() {
		return price;
	}
	public String getUnit() {
		return unit;
	}
	public String getInvType() {
		return invType;
	}
	public void setInvType(String invType) {
		this.invType = invType;
	}
	public String getCustomCar() {
		return customCar;
	}
	public void setCustomCar(String customCar) {
		this.customCar = customCar;
	}
}
