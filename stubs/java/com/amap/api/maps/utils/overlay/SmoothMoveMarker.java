// Stand-in for AMap (com.amap.api 3dmap): only the members this app calls. A marker that moves along points at an
// even speed over a given time.
package com.amap.api.maps.utils.overlay;

import android.animation.ValueAnimator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private final AMap map;
    private final MarkerOptions options = new MarkerOptions().anchor(0.5f, 0.5f);
    private Marker marker;
    private List<LatLng> points = new ArrayList<>();
    private int seconds = 5;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        options.icon(descriptor);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        if (points.isEmpty()) return;
        if (marker == null) marker = map.addMarker(options.position(points.get(0)));
        else marker.setPosition(points.get(0));
    }

    public void setTotalDuration(int seconds) {
        this.seconds = seconds;
    }

    public Marker getMarker() {
        return marker;
    }

    public void startSmoothMove() {
        if (marker == null || points.size() < 2) return;
        final double[] at = new double[points.size()];
        for (int i = 1; i < at.length; i++) at[i] = at[i - 1] + AMapUtils.calculateLineDistance(points.get(i - 1), points.get(i));
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(seconds * 1000L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                double d = (Float) a.getAnimatedValue() * at[at.length - 1];
                int i = 1;
                while (i < at.length - 1 && at[i] < d) i++;
                double seg = at[i] - at[i - 1], t = seg == 0 ? 1 : (d - at[i - 1]) / seg;
                LatLng p = points.get(i - 1), q = points.get(i);
                // Only the position changes here; AMap's SmoothMoveMarker also turns the marker to
                // face along its path.
                marker.setPosition(new LatLng(p.latitude + t * (q.latitude - p.latitude), p.longitude + t * (q.longitude - p.longitude)));
            }
        });
        animator.start();
    }
}
