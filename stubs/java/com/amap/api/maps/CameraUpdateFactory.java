// Stand-in for AMap (com.amap.api 3dmap): only the members this app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds, padding, null, Float.NaN);
    }

    public static CameraUpdate newLatLngZoom(LatLng center, float zoom) {
        return new CameraUpdate(null, 0, center, zoom);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, 0, null, zoom);
    }
}
