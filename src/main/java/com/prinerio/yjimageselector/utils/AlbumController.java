/*
 * Reads image rows from the external MediaStore through a ContentResolver taken once in the
 * constructor, and turns them into ImageEntity lists or AlbumEntity summaries. Each query method
 * walks its cursor from the last row back to the first and drops images of about 10 KB or less. It
 * closes the cursor in finally, and on any exception prints the trace and returns whatever it had
 * gathered so far. getAlbums builds the album list whose bucket names getAlbum later queries by.
 */
package com.prinerio.yjimageselector.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.prinerio.yjimageselector.entity.AlbumEntity;
import com.prinerio.yjimageselector.entity.ImageEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 🐵 相册控制器，从相册中获取图片
 */

public class AlbumController {
    private ContentResolver resolver;
    public AlbumController(Context context){
        this.resolver = context.getContentResolver();
    }

    public List<ImageEntity> getCurrent() {//查询最近的照片
        List<ImageEntity> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Sorting ascending by DATE_ADDED and then reading from the last row back to the first
            // gives newest-first order in result.
            cursor = resolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.TITLE}, null, null,
                    MediaStore.Images.Media.DATE_ADDED);
            // moveToNext only tests that at least one row exists; the walk itself starts from
            // moveToLast, so a null or empty cursor falls through to the empty list at the end.
            if (cursor != null && cursor.moveToNext()) {
                cursor.moveToLast();
                do {
                    // Strictly greater than 10240 bytes, so an image of exactly 10240 bytes is
                    // skipped here.
                    if (cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)) > 1024 * 10) {  //去掉10k以下的图片
                        ImageEntity entity = new ImageEntity();
                        entity.setOriginalPath(cursor.getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.DATA)));
                        entity.setImageName(cursor.getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.TITLE)));
                        result.add(entity);
                    }
                } while (cursor.moveToPrevious());
                // Returning from inside try still runs finally, so the cursor is closed on this
                // path too.
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public List<AlbumEntity> getAlbums() {
        List<AlbumEntity> result = new ArrayList<>();
        Map<String,AlbumEntity> commonMap = new HashMap<>();//用来判断是否有包含此相册
        Cursor cursor = null;
        try {
            // No sort order is given, so which row is last, and therefore which images become
            // covers, depends on the provider's default order.
            cursor = resolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.SIZE}, null, null,null);
            if (cursor!=null&&cursor.moveToNext()){
                cursor.moveToLast();
                // Combined first entry for all kept images: it starts at 0 and gains one per kept
                // row, and its cover is the last row's path whether or not that image passes the
                // size filter.
                AlbumEntity current = new AlbumEntity("最近照片", 0, cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)), true);
                result.add(current);
                do {
                    // Only images under 10240 bytes are skipped, so exactly 10240 bytes counts
                    // here. Example: rows of 5 KB, 20 KB in A, 30 KB in A and 15 KB in B give the
                    // combined entry 3, A 2 and B 1.
                    if (cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE))<1024*10){  //去掉10k以下的图片
                        continue;
                    }
                    current.increaseCount();
                    String albumName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    // The first image met in each bucket, walking backwards, becomes that album's
                    // cover with count 1; later ones only raise its count, and albums enter result
                    // in the order first met.
                    if (commonMap.keySet().contains(albumName)){//这个相册已经存在
                        commonMap.get(albumName).increaseCount();
                        continue;
                    }else{
                        AlbumEntity temp = new AlbumEntity(albumName, 1, cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                        commonMap.put(albumName,temp);
                        result.add(temp);
                    }
                } while (cursor.moveToPrevious());
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }  finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
    public List<ImageEntity> getAlbum(String albumName){//获取名字为albumName的相册照片
        List<ImageEntity> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The name is a bound selection argument, so it is matched exactly rather than spliced
            // into the SQL text; ordering and the size filter then match getCurrent.
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.TITLE},
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME+" = ?", new String[]{albumName}, MediaStore.Images.Media.DATE_ADDED);
            if (cursor != null && cursor.moveToNext()) {
                cursor.moveToLast();
                do {
                    if (cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)) > 1024 * 10) {  //去掉10k以下的图片
                        ImageEntity entity = new ImageEntity();
                        entity.setOriginalPath(cursor.getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.DATA)));
                        entity.setImageName(cursor.getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.TITLE)));
                        result.add(entity);
                    }
                } while (cursor.moveToPrevious());
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
