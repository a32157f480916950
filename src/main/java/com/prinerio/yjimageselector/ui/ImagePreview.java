/*
 * A page for the preview pager that loads one image by its original path into a gesture-enabled
 * image view and passes taps on that view to a single stored listener.
 */
package com.prinerio.yjimageselector.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.prinerio.yjimageselector.entity.ImageEntity;
import com.prinerio.yjimageselector.polites.GestureImgView;

import pl.droidsonroids.gif.R;

public class ImagePreview extends LinearLayout implements View.OnClickListener {
	private GestureImgView ivContent;
	/**
	 * setOnClickListener stores the listener here instead of registering it on this layout, so
	 * taps reach it only through the inner image view's click.
	 */
	private OnClickListener listener;

	public ImagePreview(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.layout_image_preview, this, true);
		ivContent = (GestureImgView)findViewById(R.id.iv_content_vpp);
		ivContent.setOnClickListener(this);
	}
	public ImagePreview(Context context, AttributeSet attrs, int defStyle) {
        this(context);
    }
	public ImagePreview(Context context, AttributeSet attrs) {
		this(context);
	}
	/**
	 * 加载图片
	 */
	public void loadImage(ImageEntity entity) {
		Glide.with(getContext()).load(entity.getOriginalPath()).into(ivContent);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		listener = l;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_content_vpp && listener != null) {
			// The listener receives the inner image view, not this layout.
			listener.onClick(ivContent);
		}
	}
}
