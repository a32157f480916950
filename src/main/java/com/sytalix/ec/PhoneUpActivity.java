/*
 * Lets the user take a photo with the camera app or pick one from the gallery, shows it, and
 * uploads it. Both paths leave the chosen image in mFile, which sendHttp reads, so the send button
 * uploads whichever photo was chosen last. Results come back through onActivityResult, keyed by
 * the two request codes. The upload reply arrives in onSuccess or onFailure, which only close the
 * progress dialog and log the text.
 */
package com.sytalix.ec;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.tool.ImageZip;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PhoneUpActivity extends BaseActivity implements View.OnClickListener, MyHttp.HttpResult{

	private Button mButtonTakePhoto;
	private Button mButtonGetPhoto;
	private ImageView mImageViewPhoto;
	private Button button_send;

	/**
	 * Request codes passed to startActivityForResult; onActivityResult uses them to tell a camera
	 * result from a gallery result.
	 */
	public static final int GET_PIC_FROM_CAMERA = 0x123;
	public static final int GET_PIC_FROM_GALLERY = 0x124;

	/**
	 * Image chosen for upload. getPictureFromCamera sets it before the camera starts, and
	 * getImageFromGallery sets it after a pick that has a file path.
	 */
	private File mFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_up);
		findView();
	}

	private void findView() {
		mButtonTakePhoto = (Button) findViewById(R.id.button_take_photo);
		mButtonGetPhoto = (Button) findViewById(R.id.button_get_photo);
		button_send = (Button) findViewById(R.id.button_send);

		mImageViewPhoto = (ImageView) findViewById(R.id.imageView_camera);

		mButtonTakePhoto.setOnClickListener(this);
		mButtonGetPhoto.setOnClickListener(this);
		button_send.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case GET_PIC_FROM_CAMERA:
				// The result intent is not read here: the camera app writes into the EXTRA_OUTPUT
				// file, and mFile already names that file.
				if (resultCode == RESULT_OK) {
					//压缩图片
					ImageZip.zipImage(mFile.getAbsolutePath());
					mImageViewPhoto.setImageURI(Uri.fromFile(mFile));
				}
				break;
			case GET_PIC_FROM_GALLERY:
				if (resultCode == RESULT_OK) {
					getImageFromGallery(data);
				}
			default:
				break;
		}
	}

	/**
	 * 从文件管理器中获取图片文件,并压缩图片
	 */
	private void getImageFromGallery(Intent data) {
		Uri uri = data.getData();
		String[] filePathColumn = {MediaStore.Images.Media.DATA};

		// Resolves the picker's content Uri to a file path by reading the MediaStore DATA column
		// of the first row.
		Cursor cursor = getContentResolver().query(uri,
				filePathColumn,
				null,
				null,
				null);
		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		// Null when the cursor has no row or lacks the DATA column.
		String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
		cursor.close();
		// A pick with no file path keeps the earlier photo.
		if (picturePath == null) {
			return;
		}
		mFile = new File(picturePath);

		//压缩图片
		ImageZip.zipImage(picturePath);
		mImageViewPhoto.setImageBitmap(BitmapFactory.decodeFile(picturePath));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_take_photo:
				getPictureFromCamera();
				break;
			case R.id.button_get_photo:
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, GET_PIC_FROM_GALLERY);
				break;
			case R.id.button_send:
				sendHttp();
				break;
		}
	}

	/**
	 * Sends the token, a fixed oper_type and the file to the upload endpoint. If adding the file
	 * throws, the stack trace is printed and the request is still sent.
	 */
	private void sendHttp() {
		params.put("token", UserBean.token);
		params.put("oper_type", "order_cancel");
		try {
			params.put("file", mFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		setHttp(pd, 0, G.address + "/app/uploadFile.do", params, this);
	}


    /*
     * 相机获取照片
     */
	private void getPictureFromCamera() {

		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

		// Names the file after the current time in milliseconds, so each capture gets a new file
		// in the external storage root.
		mFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");

		try {
			// Creates the empty file before its Uri is handed to the camera. A failure here is
			// only printed, and the camera is started anyway.
			mFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
		startActivityForResult(intent, GET_PIC_FROM_CAMERA);
	}

	@Override
	public void onFailure(int status, String info) {
		pd.cancel();
		Log.d("图片错误", info);
	}

	@Override
	public void onSuccess(int status, String info) {
		pd.cancel();
		Log.d("图片", info);
	}
}
