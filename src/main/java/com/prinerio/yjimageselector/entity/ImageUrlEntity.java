/*
 * Serializable holder for one picked image's original path and an optional name; the path is given
 * either at construction or through its setter, so either field may be null.
 */
package com.prinerio.yjimageselector.entity;

import java.io.Serializable;

/**
 * @类描述：图片路径实体类
 */
public class ImageUrlEntity implements Serializable{
	/**
	 * Fixed version id so serialized instances keep matching this class.
	 */
	private static final long serialVersionUID = 1L;
	private String originalPath;
	private String imageName;
	
	public ImageUrlEntity(){}
	
	public ImageUrlEntity(String originalPath){
		this.originalPath=originalPath;
	}

	public String getImageName() {
		return imageName;
	}
	
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	
	public String getOriginalPath() {
		return originalPath;
	}
	
	public void setOriginalPath(String originalPath) {
		this.originalPath = originalPath;
	}
	
}
