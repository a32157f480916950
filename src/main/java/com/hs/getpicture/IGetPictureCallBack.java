/*
 * Callback that receives the local path of the picture finally obtained.
 */
package com.hs.getpicture;

/**
 * 取得照片（拍照或相册，压缩后）的本地路径
 */
public interface IGetPictureCallBack {
    void displayImage(String picPath);
}
