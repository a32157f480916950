/*
 * Backs the grid of photos in one album. Each cell is an ImageItemView that draws its ImageEntity
 * and shows the entity's checked flag as its selected state. Check events go to the listener given
 * at construction. Cell size comes from setItemWidth, which must be called before cells are
 * created because new views take its layout params; update replaces the entries in place and
 * refreshes the grid.
 */
package com.prinerio.yjimageselector.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.prinerio.yjimageselector.entity.ImageEntity;
import com.prinerio.yjimageselector.ui.ImageItemView;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.R;

/**
 * 
 * @类描述：相册文件Adapter
 */
public class ImagesItemAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Handed to each newly built cell so that check events on a cell reach the owner.
	 */
	private ImageItemView.onImageItemCheckedListener listener;
	private int horizentalNum = 3;
	private int itemWidth;

	private AbsListView.LayoutParams itemLayoutParams;
	protected ArrayList<ImageEntity> imageEntities;

	public ImagesItemAdapter(Context context, ArrayList<ImageEntity> imageEntities, ImageItemView.onImageItemCheckedListener listener) {
		this.context = context;
		this.listener = listener;
		if (imageEntities == null) {
			this.imageEntities = new ArrayList<ImageEntity>();
		} else {
			this.imageEntities = imageEntities;
		}
	}

	public void update(List<ImageEntity> elements) {
		if (elements == null) {
			return;
		}
		imageEntities.clear();
		for (ImageEntity element : elements) {
			imageEntities.add(element);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (imageEntities != null) {
			return imageEntities.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	public void setItemWidth(int parentWidth) {
		int decorated = context.getResources().getDimensionPixelSize(R.dimen.sticky_item_horizontalSpacing);
		// Same square sizing as the add-image grid: three columns minus the two gaps between them.
		this.itemWidth = (parentWidth - decorated * (horizentalNum - 1)) / horizentalNum;
		itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageItemView view;
		// A recycled view of another type is dropped and a new cell is built instead of casting
		// it.
		if (convertView == null || !(convertView instanceof ImageItemView)) {
			view = new ImageItemView(context, listener);
			convertView = view;
			view.setLayoutParams(itemLayoutParams);
		} else {
			view = (ImageItemView) convertView;
		}
		view.setImageDrawable(imageEntities.get(position));
		// Selection is applied again on every bind because a recycled cell still shows the
		// previous image's state.
		view.setSelected(imageEntities.get(position).isChecked());

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
