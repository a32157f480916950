// Stand-in for AMap location: only the members this app calls. A plain stand-in for the location
// device: this host has none, so a started client reports one fix with AMap's "no location" error.
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {
    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    public AMapLocationClient(Context context) {
    }

    public static void updatePrivacyShow(Context context, boolean contains, boolean show) { }
    public static void updatePrivacyAgree(Context context, boolean agree) { }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }
    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }

    public void startLocation() {
        if (listener != null) listener.onLocationChanged(new AMapLocation(12, "没有可用的定位设备"));
    }
}
