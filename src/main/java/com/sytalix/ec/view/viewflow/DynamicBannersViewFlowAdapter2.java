/*
 * Works like the base looping picture adapter, with one more setter that fills the shared URL list
 * from the showimg values of B2C pictures.
 */
package com.sytalix.ec.view.viewflow;

import android.content.Context;
import android.widget.ImageView;

import com.sytalix.ec.entity.B2CPic;

import java.util.ArrayList;

/** The pictures of a B2C product. */
public class DynamicBannersViewFlowAdapter2 extends DynamicBannersViewFlowAdapter {

    public DynamicBannersViewFlowAdapter2(Context context, ImageView.ScaleType scaleType) {
        super(context, scaleType);
    }

    /**
     * Replaces any earlier URLs, as the base setters do, then notifies the flow.
     */
    public void setB2CPics(ArrayList<B2CPic> pics) {
        mUrls.clear();
        for (B2CPic p : pics) {
            mUrls.add(p.getShowimg());
        }
        notifyDataSetChanged();
    }
}
