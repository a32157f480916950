/*
 * Shows a truck's current position or its trail on a map, using values passed in the launching
 * intent. onCreate reads truckNo, startTime and endTime, picks the title by whether endTime is
 * empty, and forwards lifecycle calls to the MapView. init loads the marker bitmaps, installs the
 * click listener and info-window adapter, and posts the query. The response fills latlngList,
 * startAddr and endAddr; setUpMap then centres the camera on the first point, and drawLine places
 * the markers and polyline. Each marker carries its address as its attached object, which the
 * adapter displays.
 */
package com.zenraren.gps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class GPSActivity extends Activity implements AMap.OnMarkerClickListener,AMap.OnMapTouchListener{

	private MapView map_view;
	private AMap aMap;
	private ImageView back;
	private TextView title;
	private Marker marker = null;
	private String truckNo;
	private String startTime;
	private String endTime;
	private Bitmap traceBitmap;
	private Bitmap startPointBitmap;
	private Bitmap endPointBitmap;
	private String startAddr;
	private String endAddr;
	private final String url = "http://thirdpart.logistics.example/gwthirdpt/openApi/gps/queryHistoryTrail.do?";
	private ArrayList<LatLng> latlngList = new ArrayList<LatLng>();
	private Marker curShowWindowMarker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		truckNo =  intent.getStringExtra("truckNo");
		startTime =  intent.getStringExtra("startTime");
		endTime =  intent.getStringExtra("endTime");
		Log.i("http", "truckNo is " + truckNo + " start time is " + startTime + " end time is"+endTime);
		setContentView(R.layout.activity_gps);
		back = (ImageView)findViewById(R.id.back);
		title = (TextView)findViewById(R.id.title);
		if(endTime == null || "".equals(endTime)){
			title.setText("当前定位");
		}else{
			title.setText("历史轨迹");
		}
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		map_view = (MapView)findViewById(R.id.map_view);
		// MapView needs the saved state here and each lifecycle callback below to manage its own
		// rendering; getMap is read only after onCreate has been forwarded.
		map_view.onCreate(savedInstanceState);
		aMap = map_view.getMap();
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		map_view.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		map_view.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		map_view.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		map_view.onDestroy();
	}

	
    /**
     * 计算轨迹上相邻各点之间距离的总和
     */
    private void calculateDistance() {
        // Sums straight-line segment lengths in metres, e.g. three points 400 m and 600 m apart
        // give 1000, logged as 1.0km; with fewer than two points the loop never runs and 0 is
        // logged.
        float distance = 0;
        for (int i = 0; i < latlngList.size()-1; i++) {
            LatLng latLng_0 = latlngList.get(i);
            LatLng latLng_1 = latlngList.get(i+1);
            float result = AMapUtils.calculateLineDistance(latLng_0,latLng_1);
            distance += result;
        }
        Log.i("http", "distance = "+String.valueOf(distance/1000)+"km");
    }
	
	private void init() {
		startPointBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.gps_qd);
		endPointBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.gps_zd);
		traceBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.gps_car);
	    

        // Both are set before the request is sent, so markers added when the response arrives
        // already use this listener and adapter.
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(this,truckNo));
       
		getGPSdata(truckNo,startTime,endTime);
	}

	
	@Override
	public boolean onMarkerClick(final Marker marker) {
		// Returning true consumes the click, so the map's default marker handling is skipped and
		// the window is toggled here instead.
		curShowWindowMarker = marker;
		if(aMap != null && marker != null){
			if (marker.isInfoWindowShown()) {
	            marker.hideInfoWindow();
	        } else {
	            marker.showInfoWindow();
	        }
		}
		return true;
	}

	/**
	 * 绘制轨迹线及起点、终点标记
	 * 
	 * @param points
	 */
	private void drawLine(ArrayList<LatLng> points) {
		// clear removes every marker and polyline already drawn, so a redraw never stacks over an
		// earlier trail.
		aMap.clear();
		if (null != marker)
			marker.destroy();

		// One point is drawn as the current position with the car icon; two or more get a start
		// marker, the line and an end marker; an empty list draws nothing. Marker positions come
		// from latlngList while the line uses points.
		if (points.size() == 1) {
			Marker m = aMap.addMarker(new MarkerOptions()
					.position(latlngList.get(0))
					.title("当前位置")
					.icon(BitmapDescriptorFactory
							.fromBitmap(traceBitmap)));
			m.setObject(startAddr);
		} else if (points.size() > 1) {
		    
		    Marker ms = aMap.addMarker(new MarkerOptions()
			.position(latlngList.get(0))
			.title("起点")
			.icon(BitmapDescriptorFactory
					.fromBitmap(startPointBitmap)));
		    ms.setObject(startAddr);
			
			PolylineOptions polylineOption = new PolylineOptions()
					.addAll(points).color(Color.rgb(51, 153, 51))
					.width(20);

			aMap.addPolyline(polylineOption);
			
			// The end marker appears only when points covers all of latlngList, which holds for
			// the call from setUpMap.
			if(points.size() == latlngList.size()){
			    Marker me = aMap.addMarker(new MarkerOptions()
				.position(latlngList.get(latlngList.size()-1))
				.title("终点")
				.icon(BitmapDescriptorFactory
						.fromBitmap(endPointBitmap)));
			    me.setObject(endAddr);
			}
		}
	}


	/**
	 * 设置默认参数，绘制起始点
	 */
	private void setUpMap() {
	    
		aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		// The first update centres on the first point at zoom 10; the second changes only the
		// zoom, to 12, keeping that centre.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlngList.get(0), 10));
		aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
		
		drawLine(latlngList);
	}

	private void getGPSdata(String truckNo,String startTime,String endTime) {
	    // Null arguments are left out of the form parameters; the request is a POST with UTF-8 and
	    // a 10-second timeout.
	    FinalHttp fh = new FinalHttp();
		fh.configCharset("UTF-8");
		fh.configTimeout(10000);
		AjaxParams params = new AjaxParams();
		if(truckNo != null){
			params.put("truckNo", truckNo);
		}
		if(startTime != null){
			params.put("startTime", startTime);
		}
		if(endTime != null){
			params.put("endTime", endTime);
		}
		
		Log.i("http", "url = "+url+params);
		fh.post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				Log.i("http", "get data success!!!! gpsDataList = " + t);
				try {
					// Expects an object whose body array holds items with lat and lng as numeric
					// strings and a diming address; a value Double.valueOf cannot parse throws, so
					// setUpMap is skipped and the failure toast is shown.
					JSONObject json = new JSONObject(t);
					JSONArray array = json.optJSONArray("body");
					if(array != null){
						JSONObject obj = null;
						int length = array.length();
						for (int i = 0; i < length; i++) {
							obj = (JSONObject) array.get(i);
							double lat = Double.valueOf(obj.optString("lat"));
							double lon = Double.valueOf(obj.optString("lng"));

							LatLng point = new LatLng(lat, lon);
							latlngList.add(point);
							
							// With a one-item array both branches fire, so startAddr and endAddr
							// hold the same address.
							if(i == 0){
							    startAddr = obj.optString("diming");
							}
							if(i == length-1){
							    endAddr = obj.optString("diming");
							}
						}
					}

					// Runs even when body is missing; latlngList is then empty, get(0) in setUpMap
					// throws, and the catch below reports it.
					setUpMap();
				} catch (Exception e) {
					Log.e("http", "gps data error", e);
					Toast.makeText(GPSActivity.this, "轨迹数据加载失败", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);

			}
		});
	}


    @Override
    public void onTouch(MotionEvent event) {
    }
}
