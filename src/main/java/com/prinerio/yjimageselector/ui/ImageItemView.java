/*
 * One grid cell showing an image with an animated checkbox. User checks are reported to the
 * listener and mirrored into the entity and a checked overlay, while setSelected changes the
 * checkbox without reporting.
 */
package com.prinerio.yjimageselector.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.prinerio.yjimageselector.entity.ImageEntity;
import com.prinerio.yjimageselector.widget.AnimCheckBox;
import com.sytalix.ec.view.image.RoundImageView;

import pl.droidsonroids.gif.R;

public class ImageItemView extends LinearLayout implements
		AnimCheckBox.OnCheckedChangeListener {
	private RoundImageView riv_image;
	private AnimCheckBox acb_sel;
	private onImageItemCheckedListener checkedListener;
	private ImageEntity imageEntity;
	/**
	 * Set only while setSelected runs, so the onChange it triggers skips the listener.
	 */
	private boolean isCheckAll;
	private View v_check;
	
	private ImageItemView(Context context) {
		super(context);
	}
	public ImageItemView(Context context, onImageItemCheckedListener listener) {
		this(context);
		LayoutInflater.from(context).inflate(R.layout.layout_item_image_selector, this, true);
		checkedListener = listener;
		riv_image = (RoundImageView)findViewById(R.id.riv_image);
		v_check = (View)findViewById(R.id.v_check);
		acb_sel = (AnimCheckBox)findViewById(R.id.acb_sel);
		// Runs before the listener is attached, so this initial reset does not reach onChange.
		acb_sel.setChecked(false, false);
		acb_sel.setOnCheckedChangeListener(this);
	}
	
	@Override
	public void onChange(boolean checked) {
		if(!isCheckAll)
			checkedListener.onCheckedChanged(imageEntity, checked);
		
		if(checked)
			v_check.setVisibility(View.VISIBLE);
		else
			v_check.setVisibility(View.GONE);
		imageEntity.setChecked(checked);
	}
	//设置图片
	public void setImageDrawable(ImageEntity entity){
		// The entity is kept so later checkbox changes are written back to it.
		imageEntity = entity;
		Glide.with(getContext())
			.load(entity.getOriginalPath())
			.placeholder(R.drawable.bg_p)
			.into(riv_image);
	}
	
	private void setDrawingable(){
		riv_image.setDrawingCacheEnabled(true);
		riv_image.buildDrawingCache();
	}
	
	@Override
	public void setSelected(boolean selected) {
		// Ignored until an entity is bound.
		if(imageEntity == null)
			return;
		isCheckAll = true;
		acb_sel.setChecked(selected);
		isCheckAll = false;
	}

	public interface onImageItemCheckedListener{
		void onCheckedChanged(ImageEntity entity, boolean isChecked );
	}
}
