/*
 * Title with a selected flag. The flag is a primitive boolean and starts false.
 */
package com.sytalix.finance.bean;

public class DialogStyleBean {
	private String title;
	private boolean select;

	public String getTitle() {
		return title;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
