// Stand-in for AMap (com.amap.api 3dmap): only the members this app calls. A picture pinned to a point of the map.
package com.amap.api.maps.model;

public class Marker {
    public interface Host {
        void remove(Marker marker);
        void refresh();
    }

    private final Host host;
    private final MarkerOptions options;
    private Object object;
    private boolean clickable = true, infoWindowShown;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.options = options;
    }

    public LatLng getPosition() { return options.position; }
    public void setPosition(LatLng position) { options.position = position; host.refresh(); }
    public String getTitle() { return options.title; }
    public BitmapDescriptor getIcon() { return options.icon; }
    public float getAnchorU() { return options.anchorU; }
    public float getAnchorV() { return options.anchorV; }
    public void setObject(Object object) { this.object = object; }
    public Object getObject() { return object; }
    public void setClickable(boolean clickable) { this.clickable = clickable; }
    public boolean isClickable() { return clickable; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
    public void showInfoWindow() { infoWindowShown = true; host.refresh(); }
    public void hideInfoWindow() { infoWindowShown = false; host.refresh(); }
    public void destroy() { host.remove(this); }
}
