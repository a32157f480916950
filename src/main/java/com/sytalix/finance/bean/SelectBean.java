/*
 * Name, state string and show flag. SelectAdapter reads name and show and colors the name red when
 * show is true; show starts false.
 */
package com.sytalix.finance.bean;

public class SelectBean {
	private String name;
	private String state;
	private boolean show;

	public String getName() {
		return name;
	}

	public String getState() {
		return state;
	}

	public boolean isShow() {
		return show;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public void setState(String state) {
		this.state = state;
	}
}
