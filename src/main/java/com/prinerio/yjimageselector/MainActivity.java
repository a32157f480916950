/*
 * Keeps a grid of picked images and lets the user add more from the camera or a gallery picker,
 * preview them, or delete them. A tap on the item just past the last image opens a two-choice
 * dialog; other taps open a preview of the whole list at that position. Camera and gallery results
 * come back through onActivityResult and are appended to imagesUrl. Each change then passes the
 * list to the adapter and posts a delayed redraw through the handler. The camera path depends on
 * call order: takePicture stores imageName, and the result handler rebuilds the same file path
 * from it.
 */
package com.prinerio.yjimageselector;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.Toast;

import com.prinerio.yjimageselector.adapter.AddImageAdapter;
import com.prinerio.yjimageselector.entity.ImageEntity;
import com.prinerio.yjimageselector.entity.ImageUrlEntity;
import com.prinerio.yjimageselector.ui.AddImageView.onImageDelListener;
import com.prinerio.yjimageselector.ui.ImagePreviewActivity;
import com.prinerio.yjimageselector.ui.ImageSelectorActivity;
import com.prinerio.yjimageselector.utils.CommonUtils;
import com.sytalix.ec.systembar.SystemBarTintManager;
import com.prinerio.yjimageselector.widget.MoreDialog;

import java.io.File;
import java.util.ArrayList;

import pl.droidsonroids.gif.R;

public class MainActivity extends Activity implements OnItemClickListener, onImageDelListener {
	private GridView gv_images;
	private SystemBarTintManager tintManager;
	private AddImageAdapter addImageAdapter;
	private ArrayList<ImageUrlEntity> imagesUrl; // 图片数据集合
	/**
	 * Holds the file name of the pending camera shot; takePicture sets it and request 2000 reads
	 * it, so both must see the same value.
	 */
	private String imageName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The translucent status flag only exists from KitKat on, so older versions keep the
		// default bar.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
	        setTranslucentStatus(true);
    	}
	    tintManager = new SystemBarTintManager(this);
	    // enable status bar tint
	    tintManager.setStatusBarTintEnabled(true);
	    
		setContentView(R.layout.activity_main);
		imagesUrl = new ArrayList<ImageUrlEntity>();
		// The adapter starts with its own empty list and sees imagesUrl only once update is called
		// after a pick or a delete.
		addImageAdapter = new AddImageAdapter(this, new ArrayList<ImageUrlEntity>());
		addImageAdapter.setItemWidth(CommonUtils.getWidthPixels(this));

		gv_images = (GridView) findViewById(R.id.gv_images);
		gv_images.setOnItemClickListener(this);
		gv_images.setAdapter(addImageAdapter);
	}
	
	// 返回页面时刷新图片列表
	@Override
	protected void onRestart() {
		super.onRestart();
		addImageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position equal to the count is the item past the last image; with 2 images that is
		// position 2.
		if (position == imagesUrl.size()) {
			String[] items = { "拍照", "相册" };
			final MoreDialog moreDialog = new MoreDialog(this);
			moreDialog.initializationDialog(items, new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// 自定义拍照保存图片
					if (position == 0) {
						takePicture();
					} else {
						Intent intent = new Intent(MainActivity.this, ImageSelectorActivity.class);
						intent.putExtra("bg_color", "");// 传递背景色
						// Caps the pick so the total stays at three; with 1 image already held,
						// maxNum is 2.
						intent.putExtra("maxNum", 3 - imagesUrl.size());// 传递可选的张数
						startActivityForResult(intent, 1001);
					}
					moreDialog.dismiss();
				}

			});
			moreDialog.show();
		} else { // 图片预览
			Bundle bundle = new Bundle();
			bundle.putSerializable("imagesUrl", imagesUrl);
			bundle.putString("bg_color", "");// 传递背景色
			bundle.putInt("position", position);
			Intent intent = new Intent(this, ImagePreviewActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * Redraws the grid after the delay posted by deletions and results; the message's what value
	 * is ignored.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			addImageAdapter.notifyDataSetChanged();
		};

	};

	// 移除图片
	@Override
	public void imageDel(int position) {
		// ArrayList.remove throws if position is not a valid index into imagesUrl.
		imagesUrl.remove(position);
		addImageAdapter.update(imagesUrl);
		handler.sendEmptyMessageDelayed(1, 100);
		System.gc();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK gallery result adds entries; a canceled pick leaves the list as it was.
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			@SuppressWarnings("unchecked")
			ArrayList<ImageEntity> images = (ArrayList<ImageEntity>) data.getExtras().getSerializable("images");
			if (!images.isEmpty()) {
				for (ImageEntity imageInfo : images) {
					ImageUrlEntity iu = new ImageUrlEntity();
					iu.setImageName(imageInfo.getImageName());
					iu.setOriginalPath(imageInfo.getOriginalPath());
					imagesUrl.add(iu);
				}
			}
			addImageAdapter.update(imagesUrl);
			handler.sendEmptyMessageDelayed(1, 100);
		}
		// 2000 is the camera request. The path is rebuilt from the imageName set in takePicture.
		if (requestCode == 2000) {
			if (resultCode == RESULT_OK) {
				ImageUrlEntity iu = new ImageUrlEntity();
				String path = "/HSAPP/cache/" + imageName;
				Uri uri = Uri.fromFile(new File(CommonUtils.getSDPath(), path));
				iu.setImageName(imageName);
				// The entry stores the encoded path of the file URI, not the raw path string.
				iu.setOriginalPath(uri.getEncodedPath());
				imagesUrl.add(iu);
				addImageAdapter.update(imagesUrl);
				handler.sendEmptyMessageDelayed(1, 200);
			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(this, "图片获取失败！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void takePicture() {
		// A millisecond timestamp names the file; a value of 12345 gives 12345.jpg.
		imageName = System.currentTimeMillis() + ".jpg";
		String path = "/HSAPP/cache/" + imageName;

		// Creates the cache folder first so the camera app has a directory to write into.
		File f = new File(CommonUtils.getSDPath() + "/HSAPP/cache/");
		if (!f.exists()) {
			f.mkdirs();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri imageUri = Uri.fromFile(new File(CommonUtils.getSDPath(), path));
		intent.putExtra("return-data", false);
		// EXTRA_OUTPUT asks the camera app to write the full image to this file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("pictureName", imageName);
		startActivityForResult(intent, 2000);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Only the translucent status bit changes; the other window flags stay as they were.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
