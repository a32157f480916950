// Stand-in for AMap (com.amap.api 3dmap): only the members this app calls.
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {
    /** The point of the path nearest to the given point, with the index of the path point that starts its segment. */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> path, LatLng point) {
        if (path == null || path.isEmpty()) return null;
        Pair<Integer, LatLng> best = Pair.create(0, path.get(0));
        double bestDist = Double.MAX_VALUE;
        for (int i = 0; i < path.size(); i++) {
            LatLng a = path.get(i), b = i + 1 < path.size() ? path.get(i + 1) : a;
            double dx = b.longitude - a.longitude, dy = b.latitude - a.latitude, len = dx * dx + dy * dy;
            double t = len == 0 ? 0 : ((point.longitude - a.longitude) * dx + (point.latitude - a.latitude) * dy) / len;
            t = Math.max(0, Math.min(1, t));
            LatLng q = new LatLng(a.latitude + t * dy, a.longitude + t * dx);
            double d = Math.pow(q.latitude - point.latitude, 2) + Math.pow(q.longitude - point.longitude, 2);
            if (d < bestDist) {
                bestDist = d;
                best = Pair.create(i, q);
            }
        }
        return best;
    }
}
