/*
 * Starts picture capture or selection. Every public method stores the callback in the static
 * mCallBack and starts GetPictureActivity with extra "tag" set to 1 for the camera or 0 for the
 * album.
 */
package com.hs.getpicture;

import android.content.Context;
import android.content.Intent;

/**
 * 拍照或从相册选取照片：打开 GetPictureActivity，压缩后的照片路径交给回调 mCallBack。
 */
public class PictureUtils {
    public static final String CROP_IMAGE_FILE_NAME = "crop_image.jpg";
    public static final String PHOTO_IMAGE_FILE_NAME = "photo_image.jpg";
    /** GetPictureActivity 取得照片后调用；每次 toCamera/toAlbum 时替换 */
    public static IGetPictureCallBack mCallBack;

    public static void toCamera(Context context, IGetPictureCallBack callBack) {
        start(context, callBack, 1);
    }

    /** pictureName: 调用方给照片起的名字；拍照文件固定存为 PHOTO_IMAGE_FILE_NAME，压缩后另存 */
    public static void toCamera(Context context, IGetPictureCallBack callBack, String pictureName) {
        start(context, callBack, 1);
    }

    public static void toAlbum(Context context, IGetPictureCallBack callBack) {
        start(context, callBack, 0);
    }

    /**
     * Only one callback is held, so a second request made before the first returns replaces it.
     * The Intent has no new-task flag, so context should be an Activity.
     */
    private static void start(Context context, IGetPictureCallBack callBack, int tag) {
        mCallBack = callBack;
        Intent intent = new Intent(context, GetPictureActivity.class);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }
}
