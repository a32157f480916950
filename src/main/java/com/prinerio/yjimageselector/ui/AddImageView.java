/*
 * A single image slot that shows a picked image with a delete button, or, when given no entity, an
 * add placeholder with the button hidden. Pressing delete reports the slot's stored position to
 * the hosting context.
 */
package com.prinerio.yjimageselector.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.prinerio.yjimageselector.entity.ImageUrlEntity;
import com.sytalix.ec.view.image.RoundImageView;

import pl.droidsonroids.gif.R;

public class AddImageView extends LinearLayout{
	private RoundImageView riv_image;
	private ImageView iv_del;
	private onImageDelListener imageDelListener;
	/**
	 * Stays -1 until setPosition is called, so a delete on an unpositioned slot reports -1.
	 */
	private int position = -1;

	public AddImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The hosting context must implement onImageDelListener, otherwise this cast throws
		// ClassCastException during inflation.
		imageDelListener = (onImageDelListener)context;
		LayoutInflater.from(context).inflate(R.layout.layout_add_imageview, this, true);
		riv_image = (RoundImageView)findViewById(R.id.riv_image);
		iv_del = (ImageView)findViewById(R.id.iv_del);
		iv_del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (imageDelListener != null) {
					imageDelListener.imageDel(position);
				}
			}
		});
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Null selects the add state; a non-null entity is loaded from its original path, with a
	 * placeholder shown while it loads.
	 */
	public void setImage(ImageUrlEntity entity){
		if (entity != null) {
			Glide.with(getContext())
			.load(entity.getOriginalPath())
			.placeholder(R.drawable.bg_p)
			.into(riv_image);
			iv_del.setVisibility(View.VISIBLE);
		}else{
			riv_image.setImageResource(R.drawable.add_img_icon);
			iv_del.setVisibility(View.GONE);
		}
	}
	
	public interface onImageDelListener{
		void imageDel(int position);
	}
}
