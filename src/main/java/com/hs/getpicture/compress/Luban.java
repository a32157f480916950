/*
 * A builder: with, load, ignoreBy and setCompressListener set state, then launch runs compress on
 * a new thread. The result is posted as onSuccess or onError to the main looper. load must be
 * called before launch, since compress reads path.
 */
package com.hs.getpicture.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 照片压缩：不大于 ignoreBy KB 的照片原样返回；更大的按比例缩小到长边不超过 1280 像素，
 * 以 JPEG 质量 60 写入缓存目录。在后台线程压缩，在主线程回调。
 */
public class Luban {
    private static final int MAX_SIDE = 1280;
    private final Context context;
    private String path;
    /**
     * Size threshold in kilobytes; files at or below it are returned unchanged, without
     * re-encoding.
     */
    private int ignoreKb = 100;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context.getApplicationContext());
    }

    public Luban load(String path) {
        this.path = path;
        return this;
    }

    public Luban ignoreBy(int kb) {
        this.ignoreKb = kb;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        // onStart runs on the calling thread, before the worker thread starts.
        if (listener != null) listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception from compress, such as a missing file or an undecodable image,
                    // goes to onError instead of ending the thread silently.
                    final File out = compress();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onSuccess(out);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private File compress() throws Exception {
        File source = new File(path);
        if (!source.isFile()) throw new java.io.FileNotFoundException(path);
        // 1024L makes the product a long, so a large kb value can't overflow int. With the default
        // 100, the limit is 102400 bytes.
        if (source.length() <= ignoreKb * 1024L) return source;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample size doubles until the longer side fits. For example, 4000x3000 checks 4000,
        // 2000, then 1000 at inSampleSize 4, decoding about 1000x750.
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) throw new IllegalArgumentException("不是图片: " + path);
        // The name uses the current time so successive results don't overwrite each other in the
        // cache directory.
        File out = new File(context.getCacheDir(), "luban_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream os = new FileOutputStream(out);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
        os.close();
        // recycle frees the pixels right after writing, since the bitmap isn't used again.
        bitmap.recycle();
        return out;
    }
}
