// Stand-in for AMap (com.amap.api 3dmap): only the members this app calls.
package com.amap.api.maps;

public class UiSettings {
    boolean zoomControlsEnabled = true;
    int logoPosition;

    public void setZoomControlsEnabled(boolean enabled) { zoomControlsEnabled = enabled; }
    public void setLogoPosition(int position) { logoPosition = position; }
}
