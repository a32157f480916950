/*
 * Holds one product evaluation as Gson reads it from JSON: the product's pname, pid, brandname,
 * showimg, itemMarketprice, itemunitflag and itemcount, the evaluation's score, comment, time,
 * commentid and be_evaluatedname, and osn, orderstate and order_createtime. Every field is a
 * String matched by its @SerializedName key, so any numeric use of a value such as the score needs
 * parsing first. With only getters and no constructor, the fields get values only through
 * reflection, such as Gson deserialization.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductEva {
	
	@Expose
	@SerializedName("pname")
	private String pname;
	public String getPname() {
		return pname;
	}
	public String getPid() {
		return pid;
	}
	public String getBrandname() {
		return brandname;
	}
	public String getShowimg() {
		return showimg;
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
	public String getItemMarketprice() {
		return itemMarketprice;
	}
	public String getItemunitflag() {
		return itemunitflag;
	}
	public String getItemcount() {
		return itemcount;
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
	/**
	 * The fields come after the getters here; their order does not matter to Gson, which matches
	 * them by key name.
	 */
	@Expose
	@SerializedName("pid")
	private String pid;
	@Expose
	@SerializedName("brandname")
	private String brandname;
	@Expose
	@SerializedName("showimg")
	private String showimg;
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
	@SerializedName("itemMarketprice")
	private String itemMarketprice;
	@Expose
	@SerializedName("itemunitflag")
	private String itemunitflag;
	@Expose
	@SerializedName("itemcount")
	private String itemcount;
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
