// Stand-in for AMap (com.amap.api 3dmap): only the members this app calls.
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng position;
    String title, snippet;
    BitmapDescriptor icon;
    float anchorU = 0.5f, anchorV = 1f;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions title(String title) { this.title = title; return this; }
    public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    /**
     * This and setFlat below are ignored in this stub, whereas AMap makes the marker draggable by
     * long press.
     */
    public MarkerOptions draggable(boolean draggable) { return this; }
    public MarkerOptions setFlat(boolean flat) { return this; }
    public MarkerOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }
}
