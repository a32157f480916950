/*
 * Holds the full detail of one B2C order parsed from JSON by Gson, exposed through read-only
 * getters. Each string field starts as an empty string, so a key missing from the JSON makes its
 * getter return "" instead of null, while the three list fields start as null. The fields fall
 * into groups: order and buyer basics, cancellation, dispatch, pickup window, invoice, price
 * breakdown, receiver address and invoice pictures.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 订单详情-B2C
 *
 */
public class OrderInfoB2C {

	/**
	 * The "" initializers take effect because Gson builds this class through its implicit
	 * no-argument constructor. An explicit null value in the JSON still overwrites them with null.
	 */
	@Expose
	@SerializedName("osn")
	private String osn = "";
	@Expose
	@SerializedName("orderstate")
	private String orderstate = "";
	@Expose
	@SerializedName("paystate")
	private String paystate = "";
	@Expose
	@SerializedName("username")
	private String username = "";
	@Expose
	@SerializedName("tel")
	private String tel = "";
	/**
	 * The JSON key is camel-case buyCount, unlike the snake-case keys around it. Gson matches keys
	 * case-sensitively, so a key spelled any other way leaves this field as "".
	 */
	@Expose
	@SerializedName("buyCount")
	private String buyCount = "";
	@Expose
	@SerializedName("ship_type")
	private String ship_type = "";
	@Expose
	@SerializedName("pickway")
	private String pickway = "";
	@Expose
	@SerializedName("carnumber")
	private String carnumber = "";
	@Expose
	@SerializedName("certificatenumber")
	private String certificatenumber = "";
	@Expose
	@SerializedName("expire_date")
	private String expire_date = "";
	@Expose
	@SerializedName("pay_mode")
	private String pay_mode = "";
	@Expose
	@SerializedName("buyerremark")
	private String buyerremark = "";
	/**
	 * create_time and the later order_createtime are separate keys. Neither is derived from the
	 * other, so each getter returns only what its own key carried.
	 */
	@Expose
	@SerializedName("create_time")
	private String create_time = "";
	/**
	 * money is independent of orderTotalPrice below; the two are not reconciled here.
	 */
	@Expose
	@SerializedName("money")
	private String money = "";
	
	/**
	 * Cancellation group; these stay empty strings unless the JSON carries them.
	 */
	@Expose
	@SerializedName("cancel_oper")
	private String cancel_oper = "";
	@Expose
	@SerializedName("cancel_time")
	private String cancel_time = "";
	@Expose
	@SerializedName("cancel_reason")
	private String cancel_reason = "";
	@Expose
	@SerializedName("cancel_note")
	private String cancel_note = "";
	/**
	 * Null rather than empty when the JSON lacks the key, so a caller that iterates it needs a
	 * null check.
	 */
	@Expose
	@SerializedName("cancel_pic_list")
	private ArrayList<SendPic> cancel_pic_list;

	/**
	 * Dispatch group, read alongside send_pic_list. send_num and send_max_load are strings, so any
	 * arithmetic on them needs parsing by the caller.
	 */
	@Expose
	@SerializedName("send_batch_no")
	private String send_batch_no = "";
	@Expose
	@SerializedName("send_num")
	private String send_num = "";
	@Expose
	@SerializedName("send_time")
	private String send_time = "";
	@Expose
	@SerializedName("send_engine_no")
	private String send_engine_no = "";
	@Expose
	@SerializedName("send_max_load")
	private String send_max_load = "";
	@Expose
	@SerializedName("send_note")
	private String send_note = "";
	/**
	 * Like cancel_pic_list, this is left null when the key is absent.
	 */
	@Expose
	@SerializedName("send_pic_list")
	private ArrayList<SendPic> send_pic_list;
	
	@Expose
	@SerializedName("pickdate")
	private String pickdate = "";
	
	/**
	 * Pickup window. begintime and endtime come as two separate strings, and no ordering between
	 * them is enforced.
	 */
	@Expose
	@SerializedName("begintime")
	private String begintime = "";
	@Expose
	@SerializedName("endtime")
	private String endtime = "";
	@Expose
	@SerializedName("factoryaddress")
	private String factoryaddress = "";
	@Expose
	@SerializedName("storeaddress")
	private String storeaddress = "";
	/**
	 * Invoice group. Each key from invaddress through invtitle is read on its own, and
	 * invrecregionid and invrecregioninfo arrive as two keys that are not kept in step.
	 */
	@Expose
	@SerializedName("invaddress")
	private String invaddress = "";
	@Expose
	@SerializedName("invbankname")
	private String invbankname = "";
	@Expose
	@SerializedName("invbankno")
	private String invbankno = "";
	@Expose
	@SerializedName("invcomname")
	private String invcomname = "";
	@Expose
	@SerializedName("invcontent")
	private String invcontent = "";
	@Expose
	@SerializedName("invdetailaddr")
	private String invdetailaddr = "";
	@Expose
	@SerializedName("invrecname")
	private String invrecname = "";
	@Expose
	@SerializedName("invrectel")
	private String invrectel = "";
	@Expose
	@SerializedName("invtaxnum")
	private String invtaxnum = "";
	@Expose
	@SerializedName("invtel")
	private String invtel = "";
	
	@Expose
	@SerializedName("invtype")
	private String invtype = "";
	@Expose
	@SerializedName("invrecregionid")
	private String invrecregionid = "";
	@Expose
	@SerializedName("invrecregioninfo")
	private String invrecregioninfo = "";
	@Expose
	@SerializedName("invrectype")
	private String invrectype = "";
	@Expose
	@SerializedName("invtitle")
	private String invtitle = "";
	
	/**
	 * Price breakdown, stored as strings. productTotalPrice, handcost and shipcost are neither
	 * summed nor compared with orderTotalPrice.
	 */
	@Expose
	@SerializedName("orderTotalPrice")
	private String orderTotalPrice = "";
	@Expose
	@SerializedName("handcost")
	private String handcost = "";
	@Expose
	@SerializedName("shipcost")
	private String shipcost = "";
	@Expose
	@SerializedName("productTotalPrice")
	private String productTotalPrice = "";
	
	@Expose
	@SerializedName("order_createtime")
	private String order_createtime = "";
	@Expose
	@SerializedName("pay_time")
	private String pay_time = "";
	/**
	 * Receiver contact and address, separate from the invoice receiver fields above.
	 */
	@Expose
	@SerializedName("consignee")
	private String consignee = "";
	@Expose
	@SerializedName("mobile")
	private String mobile = "";
	@Expose
	@SerializedName("detailAddress")
	private String detailAddress = "";
	
	/**
	 * Four fixed invoice picture slots, one string key each from inv_pic01 to inv_pic04; an unused
	 * slot reads as "".
	 */
	@Expose
	@SerializedName("inv_pic01")
	private String inv_pic01 = "";
	@Expose
	@SerializedName("inv_pic02")
	private String inv_pic02 = "";
	@Expose
	@SerializedName("inv_pic03")
	private String inv_pic03 = "";
	@Expose
	@SerializedName("inv_pic04")
	private String inv_pic04 = "";
	
	/**
	 * No initial value, so this is null when the JSON has no product_list key.
	 */
	@Expose
	@SerializedName("product_list")
	private ArrayList<ProductB2C> product_list;

	
	/**
	 * Every getter below returns its field directly, with no copying or formatting. The lists are
	 * returned by reference, so changes a caller makes to them show up in this object.
	 */
	public String getOsn() {
		return osn;
	}

	public String getOrderstate() {
		return orderstate;
	}

	public String getPaystate() {
		return paystate;
	}

	public String getUsername() {
		return username;
	}

	public String getTel() {
		return tel;
	}

	public String getBuyCount() {
		return buyCount;
	}

	public String getShip_type() {
		return ship_type;
	}

	public String getPickway() {
		return pickway;
	}

	public String getCarnumber() {
		return carnumber;
	}

	public String getCertificatenumber() {
		return certificatenumber;
	}

	public String getExpire_date() {
		return expire_date;
	}

	public String getPay_mode() {
		return pay_mode;
	}

	public String getBuyerremark() {
		return buyerremark;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getMoney() {
		return money;
	}

	public String getCancel_oper() {
		return cancel_oper;
	}

	public String getCancel_time() {
		return cancel_time;
	}

	public String getCancel_reason() {
		return cancel_reason;
	}

	public String getCancel_note() {
		return cancel_note;
	}

	public ArrayList<SendPic> getCancel_pic_list() {
		return cancel_pic_list;
	}

	public String getSend_batch_no() {
		return send_batch_no;
	}

	public String getSend_num() {
		return send_num;
	}

	public String getSend_time() {
		return send_time;
	}

	public String getSend_engine_no() {
		return send_engine_no;
	}

	public String getSend_max_load() {
		return send_max_load;
	}

	public String getSend_note() {
		return send_note;
	}

	public ArrayList<SendPic> getSend_pic_list() {
		return send_pic_list;
	}

	public String getPickdate() {
		return pickdate;
	}

	public String getBegintime() {
		return begintime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getFactoryaddress() {
		return factoryaddress;
	}

	public String getStoreaddress() {
		return storeaddress;
	}

	public String getInvaddress() {
		return invaddress;
	}

	public String getInvbankname() {
		return invbankname;
	}

	public String getInvbankno() {
		return invbankno;
	}

	public String getInvcomname() {
		return invcomname;
	}

	public String getInvcontent() {
		return invcontent;
	}

	public String getInvdetailaddr() {
		return invdetailaddr;
	}

	public String getInvrecname() {
		return invrecname;
	}

	public String getInvrectel() {
		return invrectel;
	}

	public String getInvtaxnum() {
		return invtaxnum;
	}

	public String getInvtel() {
		return invtel;
	}

	public String getInvtype() {
		return invtype;
	}

	public String getInvrecregionid() {
		return invrecregionid;
	}

	public String getInvrectype() {
		return invrectype;
	}

	public String getInvtitle() {
		return invtitle;
	}

	public ArrayList<ProductB2C> getProduct_list() {
		return product_list;
	}

	public String getOrderTotalPrice() {
		return orderTotalPrice;
	}

	public String getHandcost() {
		return handcost;
	}

	public String getShipcost() {
		return shipcost;
	}

	public String getProductTotalPrice() {
		return productTotalPrice;
	}

	public String getOrder_createtime() {
		return order_createtime;
	}

	public String getPay_time() {
		return pay_time;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getMobile() {
		return mobile;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public String getInvrecregioninfo() {
		return invrecregioninfo;
	}

	public String getInv_pic01() {
		return inv_pic01;
	}

	public String getInv_pic02() {
		return inv_pic02;
	}

	public String getInv_pic03() {
		return inv_pic03;
	}

	public String getInv_pic04() {
		return inv_pic04;
	}
	
}
