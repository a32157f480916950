/*
 * Shows uploaded images as thumbnails in a RecyclerView, using BaseRecycleviewAdapter, which takes
 * the layout id from getLayoutId and calls bindData for each item. Tapping a thumbnail opens
 * ImagePreviewActivity with the whole current list, starting at the tapped image.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sytalix.ec.R;
import com.sytalix.ec.bean.UpLoadImg;
import com.prinerio.yjimageselector.entity.ImageUrlEntity;
import com.prinerio.yjimageselector.ui.ImagePreviewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseRecycleviewAdapter<UpLoadImg>{

	public ImageAdapter(Context context, List<UpLoadImg> dataList) {
		super(context, dataList);
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_img_layout;
	}
	
	@Override
	public void bindData(BaseViewHolder holder,final UpLoadImg item, final int position) {
		ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);
		// override(70) asks Glide to size the loaded image to 70 by 70 pixels.
		Glide.with(context).load(item.getFileUrl()).override(70).into(iv_img);
		
		iv_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 图片预览
		    	List<ImageUrlEntity> imageUrlEntityList=new ArrayList<ImageUrlEntity>();
		    	// The preview list is rebuilt from getDataList when the tap happens, copying each
		    	// file name and URL into an ImageUrlEntity.
		    	for(UpLoadImg uli : getDataList()){
		    		ImageUrlEntity iue=new ImageUrlEntity();
		    		iue.setImageName(uli.getFileName());
		    		iue.setOriginalPath(uli.getFileUrl());
		    		imageUrlEntityList.add(iue);
		    	}
				
				Bundle bundle=new Bundle();
				bundle.putSerializable("imagesUrl",(Serializable)imageUrlEntityList);
				bundle.putString("bg_color","");
				// position is fixed at bind time and tells the preview which image to open first.
				bundle.putInt("position",position);
				Intent intent=new Intent(context, ImagePreviewActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}



}
