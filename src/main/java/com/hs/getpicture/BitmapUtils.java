/*
 * Loads a photo from a file path, shrinks its encoded size and turns it upright for display.
 * amendRotatePhoto reads the EXIF orientation from the file first, because the bitmap rebuilt from
 * re-encoded bytes carries no EXIF data. It then decodes and re-encodes the image as JPEG at
 * quality 50 and rotates the result by that angle. Each step that builds a new bitmap recycles the
 * one it replaced, and a failed allocation falls back to the previous bitmap.
 */
package com.hs.getpicture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * 质量压缩
     */
    private static Bitmap qualityCompress(String picPath) {
        //decode to bitmap
        final Bitmap bitmap = BitmapFactory.decodeFile(picPath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 50 changes only the JPEG data, not width or height. The bitmap decoded back from
        // these bytes uses as much memory as the original: a 4000x3000 ARGB_8888 image still takes
        // 48,000,000 bytes, logged as 45 M.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] bytes = baos.toByteArray();
        Log.i("bian", "bytes.length=  " + (bytes.length / 1024) + "KB" + "quality=" + 50);
        Bitmap map = null;
        try {
            map = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
        // The source is recycled only once a replacement exists; if decoding ran out of memory,
        // the original full-size bitmap is returned.
        if (map != null) {
            bitmap.recycle();
        } else {
            map = bitmap;
        }
        Log.i("bian", "压缩后图片的大小" + (map.getByteCount() / 1024 / 1024)
                + "M宽度为" + map.getWidth() + "高度为" + map.getHeight());
        return map;
    }

    /**
     * 尺寸压缩
     */
    private static Bitmap sizeCompress(String picPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        //按原图的1/4采样解码
        options.inSampleSize = 4;
        // With inSampleSize 4 each side is divided by four, so a 4000x3000 file decodes to
        // 1000x750, one sixteenth of the pixels.
        final Bitmap map = BitmapFactory.decodeFile(picPath, options);
        Log.i("wechat", "压缩后图片的大小" + (map.getByteCount() / 1024 / 1024)
                + "M宽度为" + map.getWidth() + "高度为" + map.getHeight());
        return map;
    }

    /**
     * 调整图片旋转度
     *
     * @param path 原图的路径
     * @return 返回修复了角度后的图片
     */
    public static Bitmap amendRotatePhoto(String path) {
        // 取得图片旋转角度
        int angle = readPictureDegree(path);
        // 把原图压缩后得到bmp
        Bitmap bmp = qualityCompress(path);
        // 修复图片角度
        bmp = rotaingImageView(angle, bmp);
        return bmp;
    }

    /**
     * 读取照片旋转角度
     *
     * @param path 照片路径
     * @return 角度
     */
    private static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing tag reads as ORIENTATION_NORMAL. That value and every value other than the
            // three rotations, mirrored orientations included, leave degree at 0, as does a file
            // ExifInterface cannot open.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 旋转图片
     *
     * @param angle  旋转角度
     * @param bitmap 原图
     * @return 旋转后的图片
     */
    private static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // createBitmap applies this matrix to the whole source and sizes the new bitmap to the
        // rotated bounds, so width and height swap for 90 and 270; the true argument filters while
        // resampling.
        matrix.postRotate(angle);
        Bitmap map = null;
        try {
            map = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
        // For angle 0 the matrix is the identity and createBitmap may return the source object
        // itself. Recycling is skipped when map is that same instance, since it would destroy the
        // bitmap being returned.
        if (map != null && map != bitmap) {
            bitmap.recycle();
        } else {
            map = bitmap;
        }
        return map;
    }

}
