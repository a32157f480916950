/*
 * Runs each AlbumController query on a fresh background thread and hands the result back to a
 * listener on the thread that called the method. Each method builds a Handler first; the worker
 * thread then posts the list as Message.obj, and handleMessage casts it back and calls the
 * listener. Because the no-argument Handler binds to the caller's Looper, these methods need a
 * calling thread that has one, such as the UI thread.
 */
package com.prinerio.yjimageselector.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.prinerio.yjimageselector.entity.AlbumEntity;
import com.prinerio.yjimageselector.entity.ImageEntity;
import com.prinerio.yjimageselector.ui.ImageSelectorActivity;

import java.util.List;

/**
 * @Description: 🐵 图片选择器业务类
 */

public class ImageSelectorDomain {
    private AlbumController albumController;
    public ImageSelectorDomain(Context context){
        this.albumController = new AlbumController(context);
    }
    public void getReccent(final ImageSelectorActivity.OnLocalReccentListener listener){
        // Created before the thread starts so it is bound to the caller's Looper; the listener
        // therefore runs there, not on the worker thread.
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                listener.onPhotoLoaded((List<ImageEntity>) msg.obj);
            }
        };
        // A new thread per call with no cancellation; overlapping calls each deliver to their own
        // Handler as each query finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ImageEntity> resource = albumController.getCurrent();
                Message msg = new Message();
                msg.obj = resource;
                handler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * Same pattern around getAlbums; the delivered list starts with the combined recent-photos
     * entry.
     */
    public void updateAlbum(final ImageSelectorActivity.OnLocalAlbumListener listener){
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                listener.onAlbumLoaded((List<AlbumEntity>) msg.obj);
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<AlbumEntity> resource = albumController.getAlbums();
                Message msg = new Message();
                msg.obj = resource;
                handler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * Reuses the recent-photos listener type, so callers receive one album's images through
     * onPhotoLoaded.
     */
    public void getAlbum(final String name, final ImageSelectorActivity.OnLocalReccentListener listener){
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                listener.onPhotoLoaded((List<ImageEntity>) msg.obj);
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ImageEntity> resource = albumController.getAlbum(name);
                Message msg = new Message();
                msg.obj = resource;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
