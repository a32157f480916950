// Stand-in for AMap (com.amap.api 3dmap): only the members this app calls. A plain stand-in for the map renderer:
// it keeps the markers, lines and camera that MapView draws over a blank background (no map tiles).
package com.amap.api.maps;

import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap implements Marker.Host {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
        View getInfoContents(Marker marker);
    }

    final MapView view;
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    final UiSettings uiSettings = new UiSettings();
    OnMarkerClickListener markerClickListener;
    InfoWindowAdapter infoWindowAdapter;
    int mapType = MAP_TYPE_NORMAL;
    /** The camera: either a box to fit (with padding) or a centre and zoom level. */
    LatLngBounds bounds;
    int padding;
    LatLng center = new LatLng(39.909, 116.397);
    float zoom = 10;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() { return uiSettings; }
    public void setMapType(int type) { mapType = type; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        refresh();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options);
        polylines.add(line);
        refresh();
        return line;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        refresh();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            if (update.bounds.southwest == null) return;
            bounds = update.bounds;
            padding = update.padding;
            center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        } else {
            bounds = null;
            if (update.center != null) center = update.center;
            if (!Float.isNaN(update.zoom)) zoom = update.zoom;
        }
        refresh();
    }

    /**
     * Jumps to the new camera at once, just as moveCamera does, while AMap animates the move.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    @Override
    public void remove(Marker marker) {
        markers.remove(marker);
        refresh();
    }

    @Override
    public void refresh() {
        view.invalidate();
    }
}
