package com.app.hs.activity.message.bean;

/**
 * One message of the message list; ddate is the day it is grouped under, status "已查看" once read.
 */
public class Messages {
	private String title;
	private String sendtime;
	private String message_type;
	private String status;
	private String ddate;

	public String getTitle() {
		return title;
	}

	public String getSendtime() {
		return sendtime;
	}

	public String getMessage_type() {
		return message_type;
	}

	public String getStatus() {
		return status;
	}

	public String getDdate() {
		return ddate;
	}
}
