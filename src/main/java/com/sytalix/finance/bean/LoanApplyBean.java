/*
 * Mutable holder of a name, a value and a list of string maps.
 */
package com.sytalix.finance.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoanApplyBean {
	private ArrayList<Map<String,String>> list;
	private String name;
	private String value;

	public ArrayList<Map<String,String>> getList() {
		return list;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Stores the caller's list itself, null included, so later changes to that list show through
	 * getList.
	 */
	public void setList(ArrayList<Map<String,String>> list) {
		this.list = list;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
