/*
 * Full-screen image viewer: a ViewPager shows one image per URL, and a horizontal thumbnail strip
 * mirrors it. The URL list, given to the constructor or a setImgUrls overload, drives both
 * adapters. Swiping a page updates the "(n/total)" counter, highlights the matching thumbnail and
 * scrolls the strip to it. Tapping a thumbnail moves the pager, which then follows the same path.
 * Images load through Glide.
 */
package com.sytalix.ec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytalix.ec.R;

import java.util.ArrayList;

public class ImgsViewDialog extends Dialog {
    private TextView tv_num;
    private ImageView iv_close;

    private RecyclerView rv_img_list;
    private ViewPager vp_imgs;

    /**
     * One-based index of the current page. A thumbnail at position p is highlighted when
     * selPosition equals p + 1.
     */
    private int selPosition;

    /**
     * Shared by the pager and thumbnail adapters, which both read its size, so it must be non-null
     * when onCreate attaches them.
     */
    private ArrayList<String> imgUrls;

    /**
     * With this constructor, the URLs must be supplied through setImgUrls before the dialog is
     * shown.
     */
    public ImgsViewDialog(@NonNull Context context) {
        super(context, R.style.TranslucentNoFrameDialogStyle);
    }

    public ImgsViewDialog(@NonNull Context context, ArrayList<String> urls) {
        super(context, R.style.TranslucentNoFrameDialogStyle);
        // Keeps the caller's list itself, so a later setImgUrls clears and refills that same list.
        this.imgUrls = urls;

    }

    /**
     * Reuses the existing list by replacing its contents, and creates one on the first call if
     * none exists. The adapters are not notified here, so call this before showing.
     */
    public void setImgUrls(ArrayList<String> imgs){
        if(imgUrls == null){
            imgUrls = new ArrayList<>();
        }else
            imgUrls.clear();
        imgUrls.addAll(imgs);
    }

    /**
     * Single-image variant. Afterwards the list holds exactly this one URL.
     */
    public void setImgUrls(String url){
        if(imgUrls == null){
            imgUrls = new ArrayList<>();
        }else
            imgUrls.clear();
        imgUrls.add(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_imgsurl_layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Stretches the window to fill the screen in both directions.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        tv_num = (TextView)findViewById(R.id.tv_num);
        iv_close = (ImageView)findViewById(R.id.iv_close);

        vp_imgs = (ViewPager)findViewById(R.id.vp_imgs);
        rv_img_list = (RecyclerView)findViewById(R.id.rv_img_list);

        // The counter starts at "(1/n)" for a non-empty list; for example, three URLs show
        // "(1/3)". For an empty list, the layout's own counter text is left in place.
        if(imgUrls != null && imgUrls.size() > 0){
            selPosition = 1;
            tv_num.setText("("+selPosition+"/"+imgUrls.size()+")");
        }
        vp_imgs.setAdapter(pagerAdapter);
        vp_imgs.addOnPageChangeListener(pageChangeListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        rv_img_list.setLayoutManager(layoutManager);
        rv_img_list.setAdapter(rvAdapter);
        // Gives each thumbnail 10 px of space on the left, right and bottom, with the top left at
        // 0.
        rv_img_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = 10;
                outRect.left = 10;
                outRect.right = 10;
                outRect.bottom =10;
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * Field initializers run before the constructor body, so the adapters exist when onCreate
     * attaches them. They read imgUrls each time they are called.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key is its ImageView, so a view matches only the object it was created
            // as.
            return view==object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page gets a new full-size ImageView, which destroyItem removes when the pager
            // drops that page.
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(getContext()).load(imgUrls.get(position)).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Converts the zero-based page to the one-based counter; for example, page index 2 of
            // 5 shows "(3/5)".
            selPosition = position + 1;
            tv_num.setText("("+selPosition+"/"+imgUrls.size()+")");
            // Rebinds every thumbnail so that the new page's thumbnail gets the highlight and the
            // old one loses it.
            rvAdapter.notifyDataSetChanged();
            rv_img_list.scrollToPosition(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private RecyclerView.Adapter<ViewHolder> rvAdapter = new RecyclerView.Adapter<ViewHolder>() {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_img_layout, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemView);
            viewHolder.imageView = itemView.findViewById(R.id.iv_img);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Glide.with(getContext()).load(imgUrls.get(position)).into(holder.imageView);

            // The non-matching branch sets a transparent background, because recycled holders may
            // still carry an earlier highlight.
            if(selPosition == (position + 1)){
                holder.imageView.setBackgroundResource(R.color.orange_d);
            }else
                holder.imageView.setBackgroundResource(R.color.transparent);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changing the pager item fires onPageSelected, which updates the counter, the
                    // highlight and the strip position.
                    vp_imgs.setCurrentItem(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return imgUrls.size();
        }
    };

    /**
     * Holds the thumbnail ImageView that onCreateViewHolder assigns after inflating the item
     * layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

}
