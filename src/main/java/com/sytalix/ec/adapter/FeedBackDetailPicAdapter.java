/*
 * Shows the pictures attached to a feedback detail as image tiles, loading each remote URL through
 * the Universal Image Loader singleton. Tapping a tile opens an ImgsViewDialog for that tile's
 * URL. Views are recycled through a ViewHolder in the view tag. Both the image and the click
 * listener are reset on every bind.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.FeedBackDetailBean;
import com.sytalix.ec.dialog.ImgsViewDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FeedBackDetailPicAdapter extends BaseAdapter {

    private ImageLoader imageLoader;
    private List<FeedBackDetailBean.PicBean> picUrlList;

    private Context mContext;


    public FeedBackDetailPicAdapter(List<FeedBackDetailBean.PicBean> picUrlList, Context context){
        super();
        this.picUrlList = picUrlList;
        this.mContext = context;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return picUrlList == null ? 0 : picUrlList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the PicBean at that index, or null when no list was given.
        return picUrlList == null ? null : picUrlList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_published_grida, null);
            holder = new ViewHolder();
            holder.picIv = (ImageView)view.findViewById(R.id.item_grida_image);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }

        // Declared final so the click listener below can capture this row's URL.
        final String picUrl = picUrlList.get(position).getUrl();
        // An empty URL skips loading and clears any image left from the recycled view's previous row.
        if (!TextUtils.isEmpty(picUrl)) {
            Log.i("反馈详情图片:" + "—————>", picUrl);
            imageLoader.displayImage(picUrl,holder.picIv);
        } else {
            imageLoader.cancelDisplayTask(holder.picIv);
            holder.picIv.setImageDrawable(null);
        }

        // A new listener is set on every bind and replaces the one from the view's previous row,
        // so a recycled tile never opens an old URL.
        holder.picIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new dialog is built for each tap, showing only this one URL.
                ImgsViewDialog dialog = new ImgsViewDialog(mContext);
                dialog.setImgUrls(picUrl);
                dialog.show();
            }
        });

        return view;
    }

    class ViewHolder{

        public ImageView picIv;
    }
}
