// Stand-in for AMap search: only the members this app calls (privacy consent for the search service).
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {
    public static void updatePrivacyShow(Context context, boolean contains, boolean show) { }
    public static void updatePrivacyAgree(Context context, boolean agree) { }
}
