/*
 * Gson target for an index response holding a banner list and a record list; getters return the
 * stored lists themselves, and an absent key leaves a list null.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class B2CIndex {

	@Expose
	@SerializedName("banner_list")
	private ArrayList<Banner> banner_list;
	
	@Expose
	@SerializedName("record_list")
	private ArrayList<RecordB2C> record_list;

	/**
	 * @return the banner_list
	 */
	public ArrayList<Banner> getBanner_list() {
		return banner_list;
	}

	/**
	 * @return the record_list
	 */
	public ArrayList<RecordB2C> getRecord_list() {
		return record_list;
	}
	
	
	
}
