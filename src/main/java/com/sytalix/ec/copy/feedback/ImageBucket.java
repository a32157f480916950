/*
 * Groups media-library images under one bucket name with a count.
 */
package com.sytalix.ec.copy.feedback;

import java.util.List;

/**
 * 媒体库中的相片集合数据结构
 */
public class ImageBucket {
  public int count = 0;
  public String bucketName;
  public List<ImageItem> imageList;
}
