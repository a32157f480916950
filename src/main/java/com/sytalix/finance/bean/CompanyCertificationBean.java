/*
 * Mutable holder that pairs a Bitmap with a name, a title and a boolean state. state starts false
 * and the other fields start null until their setters run.
 */
package com.sytalix.finance.bean;

import android.graphics.Bitmap;

public class CompanyCertificationBean {
	/**
	 * Keeps a direct reference to the Bitmap, so the image stays in memory for as long as this
	 * bean is reachable.
	 */
	private Bitmap bitmap;
	private String name;
	private String title;
	private boolean state;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public boolean isState() {
		return state;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
