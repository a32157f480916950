/*
 * A serializable record of one image whose identity is its originalPath. Lists and sets treat two
 * entries with the same path as the same image, whatever their name or checked state.
 */
package com.prinerio.yjimageselector.entity;

import java.io.Serializable;

/**
 * @类描述：相册中的一张图片（路径、名称、是否选中）。同一路径即同一张图片。
 */
public class ImageEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String originalPath;
	private String imageName;
	private boolean checked;

	public String getOriginalPath() {
		return originalPath;
	}

	public void setOriginalPath(String originalPath) {
		this.originalPath = originalPath;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public boolean equals(Object o) {
		// Compares only originalPath; imageName and checked play no part, and hashCode uses the
		// same field so the two agree.
		return o instanceof ImageEntity && originalPath != null && originalPath.equals(((ImageEntity) o).originalPath);
	}

	@Override
	public int hashCode() {
		return originalPath == null ? 0 : originalPath.hashCode();
	}
}
