// Stand-in for AMap (com.amap.api 3dmap): only the members this app calls. A line drawn through points of the map.
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {
    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public List<LatLng> getPoints() { return options.points; }
    public int getColor() { return options.color; }
    public float getWidth() { return options.width; }
}
