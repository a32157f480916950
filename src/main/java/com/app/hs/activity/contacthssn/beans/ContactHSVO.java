/*
 * Stores one customer-service phone entry as three strings: key, name and number. Being
 * Serializable lets it travel in an Intent or Bundle, and the fixed serialVersionUID keeps its
 * serialized form compatible while the fields stay the same.
 */
package com.app.hs.activity.contacthssn.beans;

import java.io.Serializable;

public class ContactHSVO implements Serializable {

	private static final long serialVersionUID = 1L;
	private String pk_phoneset; // 客服电话主键
	private String set_name; // 名称
	private String set_phone; // 电话

	public String getPk_phoneset() {
		return pk_phoneset;
	}

	public void setPk_phoneset(String pk_phoneset) {
		this.pk_phoneset = pk_phoneset;
	}

	public String getSet_name() {
		return set_name;
	}

	public void setSet_name(String set_name) {
		this.set_name = set_name;
	}

	public String getSet_phone() {
		return set_phone;
	}

	public void setSet_phone(String set_phone) {
		this.set_phone = set_phone;
	}

	@Override
	public String toString() {
		return "ContactHSVO [pk_phoneset=" + pk_phoneset + ", set_name="
				+ set_name + ", set_phone=" + set_phone + "]";
	}
}
