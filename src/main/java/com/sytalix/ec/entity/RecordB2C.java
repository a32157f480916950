/*
 * Holds four product strings read by Gson, pname, pid, brandname and showimg. They are exposed
 * only through getters, so nothing in this class changes them after parsing.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecordB2C{
	
	@Expose
	@SerializedName("pname")
	private String pname;
	@Expose
	@SerializedName("pid")
	private String pid;
	@Expose
	@SerializedName("brandname")
	private String brandname;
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

	@Expose
	@SerializedName("showimg")
	private String showimg;
}
