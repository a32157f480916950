/*
 * Holds one message request's response: an error message, the mark-read result string and a list
 * of Messages, each with a getter and setter. toString prints only the read result and the message
 * list, not error.
 */
package com.app.hs.activity.message.bean;

import java.util.List;

public class MessagesResult {

	private String error; // 请求失败错误信息
	private String messageReadResult; // 消息已读结果集
	private List<Messages> messageList; // 消息集合

	/**
	 * 消息已读结果集
	 */
	public String getMessageReadResult() {
		return messageReadResult;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setMessageReadResult(String messageReadResult) {
		this.messageReadResult = messageReadResult;
	}

	public List<Messages> getMessageList() {
		return messageList;
	}

	public void setMessageList(List<Messages> messageList) {
		this.messageList = messageList;
	}

	@Override
	public String toString() {
		return "MessagesResult [messageReadResult=" + messageReadResult
				+ ", messageList=" + messageList + "]";
	}

}
