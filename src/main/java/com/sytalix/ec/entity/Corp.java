/*
 * Carries a corp id and name read from JSON under the keys corp_id and corp_name, read-only.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Corp {

	@Expose
	@SerializedName("corp_id")
	private String corp_id;
	@Expose
	@SerializedName("corp_name")
	private String corp_name;

	public String getCorp_id() {
		return corp_id;
	}

	public String getCorp_name() {
		return corp_name;
	}

}
