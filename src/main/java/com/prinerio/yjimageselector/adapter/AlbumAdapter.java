/*
 * Backs a list of albums: each row is an AlbumItem filled from the AlbumEntity at its position,
 * and update swaps the list contents in place before telling the list to redraw.
 */
package com.prinerio.yjimageselector.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prinerio.yjimageselector.entity.AlbumEntity;
import com.prinerio.yjimageselector.ui.AlbumItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：相册目录Adapter
 */
public class AlbumAdapter extends BaseAdapter {
	private Context context;
	protected ArrayList<AlbumEntity> albumEntities;

	public AlbumAdapter(Context context, ArrayList<AlbumEntity> albumEntities) {
		this.context = context;
		// A null argument becomes an empty list; otherwise the caller's list is kept, and update
		// then clears and refills it.
		if (albumEntities == null) {
			this.albumEntities = new ArrayList<AlbumEntity>();
		} else {
			this.albumEntities = albumEntities;
		}
	}

	public void update(List<AlbumEntity> elements) {
		if (elements == null) {
			return;
		}
		albumEntities.clear();
		for (AlbumEntity element : elements) {
			albumEntities.add(element);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumItem item;
		if (convertView == null) {
			item = new AlbumItem(context);
			convertView = item;
		} else {
			// Recycled rows are cast straight to AlbumItem, since this adapter only ever creates
			// AlbumItem rows.
			item = (AlbumItem) convertView;
		}
		item.update(albumEntities.get(position));
		return convertView;

	}

	@Override
	public int getCount() {
		if (albumEntities != null) {
			return albumEntities.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return albumEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
