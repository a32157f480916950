/*
 * Fills the base preview from the launching intent's extras, using the first key present among
 * imagesUrl, photos and album. The first two come with ready-made lists. For album, the images are
 * loaded through ImageSelectorDomain and bound when onPhotoLoaded is called back.
 */
package com.prinerio.yjimageselector.ui;

import android.os.Bundle;

import com.prinerio.yjimageselector.entity.ImageEntity;
import com.prinerio.yjimageselector.entity.ImageUrlEntity;
import com.prinerio.yjimageselector.utils.CommonUtils;
import com.prinerio.yjimageselector.utils.ImageSelectorDomain;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends BasePreviewActivity implements ImageSelectorActivity.OnLocalReccentListener{
	private ImageSelectorDomain photoSelectorDomain;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		photoSelectorDomain = new ImageSelectorDomain(getApplicationContext());
		// Runs after super.onCreate so the pager exists by the time bindData is reached.
		init(getIntent().getExtras());
	}
	
	@SuppressWarnings("unchecked")
	protected void init(Bundle bundle) {
		if(bundle == null)
			return ;
		if(bundle.containsKey("imagesUrl")){
			ArrayList<ImageUrlEntity> imagesUrl = (ArrayList<ImageUrlEntity>) bundle.getSerializable("imagesUrl");
			// Reuses an existing list by clearing it, and copies only the name and original path
			// from each url entity.
			if(photos == null)
				photos = new ArrayList<>();
			else
				photos.clear();
			for(ImageUrlEntity imageUrl: imagesUrl){
				ImageEntity entity = new ImageEntity();
				entity.setImageName(imageUrl.getImageName());
				entity.setOriginalPath(imageUrl.getOriginalPath());
				photos.add(entity);
			}
			current = bundle.getInt("position", 0);
			updatePercent();
			bindData();
		}else if(bundle.containsKey("photos")){
			photos = (List<ImageEntity>)bundle.getSerializable("photos");
			current = bundle.getInt("position", 0);
			updatePercent();
			bindData();
		}else if(bundle.containsKey("album")){
			String album = bundle.getString("album");
			// The position is stored now and applied once the album's images arrive in
			// onPhotoLoaded.
			current = bundle.getInt("position");
			// The label 最近照片 selects the recent-photos query; any other name is looked up as an
			// album.
			if(!CommonUtils.isNull(album) && album.equals("最近照片")){
				photoSelectorDomain.getReccent(this);
			}else{
				photoSelectorDomain.getAlbum(album, this);
			}
		}
	}
	@Override
	public void onPhotoLoaded(List<ImageEntity> imgs) {
		photos = imgs;
		updatePercent();
		bindData();
	}
}
