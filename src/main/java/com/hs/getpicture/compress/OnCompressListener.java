/*
 * Callbacks for one Luban run: start, compressed file, or failure.
 */
package com.hs.getpicture.compress;

import java.io.File;

/**
 * 压缩进度：开始、完成（压缩后的文件）、失败
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
