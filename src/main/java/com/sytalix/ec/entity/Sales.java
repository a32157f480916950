package com.sytalix.ec.entity;

/** A seller a cash payment can be recorded at. */
public class Sales {
	private String s_id;
	private String s_name;

	public String getS_id() {
		return s_id;
	}

	public String getS_name() {
		return s_name;
	}
}
