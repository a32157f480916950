/*
 * Shows one image, loaded by Glide from the URL in the "url" Intent extra and center-cropped into
 * the zoom view; tapping the close icon finishes the activity.
 */
package com.app.hs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;

public class PreviewActivtiy extends BaseActivity {

	String imgUrl;
    ImageView img;
    ImageView deleteimg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_activtiy);
        imgUrl = getIntent().getStringExtra("url");
        img = (ImageView)findViewById(R.id.zoom_image_view);
        deleteimg = (ImageView)findViewById(R.id.iv_close);
        // Glide is bound to this activity, so the load follows the activity's lifecycle.
        Glide.with(PreviewActivtiy.this).load(imgUrl).centerCrop().into(img);
        deleteimg.setOnClickListener(new View.OnClickListener() {
        @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
