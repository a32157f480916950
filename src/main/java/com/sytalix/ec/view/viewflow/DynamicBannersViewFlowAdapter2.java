package com.sytalix.ec.view.viewflow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytalix.ec.app.MyApplication;
import com.sytalix.ec.entity.B2CPic;

import java.util.ArrayList;

/**
 * Endless banner of a B2C product's pictures for a ViewFlow: position p shows picture p modulo
 * their number, so the flow can start far inside the range (setSelection(3000)) and turn both
 * ways.
 */
public class DynamicBannersViewFlowAdapter2 extends BaseAdapter {
	private Context context;
	private ImageView.ScaleType scaleType;
	private ArrayList<B2CPic> b2cPics = new ArrayList<B2CPic>();

	public DynamicBannersViewFlowAdapter2(Context context, ImageView.ScaleType scaleType) {
		this.context = context;
		this.scaleType = scaleType;
	}

	public void setB2CPics(ArrayList<B2CPic> b2cPics) {
		this.b2cPics = b2cPics == null ? new ArrayList<B2CPic>() : b2cPics;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return b2cPics.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return b2cPics.get(position % b2cPics.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		view.setScaleType(scaleType);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ImageLoader.getInstance().displayImage(b2cPics.get(position % b2cPics.size()).getShowimg(), view,
				MyApplication.options_img);
		return view;
	}
}
