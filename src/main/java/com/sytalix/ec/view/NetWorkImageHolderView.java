/*
 * Supplies rounded, center-cropped banner images, filled through Glide from network data or from a
 * drawable resource id, as fixed by the constructor flag. UpdateUI draws into the view stored by
 * the latest createView, so createView must run first.
 */
package com.sytalix.ec.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.sytalix.ec.R;

public class NetWorkImageHolderView implements Holder {
    private CircleImageView imageView;
    private boolean tag = false;// 用来标示是否是网络图片
    public NetWorkImageHolderView(boolean tag) {
        this.tag = tag;
    }

    @Override
    public View createView(Context context) {
        imageView = new CircleImageView(context);
        imageView.setCornerRadius(context.getResources().getDimension(R.dimen.height_4));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, final int position, Object data) {
        if (tag) {
            Glide.with(context)
                    .load(data)
                    .into(imageView);

        } else {
            // Without the flag, data must be an Integer resource id; any other type fails this
            // cast.
            int resId = (int) data;
            imageView.setImageResource(resId);
        }
    }
}
