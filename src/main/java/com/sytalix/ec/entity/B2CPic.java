/*
 * Gson holder for one picture entry with picorder and showimg strings, each null when missing from
 * the JSON and exposed only through getters.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class B2CPic {
	
	@Expose
	@SerializedName("picorder")
	private String picorder;
	
	@Expose
	@SerializedName("showimg")
	private String showimg;

	/**
	 * @return the picorder
	 */
	public String getPicorder() {
		return picorder;
	}

	/**
	 * @return the showimg
	 */
	public String getShowimg() {
		return showimg;
	}
	
	

}
