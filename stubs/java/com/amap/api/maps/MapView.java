// Stand-in for AMap (com.amap.api 3dmap): only the members this app calls. Draws the AMap's lines, markers and
// open info windows over a plain background, in a flat projection around the camera; a tap on a marker goes to
// the marker click listener.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double scale;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE9EEF0);
    }

    public AMap getMap() { return map; }
    /**
     * These do nothing here, whereas AMap's MapView needs onCreate and the other lifecycle calls
     * to set up, run and free its map.
     */
    public void onCreate(Bundle state) { }
    public void onResume() { }
    public void onPause() { }
    public void onSaveInstanceState(Bundle state) { }
    public void onDestroy() { map.clear(); }

    private float x(LatLng p) { return (float) (getWidth() / 2.0 + (p.longitude - map.center.longitude) * scale); }
    /**
     * Latitude maps to y linearly here, unlike AMap's Mercator projection, so away from the
     * equator north-south distances look shorter than on the real map.
     */
    private float y(LatLng p) { return (float) (getHeight() / 2.0 - (p.latitude - map.center.latitude) * scale); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        scale = 256 * Math.pow(2, map.zoom) / 360 * getResources().getDisplayMetrics().density;
        if (map.bounds != null) {
            double spanX = map.bounds.northeast.longitude - map.bounds.southwest.longitude;
            double spanY = map.bounds.northeast.latitude - map.bounds.southwest.latitude;
            double fit = Math.min((getWidth() - 2.0 * map.padding) / spanX, (getHeight() - 2.0 * map.padding) / spanY);
            if (fit > 0 && !Double.isInfinite(fit)) scale = fit;
        }
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.polylines) {
            Path path = new Path();
            for (LatLng p : line.getPoints()) {
                if (path.isEmpty()) path.moveTo(x(p), y(p)); else path.lineTo(x(p), y(p));
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        for (Marker m : new ArrayList<>(map.markers)) {
            Bitmap b = m.getIcon() == null ? null : m.getIcon().getBitmap(getContext());
            if (m.getPosition() == null || b == null) continue;
            float left = x(m.getPosition()) - b.getWidth() * m.getAnchorU(), top = y(m.getPosition()) - b.getHeight() * m.getAnchorV();
            canvas.drawBitmap(b, left, top, null);
            if (m.isInfoWindowShown() && map.infoWindowAdapter != null) {
                View window = map.infoWindowAdapter.getInfoWindow(m);
                if (window == null) continue;
                window.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
                canvas.save();
                canvas.translate(left + b.getWidth() / 2f - window.getMeasuredWidth() / 2f, top - window.getMeasuredHeight());
                window.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is taken and only a lift over a marker acts; this stub has no dragging or
        // pinch zoom, unlike AMap.
        if (event.getAction() != MotionEvent.ACTION_UP || map.markerClickListener == null) return true;
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker m = map.markers.get(i);
            Bitmap b = m.getIcon() == null ? null : m.getIcon().getBitmap(getContext());
            if (b == null || m.getPosition() == null || !m.isClickable()) continue;
            float left = x(m.getPosition()) - b.getWidth() * m.getAnchorU(), top = y(m.getPosition()) - b.getHeight() * m.getAnchorV();
            if (event.getX() >= left && event.getX() <= left + b.getWidth() && event.getY() >= top && event.getY() <= top + b.getHeight()) {
                map.markerClickListener.onMarkerClick(m);
                break;
            }
        }
        return true;
    }
}
