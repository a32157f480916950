// Stand-in for AMap (com.amap.api 3dmap): only the members this app calls. A change of what the map shows.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    final LatLngBounds bounds;
    final int padding;
    final LatLng center;
    final float zoom;

    CameraUpdate(LatLngBounds bounds, int padding, LatLng center, float zoom) {
        this.bounds = bounds;
        this.padding = padding;
        this.center = center;
        this.zoom = zoom;
    }
}
