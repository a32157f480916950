/*
 * Supplies the whole info window for map markers: getInfoWindow inflates a fresh popup layout on
 * each call and setViewContent fills it with the marker's attached object as location text, plus
 * the truck number captured at construction.
 */
package com.zenraren.gps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

public  class CustomInfoWindowAdapter implements AMap.InfoWindowAdapter {
	private Context context;
	private String truckNo;

	public CustomInfoWindowAdapter(Context context, String truckNo) {
		this.context = context;
		this.truckNo = truckNo;
	}

	// 这个方法主要是用来定制信息窗口的背景框和窗口标题以及窗口内容的样式
	@Override
	public View getInfoWindow(Marker marker) {
		View infoWindow = LayoutInflater.from(context).inflate(
				R.layout.maker_pop_window, null);
		setViewContent(marker,infoWindow);
		return infoWindow;
	}

	// 整个窗口已由 getInfoWindow 提供，这里不再单独定制内容
	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}
	
	/**
	 * The marker's attached object is cast straight to String, so it must be a String or null;
	 * when truckNo is null the truck-number view keeps whatever text the layout gives it.
	 */
	private void setViewContent(Marker marker,View view){
		TextView tv_content = (TextView)view.findViewById(R.id.location_details);
		TextView tv_truck_no = (TextView)view.findViewById(R.id.truck_number);
		
		tv_content.setText((String) marker.getObject());
		if(truckNo != null){
			tv_truck_no.setText(truckNo);
		}
	}
}
