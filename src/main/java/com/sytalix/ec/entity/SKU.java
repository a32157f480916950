/*
 * Holds one entry of a SKUInfo value list as read from JSON: sku_value, sku_url and sku_pid, all
 * strings with getters only.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SKU {
	
	@Expose
	@SerializedName("sku_value")
	private String sku_value;
	@Expose
	@SerializedName("sku_url")
	private String sku_url;
	@Expose
	@SerializedName("sku_pid")
	private String sku_pid;
	public String getSku_value() {
		return sku_value;
	}
	public String getSku_url() {
		return sku_url;
	}
	public String getSku_pid() {
		return sku_pid;
	}
	 
	
	
}
