/*
 * Supplies the ImageViews that a ViewFlow shows, one picture URL per item, each loaded with Glide
 * over a placeholder drawable. setPics and setBanners, and the subclasses' setters, refill the
 * shared mUrls list and notify the flow. getCount then reports a huge count, and getItem wraps
 * each position back onto the list.
 */
package com.sytalix.ec.view.viewflow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.entity.Banner;
import com.sytalix.ec.entity.SendPic;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a ViewFlow, repeated without end (the flow starts far from position 0); a path
 * that does not start with "http" is on G.address.
 */
public class DynamicBannersViewFlowAdapter extends BaseAdapter {

    private final Context mContext;
    private final ImageView.ScaleType mScaleType;
    /**
     * Filled only by the setters, each of which clears it first; it is protected so subclasses can
     * fill it from other entity types.
     */
    protected final List<String> mUrls = new ArrayList<String>();

    public DynamicBannersViewFlowAdapter(Context context, ImageView.ScaleType scaleType) {
        mContext = context;
        mScaleType = scaleType;
    }

    /**
     * A null pic_url is added as is, and getView passes it on unchanged.
     */
    public void setPics(ArrayList<SendPic> pics) {
        mUrls.clear();
        for (SendPic p : pics) {
            mUrls.add(p.getPic_url());
        }
        notifyDataSetChanged();
    }

    public void setBanners(ArrayList<Banner> banners) {
        mUrls.clear();
        for (Banner b : banners) {
            mUrls.add(b.getBannerurl());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE lets the flow keep stepping forward; an empty list reports 0, so
        // ViewFlow.setSelection shows nothing.
        return mUrls.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Wraps the position onto the list: with 3 URLs, position 7 gives index 7 % 3 = 1.
        return mUrls.get(position % mUrls.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the child that ViewFlow hands back when it is already an ImageView, so each step
        // only reloads the picture.
        ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        iv.setScaleType(mScaleType);
        String url = (String) getItem(position);
        if (url != null && !url.startsWith("http")) {
            url = G.address + url;
        }
        Glide.with(mContext).load(url).placeholder(R.drawable.n_default_img).into(iv);
        return iv;
    }
}
