/*
 * Getter-only holder of five strings. Nothing here assigns them, so they stay null unless the
 * private fields are written directly, for example by reflection.
 */
package com.sytalix.finance.bean;

public class ClassRoomBean {
	private String author;
	private String createTime;
	private String id;
	private String title;
	private String watch;

	public String getAuthor() {
		return author;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getWatch() {
		return watch;
	}
}
