/*
 * Five message strings, all readable but only readTime settable through this class. The other four
 * stay null unless their private fields are written directly.
 */
package com.sytalix.finance.bean;

public class MesageBean {
	private String content;
	private String id;
	private String readTime;
	private String sendTime;
	private String title;

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public String getReadTime() {
		return readTime;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getTitle() {
		return title;
	}

	public void setReadTime(String readTime) {
		this.readTime = readTime;
	}
}
