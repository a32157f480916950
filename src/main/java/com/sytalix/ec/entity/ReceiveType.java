/*
 * Holds one receiver option from JSON, receiver_id, receiver_name and receiver_order, as strings
 * that can only be read through getters.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReceiveType {
	
	@Expose
	@SerializedName("receiver_id")
	private String receiver_id;
	@Expose
	@SerializedName("receiver_name")
	private String receiver_name;
	/**
	 * Kept as text, so ordering by it compares strings unless it is parsed: "10" sorts before "9".
	 */
	@Expose
	@SerializedName("receiver_order")
	private String receiver_order;
	public String getReceiver_order() {
		return receiver_order;
	}
	public String getReceiver_id() {
		return receiver_id;
	}
	public String getReceiver_name() {
		return receiver_name;
	}
	 
	
	
}
