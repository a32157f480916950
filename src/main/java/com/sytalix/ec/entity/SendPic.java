/*
 * Holds one picture entry from JSON, its pic_order and pic_url, as strings with getters only;
 * ordering by pic_order needs parsing first.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendPic {
	
	@Expose
	@SerializedName("pic_order")
	private String pic_order;
	@Expose
	@SerializedName("pic_url")
	private String pic_url;
	public String getPic_order() {
		return pic_order;
	}
	public String getPic_url() {
		return pic_url;
	}
	
	
}
