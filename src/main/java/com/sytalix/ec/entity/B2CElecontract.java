/*
 * Read-only holder for contract text that Gson fills from JSON. It has a jafang group and a yifang
 * group, each with name, tel and address, plus product, ship-address and shipAndHand strings.
 * There are no setters, so values come only from deserialization, and any key missing from the
 * JSON leaves its getter returning null.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class B2CElecontract {
	
	/**
	 * Each field's name matches its SerializedName key, and the JSON mapping follows the
	 * annotation, so renaming the Java field alone keeps parsing intact.
	 */
	@Expose
	@SerializedName("jafang_name")
	private String jafang_name;
	
	@Expose
	@SerializedName("jafang_tel")
	private String jafang_tel;
	
	@Expose
	@SerializedName("jafang_address")
	private String jafang_address;
	
	
	@Expose
	@SerializedName("yifang_name")
	private String yifang_name;
	
	@Expose
	@SerializedName("yifang_tel")
	private String yifang_tel;
	
	@Expose
	@SerializedName("yifang_address")
	private String yifang_address;
	
	
	@Expose
	@SerializedName("product_info")
	private String product_info;
	
	
	@Expose
	@SerializedName("ship_address")
	private String ship_address;
	
	@Expose
	@SerializedName("shipAndHand_info")
	private String shipAndHand_info;


	/**
	 * @return the jafang_name
	 */
	public String getJafang_name() {
		return jafang_name;
	}


	/**
	 * @return the jafang_tel
	 */
	public String getJafang_tel() {
		return jafang_tel;
	}


	/**
	 * @return the jafang_address
	 */
	public String getJafang_address() {
		return jafang_address;
	}


	/**
	 * @return the yifang_name
	 */
	public String getYifang_name() {
		return yifang_name;
	}


	/**
	 * @return the yifang_tel
	 */
	public String getYifang_tel() {
		return yifang_tel;
	}


	/**
	 * @return the yifang_address
	 */
	public String getYifang_address() {
		return yifang_address;
	}


	/**
	 * @return the product_info
	 */
	public String getProduct_info() {
		return product_info;
	}


	/**
	 * @return the ship_address
	 */
	public String getShip_address() {
		return ship_address;
	}


	/**
	 * @return the shipAndHand_info
	 */
	public String getShipAndHand_info() {
		return shipAndHand_info;
	}

}
