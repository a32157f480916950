/*
 * City name with a select flag, which starts false. SelectBankCityAdapter shows the checked image
 * when select is true.
 */
package com.sytalix.finance.bean;

public class SelectBankCityBean {
	private String name;
	private boolean select;

	public String getName() {
		return name;
	}

	public boolean isSelect() {
		return select;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
