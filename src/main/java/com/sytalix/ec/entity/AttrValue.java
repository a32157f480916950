/*
 * Plain Gson-filled holder for an attribute value and its id, read from the keys attrValueId and
 * attrValue; each stays null when its key is absent.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttrValue {
	
	@Expose
	@SerializedName("attrValueId")
	private String attrValueId;
	
	@Expose
	@SerializedName("attrValue")
	private String attrValue;

	/**
	 * @return the attrValueId
	 */
	public String getAttrValueId() {
		return attrValueId;
	}

	/**
	 * @return the attrValue
	 */
	public String getAttrValue() {
		return attrValue;
	}
	
	

}
