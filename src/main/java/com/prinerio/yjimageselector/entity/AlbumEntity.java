/*
 * Data for one album row. count only grows through increaseCount after construction. check is
 * false with the three-argument constructor and marks the album currently shown.
 */
package com.prinerio.yjimageselector.entity;

/**
 * @类描述：相册：名称、图片张数、封面图片路径、是否为当前相册
 */
public class AlbumEntity {
	private String name;
	private int count;
	private String path;
	private boolean check;

	public AlbumEntity(String name, int count, String path) {
		this(name, count, path, false);
	}

	public AlbumEntity(String name, int count, String path, boolean check) {
		this.name = name;
		this.count = count;
		this.path = path;
		this.check = check;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public void increaseCount() {
		count++;
	}

	public String getPath() {
		return path;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
