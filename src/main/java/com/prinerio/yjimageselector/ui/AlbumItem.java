/*
 * A list row built in code: a square cover, a name with the count, and a check mark. Build it
 * once, then call update with each AlbumEntity when rebinding.
 */
package com.prinerio.yjimageselector.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinerio.yjimageselector.entity.AlbumEntity;

/**
 * @类描述：相册目录的一行：封面、相册名与张数；当前相册显示勾选标记
 */
public class AlbumItem extends LinearLayout {
	private final ImageView iv_cover;
	private final TextView tv_name;
	private final TextView tv_check;

	public AlbumItem(Context context) {
		super(context);
		// 64dp converted to pixels; at density 2 this gives a 128px cover and 16px padding.
		int size = (int) (64 * getResources().getDisplayMetrics().density);
		int pad = size / 8;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(pad, pad, pad, pad);
		iv_cover = new ImageView(context);
		iv_cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(iv_cover, new LayoutParams(size, size));
		tv_name = new TextView(context);
		tv_name.setTextColor(Color.BLACK);
		tv_name.setPadding(pad, 0, pad, 0);
		// Width 0 with weight 1 gives the name all the space left after the cover and the mark.
		addView(tv_name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		tv_check = new TextView(context);
		tv_check.setText("✓");
		tv_check.setTextColor(Color.RED);
		addView(tv_check);
	}

	public void update(AlbumEntity album) {
		Glide.with(getContext()).load(album.getPath()).into(iv_cover);
		tv_name.setText(album.getName() + "（" + album.getCount() + "）");
		// INVISIBLE rather than GONE keeps the mark's space, so names line up across rows.
		tv_check.setVisibility(album.isCheck() ? VISIBLE : INVISIBLE);
	}
}
