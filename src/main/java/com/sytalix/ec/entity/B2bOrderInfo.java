/*
 * Gson target for one b2b order: buyer and product data, price and money amounts, payment and
 * order states, cancellation and dispatch details with picture lists, shipping fields, GPS query
 * times, and several plain fields with setters. Apart from the two picture lists every value is a
 * string stored as received. getShip_state_str and getUnload_flag_str are the only methods that
 * compute anything. Each turns a numeric-code string into a display label by indexing a fixed
 * array, and falls back to the first label when the code is null or empty.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.apache.axis.utils.StringUtils;

public class B2bOrderInfo {

	@SerializedName("bottomBtnCode")
	private String bottomBtnCode;
	/**
	 * The empty-string initializer survives when the key is absent, because Gson builds the object
	 * through the implicit no-argument constructor; getPay_type_desc then returns "" instead of
	 * null.
	 */
	@Expose
	@SerializedName("pay_type_desc")
	private String pay_type_desc = "";
	
	@Expose
	@SerializedName("order_state")
	private String order_state;
	
	@Expose
	@SerializedName("pay_state")
	private String pay_state;
	
	@Expose
	@SerializedName("username")
	private String username;
	
	@Expose
	@SerializedName("tel")
	private String tel;
	
	@Expose
	@SerializedName("pid")
	private String pid;
	
	@Expose
	@SerializedName("name")
	private String name;
	
	@Expose
	@SerializedName("unit")
	private String unit;
	
	@Expose
	@SerializedName("pic_url")
	private String pic_url;
	
	@Expose
	@SerializedName("price")
	private String price;
	
	@Expose
	@SerializedName("buynum")
	private String buynum;
	
	@Expose
	@SerializedName("ship_type")
	private String ship_type;
	
	@Expose
	@SerializedName("car_no")
	private String car_no;
	
	@Expose
	@SerializedName("engine_no")
	private String engine_no;
	
	@Expose
	@SerializedName("expire_date")
	private String expire_date;
	
	@Expose
	@SerializedName("pay_mode")
	private String pay_mode;
	
	@Expose
	@SerializedName("note")
	private String note;
	
	@Expose
	@SerializedName("create_time")
	private String create_time;
	
	@Expose
	@SerializedName("money")
	private String money;
	
	@Expose
	@SerializedName("fac_price")
	private String fac_price;
	
	@Expose
	@SerializedName("fac_money")
	private String fac_money;
	
	@Expose
	@SerializedName("cancel_oper")
	private String cancel_oper;
	
	@Expose
	@SerializedName("cancel_time")
	private String cancel_time;
	
	@Expose
	@SerializedName("cancel_reason")
	private String cancel_reason;
	
	@Expose
	@SerializedName("cancel_note")
	private String cancel_note;
	
	/**
	 * Null rather than empty when no cancellation pictures are sent; the same holds for
	 * send_pic_list.
	 */
	@Expose
	@SerializedName("cancel_pic_list")
	private ArrayList<CancelPic> cancel_pic_list;
	
	@Expose
	@SerializedName("send_batch_no")
	private String send_batch_no;
	
	@Expose
	@SerializedName("send_num")
	private String send_num;
	
	@Expose
	@SerializedName("send_time")
	private String send_time;
	
	@Expose
	@SerializedName("send_engine_no")
	private String send_engine_no;
	
	@Expose
	@SerializedName("send_max_load")
	private String send_max_load;
	
	@Expose
	@SerializedName("send_note")
	private String send_note;
	
	@Expose
	@SerializedName("send_pic_list")
	private ArrayList<SendPic> send_pic_list;
	
	@Expose
	@SerializedName("ship_money")
	private String ship_money;

	@Expose
	@SerializedName("ship_start_money")
	private String ship_start_money;

	@Expose
	@SerializedName("product_money")
	private String product_money;
	
	/**
	 * This field and the six after it default to empty strings, so their getters return "" instead
	 * of null when the response leaves them out; receipt_remark after them has no default.
	 */
	@Expose
	@SerializedName("ship_address")
    private String ship_address ="";

	@Expose
	@SerializedName("car_tel")
	private String car_tel = "";
	
	@Expose
	@SerializedName("ship_state")
	private String ship_state = "";
	
	@Expose
	@SerializedName("unload_flag")
	private String unload_flag = "";
	
	@Expose
	@SerializedName("ship_time")
	private String ship_time = "";

	@Expose
	@SerializedName("ship_price")
	private String ship_price = "";

	@Expose
	@SerializedName("receipt_pic")
	private String receipt_pic = "";

	@Expose
	@SerializedName("receipt_remark")
	private String receipt_remark;

	@Expose
	@SerializedName("query_gps_start_time")
	private String query_gps_start_time;
	@SerializedName("query_gps_end_time")
	private String query_gps_end_time;
	private String car_mobile;

	private String preferential;

	/**
	 * freight is read by field name and is separate from ship_money and ship_price; no method
	 * relates the three.
	 */
	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	private String freight;//配送费

	public String getPreferential() {
		return preferential;
	}

	public void setPreferential(String preferential) {
		this.preferential = preferential;
	}

	public String getSend_car_no() {
		return send_car_no;
	}

	public void setSend_car_no(String send_car_no) {
		this.send_car_no = send_car_no;
	}

	private String send_car_no;

	/**
	 * pick_up_bulk_str and pick_up_bag_str are plain strings with setters and no default, so an
	 * absent key gives null.
	 */
	public String getPick_up_bulk_str() {
		return pick_up_bulk_str;
	}

	public void setPick_up_bulk_str(String pick_up_bulk_str) {
		this.pick_up_bulk_str = pick_up_bulk_str;
	}

	public String getPick_up_bag_str() {
		return pick_up_bag_str;
	}

	public void setPick_up_bag_str(String pick_up_bag_str) {
		this.pick_up_bag_str = pick_up_bag_str;
	}

	private String pick_up_bulk_str;
	private String pick_up_bag_str;

	public String getShip_fee_msg() {
		return ship_fee_msg;
	}

	public void setShip_fee_msg(String ship_fee_msg) {
		this.ship_fee_msg = ship_fee_msg;
	}

	private String ship_fee_msg;


	/**
	 * @return the receipt_remark
	 */
	public String getReceipt_remark() {
		return receipt_remark;
	}

	public String getQueryGpsStartTime() {
		return query_gps_start_time;
	}

	public String getQueryGpsEndTime() {
		return query_gps_end_time;
	}

	public String getBottomBtnCode() {
		return bottomBtnCode;
	}

	public String getReceipt_pic() {
		return receipt_pic;
	}

	public String getPay_type_desc() {
		return pay_type_desc;
	}
	public String getShip_address() {
		return ship_address;
	}

	public String getCar_tel() {
		return car_tel;
	}

	public String getShip_state() {
		return ship_state;
	}

	/*0:待确认;1:已确认;2:已完成;3:已取消*/
	public String getShip_state_str() {
		// Maps ship_state by position, so "0" gives ss[0] and "2" gives ss[2]. Integer.parseInt
		// takes only a plain integer: "1.0" throws NumberFormatException, and "4" or "-1" throws
		// ArrayIndexOutOfBoundsException, and nothing here catches either.
		String[] ss = {"待确认", "已确认", "已完成", "已取消"};
		// StringUtils.isEmpty is true for null and "", so both fall through to ss[0], the same
		// label as code "0".
		if(!StringUtils.isEmpty(ship_state)) {
			return ss[Integer.parseInt(ship_state)];
		}
		return ss[0];
	}

	public String getUnload_flag() {
		return unload_flag;
	}

	public String getUnload_flag_str() {
		// Index 0 is an empty label, so null, "" and "0" all yield "", while "1" and "2" select
		// the two text labels. Any other integer throws ArrayIndexOutOfBoundsException.
		String[] ss = {"", "否", "是"};
		if(!StringUtils.isEmpty(unload_flag)) {
			return ss[Integer.parseInt(unload_flag)];
		}
		return ss[0];
	}

	public String getShip_time() {
		return ship_time;
	}

	public String getShip_price() {
		return ship_price;
	}

	/**
	 * @return the order_state
	 */
	public String getOrder_state() {
		return order_state;
	}

	public String getPay_state() {
		return pay_state;
	}

	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @return the tel
	 */
	public String getTel() {
		return tel;
	}

	/**
	 * @return the pid
	 */
	public String getPid() {
		return pid;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the unit
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * @return the pic_url
	 */
	public String getPic_url() {
		return pic_url;
	}

	/**
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * @return the buynum
	 */
	public String getBuynum() {
		return buynum;
	}

	/**
	 * @return the ship_type
	 */
	public String getShip_type() {
		return ship_type;
	}

	/**
	 * @return the car_no
	 */
	public String getCar_no() {
		return car_no;
	}

	/**
	 * @return the engine_no
	 */
	public String getEngine_no() {
		return engine_no;
	}

	/**
	 * @return the expire_date
	 */
	public String getExpire_date() {
		return expire_date;
	}

	/**
	 * @return the pay_mode
	 */
	public String getPay_mode() {
		return pay_mode;
	}

	/**
	 * @return the note
	 */
	public String getNote() {
		return note;
	}

	/**
	 * @return the create_time
	 */
	public String getCreate_time() {
		return create_time;
	}

	/**
	 * @return the money
	 */
	public String getMoney() {
		return money;
	}

	/**
	 * @return the fac_price
	 */
	public String getFac_price() {
		return fac_price;
	}

	/**
	 * @return the fac_money
	 */
	public String getFac_money() {
		return fac_money;
	}

	/**
	 * @return the cancel_oper
	 */
	public String getCancel_oper() {
		return cancel_oper;
	}

	/**
	 * @return the cancel_time
	 */
	public String getCancel_time() {
		return cancel_time;
	}

	/**
	 * @return the cancel_reason
	 */
	public String getCancel_reason() {
		return cancel_reason;
	}

	/**
	 * @return the cancel_note
	 */
	public String getCancel_note() {
		return cancel_note;
	}

	/**
	 * @return the cancel_pic_list
	 */
	public ArrayList<CancelPic> getCancel_pic_list() {
		return cancel_pic_list;
	}

	/**
	 * @return the send_batch_no
	 */
	public String getSend_batch_no() {
		return send_batch_no;
	}

	/**
	 * @return the send_num
	 */
	public String getSend_num() {
		return send_num;
	}

	/**
	 * @return the send_time
	 */
	public String getSend_time() {
		return send_time;
	}

	/**
	 * @return the send_engine_no
	 */
	public String getSend_engine_no() {
		return send_engine_no;
	}

	/**
	 * @return the send_max_load
	 */
	public String getSend_max_load() {
		return send_max_load;
	}

	/**
	 * @return the send_note
	 */
	public String getSend_note() {
		return send_note;
	}

	/**
	 * @return the send_pic_list
	 */
	public ArrayList<SendPic> getSend_pic_list() {
		return send_pic_list;
	}

	
	/**
	 * @return the product_money
	 */
	public String getProduct_money() {
		return product_money;
	}

	/**
	 * ship_money, ship_start_money and product_money are kept as raw strings; nothing here adds
	 * them up or checks them against money.
	 */
	public String getShip_money() {
		return ship_money;
	}

	public String getShip_start_money() {
		return ship_start_money;
	}

	/**
	 * car_mobile and car_tel are filled from separate keys; car_tel defaults to "" while
	 * car_mobile stays null when absent.
	 */
	public String getCar_mobile() {
		return car_mobile;
	}

	public void setCar_mobile(String car_mobile) {
		this.car_mobile = car_mobile;
	}
}
