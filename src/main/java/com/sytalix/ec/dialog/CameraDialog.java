/*
 * A dialog offering three choices: take a photo, pick from the album, or close. Each picture path
 * first checks a permission, then gives the picture helper a callback that forwards the local path
 * to GetPictureCallBack, then cancels the dialog. The picturePath given at construction is passed
 * only to the camera path.
 */
package com.sytalix.ec.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.share.com.utils.AndroidPermission;

import com.hs.getpicture.IGetPictureCallBack;
import com.hs.getpicture.PictureUtils;
import com.sytalix.ec.R;
import com.sytalix.ec.tool.ToastTools;

public class CameraDialog extends Dialog implements View.OnClickListener {
	private Activity mContext;
	private Button cameraBtn, photoBtn, closeBtn;
	private GetPictureCallBack mCallBack;
	private String picturePath;

	public CameraDialog(Activity context, int theme,
			GetPictureCallBack callBack,String picturePath) {
		super(context, theme);
		this.mContext = context;
		this.mCallBack = callBack;
		this.picturePath = picturePath;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_camera);
		setCanceledOnTouchOutside(true);

		cameraBtn = (Button) findViewById(R.id.camera_button);
		photoBtn = (Button) findViewById(R.id.photo_button);
		closeBtn = (Button) findViewById(R.id.close_button);

		cameraBtn.setOnClickListener(this);
		photoBtn.setOnClickListener(this);
		closeBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera_button:
			// 检查摄像头权限
			if (!AndroidPermission.accessCameraPermission(mContext)) {
				ToastTools.showLong(mContext, "请先允许拍照权限");
				return;
			}
			PictureUtils.toCamera(mContext, new IGetPictureCallBack() {
				
				@Override
				public void displayImage(String localPath) {
					mCallBack.displayImage(localPath);
				}
			},picturePath);
			// The dialog is cancelled right after the helper is called; the picked path reaches
			// mCallBack through the forwarding callback, not from this method.
			cancel();
			break;
		case R.id.photo_button:
			// 检查读写权限
			if (!AndroidPermission.accessWriteExternalPermission(mContext)) {
				ToastTools.showLong(mContext, "请先允许权限");
				return;
			}
			PictureUtils.toAlbum(mContext, new IGetPictureCallBack() {
				
				@Override
				public void displayImage(String localPath) {
					mCallBack.displayImage(localPath);
				}
			});
			cancel();
			break;
		case R.id.close_button:
			cancel();
			break;
		}
	}

	public interface GetPictureCallBack {
		void displayImage(String picturePath);
	}
}
