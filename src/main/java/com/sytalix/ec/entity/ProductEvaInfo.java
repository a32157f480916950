/*
 * Groups one evaluation with the ProductEva entries it covers, as Gson reads them from JSON.
 * product_list holds the products. The remaining strings hold the group's score, comment, time,
 * commentid, be_evaluatedname, osn, orderstate and order_createtime.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductEvaInfo {
	
	/**
	 * Starts as an empty list, so it stays empty rather than null when the JSON has no
	 * product_list key. The getter returns this same list, so changes a caller makes to it change
	 * this object.
	 */
	@Expose
	@SerializedName("product_list")
	private ArrayList<ProductEva> product_list=new ArrayList<ProductEva>();
	public ArrayList<ProductEva> getProduct_list() {
		return product_list;
	}
	public String getEvaluatescore() {
		return evaluatescore;
	}
	public String getEvaluatecomment() {
		return evaluatecomment;
	}
	public String getEvaluatetime() {
		return evaluatetime;
	}
	public String getCommentid() {
		return commentid;
	}
	public String getBe_evaluatedname() {
		return be_evaluatedname;
	}
	public String getOsn() {
		return osn;
	}
	public String getOrderstate() {
		return orderstate;
	}
	public String getOrder_createtime() {
		return order_createtime;
	}
	/*
	 * 评价分数，评价内容，osn，orderstate，order_createtime
	 * 
	 * */

	@Expose
	@SerializedName("evaluatescore")
	private String evaluatescore;
	@Expose
	@SerializedName("evaluatecomment")
	private String evaluatecomment;
	@Expose
	@SerializedName("evaluatetime")
	private String evaluatetime;
	@Expose
	@SerializedName("commentid")
	private String commentid;
	@Expose
	@SerializedName("be_evaluatedname")
	private String be_evaluatedname;
	@Expose
	@SerializedName("osn")
	private String osn;
	@Expose
	@SerializedName("orderstate")
	private String orderstate;
	@Expose
	@SerializedName("order_createtime")
	private String order_createtime;
	
	 
	 
}
