/*
 * Groups messages into three lists by day: today, yesterday and two days ago. Each list is set and
 * read on its own, and any of them may be null until set.
 */
package com.app.hs.beans;

import com.app.hs.activity.message.bean.Messages;

import java.util.List;

public class MessageList {

	private List<Messages> todayList;
	
	private List<Messages> twoDaysAgoMessage;
	
	private List<Messages> yesterdayList;

	public List<Messages> getTodayList() {
		return todayList;
	}

	public void setTodayList(List<Messages> todayList) {
		this.todayList = todayList;
	}


	public List<Messages> getTwoDaysAgoMessage() {
		return twoDaysAgoMessage;
	}

	public void setTwoDaysAgoMessage(List<Messages> twoDaysAgoMessage) {
		this.twoDaysAgoMessage = twoDaysAgoMessage;
	}

	public List<Messages> getYesterdayList() {
		return yesterdayList;
	}

	public void setYesterdayList(List<Messages> yesterdayList) {
		this.yesterdayList = yesterdayList;
	}

	/**
	 * The list contents are printed through each Messages toString.
	 */
	@Override
	public String toString() {
		return "MessageList [todayList=" + todayList
				+ ", twoDaysAgoMessage=" + twoDaysAgoMessage
				+ ", yesterdayList=" + yesterdayList + "]";
	}
	
}
