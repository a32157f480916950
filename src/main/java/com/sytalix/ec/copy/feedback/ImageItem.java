/*
 * Serializable record of one media-library image: id, paths and selection state.
 */
package com.sytalix.ec.copy.feedback;

import java.io.Serializable;

/**
 * 媒体库中的每一个图片照片数据结构（单项）
 */
public class ImageItem implements Serializable {
  public String imageId;
  public String thumbnailPath;
  public String imagePath;
  public boolean isSelected = false;
}
