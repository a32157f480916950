/*
 * Acquires one picture from the camera or the gallery, optionally crops it, compresses it and
 * hands the resulting path to PictureUtils.mCallBack. The intent extras "tag" and "needCrop"
 * choose the source and whether cropping runs. Each external step returns to onActivityResult
 * under its own request code. The camera flow leaves its file and URI in imageFile and imageUri
 * for that callback, and the crop flow writes into cropFile, fixed in onCreate. Compression
 * finishes the activity on success and on error, and any non-OK activity result finishes it at
 * once.
 */
package com.hs.getpicture;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.hs.getpicture.compress.Luban;
import com.hs.getpicture.compress.OnCompressListener;

import java.io.File;
import java.io.IOException;

/**
 * 获取照片，包括裁剪
 */

public class GetPictureActivity extends AppCompatActivity {
    //拍照、相册、裁剪的请求码
    public static final int CAMERA_REQUEST_CODE = 100;
    /**
     * Each request code selects one branch of onActivityResult; they must stay distinct.
     */
    public static final int IMAGE_REQUEST_CODE = 101;
    public static final int RESULT_REQUEST_CODE = 102;
    //Android 7.0+使用content provider分享文件,存储目录的文件路径uri
    private Uri imageUri;
    private Uri cropUri;
    //拍照方式创建File对象，用于存储拍照图片
    private File imageFile = null;
    private File cropFile;
    /**
     * Set from the starting intent in onCreate and read in onActivityResult to decide between
     * cropping and compressing directly.
     */
    private boolean needCrop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_picture);
        //cropFile用于存储裁剪后的图片
        cropFile=new File(getExternalCacheDir(), PictureUtils.CROP_IMAGE_FILE_NAME);
        cropUri=Uri.fromFile(cropFile);
        needCrop=getIntent().getBooleanExtra("needCrop",false);
        // A missing extra gives -1, so every value other than 1 opens the gallery.
        int tag=getIntent().getIntExtra("tag",-1);
        if(tag==1){
            toCamera();
        }else {
            toPicture();
        }
    }
    //调用相机拍照,
    private void toCamera() {
        //imageFile用于存储拍照图片
        imageFile = new File(getExternalCacheDir(), PictureUtils.PHOTO_IMAGE_FILE_NAME);
        // Deleting and recreating gives the camera an empty file to write into; an IOException is
        // only printed and the capture still starts.
        try {
            if (imageFile.exists()) {
                imageFile.delete();
            }
            imageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //判断系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            /*imageFile从本应用的缓存目录中，通过FileProvider中存储的目录uri对应映射
             *得到对应的存储目录的iamgeUri
             */
            imageUri = FileProvider.getUriForFile(this, "com.sytalix.ec.fileprovider", imageFile);
        } else {
            imageUri = Uri.fromFile(imageFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // When the camera returns RESULT_OK the photo is expected in imageFile, which
        // onActivityResult reads under CAMERA_REQUEST_CODE.
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    //从相册选择照片
    private void toPicture() {
        //判断是否获取写入存储的权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 must match the case in onRequestPermissionsResult, which opens the
            // album once permission is granted.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            openAlbum();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only one permission is requested, so only the first result is checked. On denial
                // a toast is shown and the activity stays open.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    Toast.makeText(this, "请授予权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //打开相册
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Cancelling the camera, gallery or crop screen finishes this activity without calling the
        // callback.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //启用系统相机处理回调
                case CAMERA_REQUEST_CODE:
                    if (needCrop) {
                        // On Android N and above imageUri is a content: URI, which the crop
                        // activity reads through the grant flags set in startPhotoZoom.
                        startPhotoZoom(imageUri);
                    } else {
                        compressWithLs(imageFile.getPath());
                    }
                    break;
                //相册处理
                case IMAGE_REQUEST_CODE:
                    if (needCrop) {
                        // The picked URI goes to the crop activity as is; no file path is resolved
                        // for it.
                        startPhotoZoom(data.getData());
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            //4.4及以上系统的处理方法
                            handleImageOnKitKat(data);
                        } else {
                            //4.4以下系统的处理方法
                            handleImageBeforeKitKat(data);
                        }
                    }
                    break;
                //裁剪结果处理
                case RESULT_REQUEST_CODE:
                    // Compression runs only if the crop activity wrote its output file; otherwise
                    // nothing further happens and the activity stays open.
                    if (cropFile.exists()) {
                        //在裁剪完成后调用鲁班进行压缩处理
                        compressWithLs(cropFile.getPath());
                        //删除拍照时的文件
                        if (imageFile!=null){
                            // imageFile is set only by toCamera, so it stays null after a gallery
                            // crop and the delete is skipped.
                            imageFile.delete();
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            finish();
        }
    }

    //4.4及以上系统的处理方法
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleImageOnKitKat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        if (uri != null) {
            if (DocumentsContract.isDocumentUri(this, uri)) {
                //如果是document类型的data，则通过document id进行处理
                String docId = DocumentsContract.getDocumentId(uri);
                // A media document id has the form "type:number", e.g. "image:1234", giving the
                // selection "_id=1234" against the external images table.
                if (uri.getAuthority().contains("com.android.providers.media.document")) {
                    //解析出数字格式的id
                    String id = docId.split(":")[1];
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            selection);
                } else if (uri.getAuthority().contains("com.android.providers.downloads.document")) {
                    try {
                        Uri contentUri = ContentUris.withAppendedId(Uri
                                        .parse("content://downloads/public_downloads"),
                                Long.valueOf(docId));
                        imagePath = getImagePath(contentUri, null);
                    } catch (NumberFormatException e) {
                        if (docId.startsWith("raw:")) {
                            imagePath = docId.substring(4);
                        }
                    }
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                //如果是content类型的uri，则使用普通方式处理
                imagePath = getImagePath(uri, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                //如果是file类型的Uri，直接获取图片路径
                imagePath = uri.getPath();
            }
        }
        //根据图片路径压缩并显示图片
        compressWithLs(imagePath);
    }

    //4.4以下系统的处理方法
    private void handleImageBeforeKitKat(Intent data) {
        Uri uri = data.getData();
        // This branch queries the picked content URI directly, without any document-id parsing.
        String imagePath = getImagePath(uri, null);
        //根据图片路径压缩并显示图片
        compressWithLs(imagePath);
    }

    /**
     * 获取图片的路径
     *
     * @param uri       获取的uri
     * @param selection 可选的查询条件
     * @return 返回获取到的图片的路径
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        //通过uri和selection来获取真实的图片路径
        Cursor cursor = getContentResolver().query(uri, null, selection, null,
                null);
        if (cursor != null) {
            // moveToFirst is false for an empty cursor, and getColumnIndex returns -1 for a
            // missing column; the guard keeps getString from being called in either case. Only the
            // first row is read.
            if (cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0) {
                // Reads the file path from the DATA column. The result is null when the cursor is
                // null, has no rows or has no DATA column.
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri 原图的uri
     */
    private void startPhotoZoom(Uri uri) {
        // A null URI ends the flow without a callback, and the activity stays open.
        if (uri == null) {
            Log.e("log", "uri == null");
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // The grants let the crop activity read a FileProvider content: URI and write its result.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", true);
        //裁剪框宽高比，约1：1
        intent.putExtra("aspectX", 9998);
        intent.putExtra("aspectY", 9999);
        //不通过Intent返回图片数据
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); // 图片格式
        intent.putExtra("noFaceDetection", true); // 是否去除人脸检测
        //存储裁剪后的图片的Uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * 使用鲁班进行照片压缩
     *
     * @param path 要压缩的照片的路径
     */
    private void compressWithLs(String path) {
        // Luban leaves files under 200 KB uncompressed. The activity finishes in both onSuccess
        // and onError.
        Luban.with(this)
                .load(path)
                .ignoreBy(200)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The callback is a static field on PictureUtils; if it is null the
                        // compressed file is dropped, but the activity still finishes.
                        if (PictureUtils.mCallBack != null) {
                            PictureUtils.mCallBack.displayImage(file.getPath());
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("log", "compress error", e);
                        finish();
                    }
                }).launch();
    }

}
