/*
 * Adds nothing to the base adapter; the B2C home fills it through the inherited setBanners or
 * setPics.
 */
package com.sytalix.ec.view.viewflow;

import android.content.Context;
import android.widget.ImageView;

/** The B2C home's banners (setBanners). */
public class HomeB2CViewFlowAdapter extends DynamicBannersViewFlowAdapter {

    public HomeB2CViewFlowAdapter(Context context, ImageView.ScaleType scaleType) {
        super(context, scaleType);
    }
}
