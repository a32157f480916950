/*
 * Feeds a grid of picked images plus one trailing "add" cell. While fewer than maxNum images are
 * held, getCount reports one extra slot, and getView passes null to the cell at index size so it
 * shows the empty add state. Cells are square and sized by setItemWidth, which has to run before
 * the first getView because new cells take its layout params. update replaces the list contents in
 * place and refreshes the grid.
 */
package com.prinerio.yjimageselector.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.prinerio.yjimageselector.entity.ImageUrlEntity;
import com.prinerio.yjimageselector.ui.AddImageView;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.R;

/**
 * 
 * @类描述：添加图片Adapter
 */
public class AddImageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Number of columns that setItemWidth splits the parent width into.
	 */
	private int horizentalNum = 3;
	private int maxNum = 1;
	private int itemWidth;

	private AbsListView.LayoutParams itemLayoutParams;
	protected ArrayList<ImageUrlEntity> imageurl;

	public AddImageAdapter(Context context, ArrayList<ImageUrlEntity> imageurl) {
		this.context = context;
		if (imageurl == null) {
			this.imageurl = new ArrayList<ImageUrlEntity>();
		} else {
			this.imageurl = imageurl;
		}
	}

	public void update(List<ImageUrlEntity> elements) {
		if (elements == null) {
			return;
		}
		imageurl.clear();
		for (ImageUrlEntity element : elements) {
			imageurl.add(element);
		}
		notifyDataSetChanged();
	}

	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}

	@Override
	public int getCount() {
		if (imageurl != null) {
			// Example with maxNum 3: 2 images give 3 cells, the last being the add cell; 3 or more
			// images give exactly 3 cells and no add cell.
			if (imageurl.size() < maxNum) {
				return imageurl.size() + 1;
			} else {
				return maxNum;
			}
		} else {
			return 1;
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	public void setItemWidth(int parentWidth) {
		int decorated = context.getResources().getDimensionPixelSize(R.dimen.sticky_item_horizontalSpacing);
		// Subtracts the gaps between columns and divides what is left evenly; e.g. 1080 px with 10
		// px spacing gives (1080 - 20) / 3 = 353 px per cell, with the remainder dropped.
		this.itemWidth = (parentWidth - decorated * (horizentalNum - 1)) / horizentalNum;
		itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddImageView view;
		if (convertView == null || !(convertView instanceof AddImageView)) {
			view = new AddImageView(context, null);
			convertView = view;
			view.setLayoutParams(itemLayoutParams);
		} else {
			view = (AddImageView) convertView;
		}
		view.setPosition(position);
		// Position equals size only for the extra cell that getCount adds.
		if (imageurl.size() == position) {
			view.setImage(null);
		} else {
			view.setImage(imageurl.get(position));
		}
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
