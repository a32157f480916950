/*
 * Lets the user pick images from the recent list or a chosen album in a grid, keeping the checked
 * ones in selected and showing their count. A sliding album panel switches the source, and each
 * load result arrives through reccentListener, which re-marks already selected images before
 * refreshing the grid. The preview buttons open ImagePreviewActivity with either the current album
 * name and tapped position or the selected list. Confirming returns selected under "images" with
 * RESULT_OK, within an optional maxNum limit.
 */
package com.prinerio.yjimageselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinerio.yjimageselector.adapter.AlbumAdapter;
import com.prinerio.yjimageselector.adapter.ImagesItemAdapter;
import com.prinerio.yjimageselector.entity.AlbumEntity;
import com.prinerio.yjimageselector.entity.ImageEntity;
import com.prinerio.yjimageselector.utils.AnimationUtil;
import com.prinerio.yjimageselector.utils.CommonUtils;
import com.prinerio.yjimageselector.utils.ImageSelectorDomain;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.R;

public class ImageSelectorActivity extends Activity implements
		View.OnClickListener, ImageItemView.onImageItemCheckedListener,
		AdapterView.OnItemClickListener {
	private GridView gv_images;
	private ListView lv_ablum_ar;
	private RelativeLayout rlayout_album_ar;
	private TextView tv_number;
	private Button btn_replace;
	private ImageSelectorDomain photoSelectorDomain;
	private ArrayList<ImageEntity> selected;
	private ImagesItemAdapter imagesAdapter;
	private AlbumAdapter albumAdapter;
	/**
	 * 0 means no limit; read from the maxNum intent extra in setBGColor.
	 */
	private int maxNum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		setContentView(R.layout.activity_imageselector);
		setBGColor();
		findView();
	}

	private void findView() {
		LinearLayout llayout_back = (LinearLayout) findViewById(R.id.llayout_back);
		Button btn_right = (Button) findViewById(R.id.btn_right);
		tv_number = (TextView) findViewById(R.id.tv_number);
		llayout_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);

		// The grid starts empty and is filled once the first recent-photos result is delivered.
		imagesAdapter = new ImagesItemAdapter(this, new ArrayList<ImageEntity>(), this);
		imagesAdapter.setItemWidth(CommonUtils.getWidthPixels(this));
		gv_images = (GridView) findViewById(R.id.gv_images);
		gv_images.setOnItemClickListener(this);
		gv_images.setAdapter(imagesAdapter);
		
		albumAdapter = new AlbumAdapter(this, null);
		lv_ablum_ar = (ListView) findViewById(R.id.lv_ablum_ar);
		rlayout_album_ar = (RelativeLayout) findViewById(R.id.rlayout_album_ar);
		lv_ablum_ar.setAdapter(albumAdapter);
		lv_ablum_ar.setOnItemClickListener(this);
		rlayout_album_ar.setOnClickListener(this);
		
		btn_replace = (Button) findViewById(R.id.btn_replace);
		Button btn_preview = (Button) findViewById(R.id.btn_preview);
		btn_replace.setOnClickListener(this);
		btn_preview.setOnClickListener(this);
		
		selected = new ArrayList<ImageEntity>();
		photoSelectorDomain = new ImageSelectorDomain(getApplicationContext());
		// Recent photos are shown first; the album list is filled separately through
		// albumListener.
		photoSelectorDomain.getReccent(reccentListener);
		photoSelectorDomain.updateAlbum(albumListener);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.llayout_back) {
			// Back first closes an open album panel and finishes only when the panel is hidden;
			// onBackPressed follows the same rule.
			if (rlayout_album_ar.getVisibility() == View.VISIBLE)
				hideAlbum();
			else
				finish();
		} else if (v.getId() == R.id.btn_right) {
			if (selected.isEmpty()) {
				Toast.makeText(this, "请选择图片！", Toast.LENGTH_SHORT).show();
				return;
			}
			// E.g. with maxNum 9, ten checked images show the limit toast while nine return the
			// result; maxNum 0 skips the check.
			if(maxNum == 0){
				ok();
			}else{
				if(selected.size() > maxNum){
					Toast.makeText(this, "请选择小于等于" + maxNum + "张图片！", Toast.LENGTH_SHORT).show();
				}else{
					ok();
				}
			}
		} else if (v.getId() == R.id.rlayout_album_ar) {
			hideAlbum();
		} else if (v.getId() == R.id.btn_replace) {
			album();
		} else if (v.getId() == R.id.btn_preview) {
			priview();
		}
	}
	
	@Override
	public void onCheckedChanged(ImageEntity entity, boolean isChecked) {
		if (isChecked) {
			// The contains guard keeps an entity from being added twice, so the count shown as
			// "(n)" stays accurate.
			if (!selected.contains(entity)) {
				selected.add(entity);
			}
		} else {
			selected.remove(entity);
		}
		tv_number.setText("(" + selected.size() + ")");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == R.id.gv_images) {
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			// The preview reloads the album named on btn_replace and opens at this grid position,
			// so both must refer to the same list.
			bundle.putString("album", btn_replace.getText().toString());
			bundle.putString("bg_color", getIntent().getStringExtra("bg_color"));
			Intent intent = new Intent(this, ImagePreviewActivity.class);
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		} if(parent.getId() == R.id.lv_ablum_ar){
			AlbumEntity entity = (AlbumEntity) parent.getItemAtPosition(position);
			// Only the tapped album ends up marked; every other entry is cleared.
			for (int i = 0; i < parent.getCount(); i++) {
				AlbumEntity albumEntity = (AlbumEntity) parent.getItemAtPosition(i);
				if(i == position)
					albumEntity.setCheck(true);
				else
					albumEntity.setCheck(false);
			}
			albumAdapter.notifyDataSetChanged();
			hideAlbum();
			btn_replace.setText(entity.getName());
			// The recent-photos label is matched exactly; any other name is loaded as an album.
			if(entity.getName().equals("最近照片"))
				photoSelectorDomain.getReccent(reccentListener);
			else
				photoSelectorDomain.getAlbum(entity.getName(), reccentListener);
		}
	}

	private OnLocalAlbumListener albumListener = new OnLocalAlbumListener() {
		
		@Override
		public void onAlbumLoaded(List<AlbumEntity> albums) {
			albumAdapter.update(albums);
		}
	};
	private void album(){
		// Toggles the panel based on its current visibility.
		if(rlayout_album_ar.getVisibility() == View.GONE)
			popAlbum();
		else
			hideAlbum();
	}
	private void priview(){
		if(selected.isEmpty()){
			Toast.makeText(this, "请选择图片！", Toast.LENGTH_SHORT).show();
		}else{
			Bundle bundle = new Bundle();
			// Passes the selected list itself, so the preview shows only the checked images,
			// starting at position 0 since no position is set.
			bundle.putSerializable("photos", selected);
			bundle.putString("bg_color", getIntent().getStringExtra("bg_color"));
			Intent intent = new Intent(this, ImagePreviewActivity.class);
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}
	}
	private void ok(){
		if(selected.isEmpty()){
			setResult(1000);
		}else{
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// selected goes in as a Serializable ArrayList, to be read back under the key
			// "images".
			bundle.putSerializable("images", selected);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
		}
		finish();
	}
	private OnLocalReccentListener reccentListener = new OnLocalReccentListener() {
		
		@Override
		public void onPhotoLoaded(List<ImageEntity> imgs) {
			// Reloaded entities may be new objects, so selection is restored through contains,
			// which follows ImageEntity's equals.
			for(ImageEntity entity: imgs){
				if(selected.contains(entity)){
					entity.setChecked(true);
				}
			}
			imagesAdapter.update(imgs);
			// Scrolls back to the top because the grid content has just been replaced.
			gv_images.smoothScrollToPosition(0);
		}
	};

	private void popAlbum(){
		rlayout_album_ar.setVisibility(View.VISIBLE);
		// The panel is made visible before the slide-up starts so the animation has a view to
		// draw.
		new AnimationUtil(getApplicationContext(),
				R.anim.translate_up_current).setLinearInterpolator()
				.startAnimation(rlayout_album_ar);
	}
	private void hideAlbum(){
		new AnimationUtil(getApplicationContext(),
				R.anim.translate_down).setLinearInterpolator()
				.startAnimation(rlayout_album_ar);
		rlayout_album_ar.setVisibility(View.GONE);
	}
	
	@Override
	public void onBackPressed() {
		if(rlayout_album_ar.getVisibility() == View.VISIBLE)
			hideAlbum();
		else
			super.onBackPressed();
	}
	
	public interface OnLocalReccentListener {
		void onPhotoLoaded(List<ImageEntity> photos);
	}

	public interface OnLocalAlbumListener {
		void onAlbumLoaded(List<AlbumEntity> albums);
	}

	private void setBGColor() {
		RelativeLayout rlayout_bg = (RelativeLayout) findViewById(R.id.rlayout_bg);
		String color = getIntent().getStringExtra("bg_color");
		if (color != null && !color.equals(""))
			rlayout_bg.setBackgroundColor(Color.parseColor(color));
		// Read here along with the colour, so maxNum is known before any confirm tap.
		maxNum = getIntent().getIntExtra("maxNum", 0);
	}

	public void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
}
