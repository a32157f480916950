/*
 * Holds one sales organization as three Strings: the key pk_corp, the display name, and
 * pk_cumandoc, which can be read but has no setter.
 */
package com.app.hs.beans;

/**
 * 公司（销售组织）
 */
public class Company {

	private String pk_corp;
	private String unitname;
	private String pk_cumandoc;

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}

	public String getUnitname() {
		return unitname;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}

	public String getPk_cumandoc() {
		return pk_cumandoc;
	}
}
