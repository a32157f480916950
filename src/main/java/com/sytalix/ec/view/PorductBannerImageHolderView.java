/*
 * Banner page holder for SendPic items: createView makes a rounded, center-cropped image view and
 * UpdateUI loads the item's picture into it through Glide, showing a default drawable until the
 * load finishes.
 */
package com.sytalix.ec.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.entity.SendPic;

public class PorductBannerImageHolderView implements Holder<SendPic> {
    private CircleImageView imageView;
    private boolean tag = false;
    public PorductBannerImageHolderView(boolean tag) {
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
    public void UpdateUI(Context context, final int position, SendPic data) {


        String path = data.getPic_url();
        // The load source is G.address joined directly with the item's picture path, with no
        // separator added between them.
        Glide.with(context)
                .load(G.address + path)
                .placeholder(R.drawable.n_default_img)
                .into(imageView);

    }
}
