/*
 * Displays the pictures chosen for a feedback form as grid tiles, plus an add tile flagged by
 * isAddIcon. Normal tiles load a local file with Glide and show a delete badge; the add tile shows
 * a fixed drawable and hides the badge. Taps on the picture and on the badge both go to one
 * FeedbackChildClickListener, which tells them apart by the view it receives. The whole list can
 * be replaced through setFeedBackPicObjList, which refreshes the grid.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sytalix.ec.R;
import com.sytalix.ec.bean.FeedBackPicObj;

import java.io.File;
import java.util.List;

public class FeedBackGridAdapter extends RecyclerView.Adapter<FeedBackGridAdapter.ViewHolder> {

    protected List<FeedBackPicObj> feedBackPicObjList;
    protected Context mContext;
    protected FeedbackChildClickListener feedbackChildClickListener;

    public FeedBackGridAdapter(List<FeedBackPicObj> feedBackPicObjList,Context mContext){
        this.feedBackPicObjList = feedBackPicObjList;
        this.mContext = mContext;
    }

    public void setFeedbackChildClickListener(FeedbackChildClickListener feedbackChildClickListener){
        this.feedbackChildClickListener = feedbackChildClickListener;
    }

    /**
     * A null list is ignored and the current list stays, so this method cannot clear the grid.
     */
    public void setFeedBackPicObjList(List<FeedBackPicObj> feedBackPicObjList){
        if(feedBackPicObjList != null){
            this.feedBackPicObjList = feedBackPicObjList;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_published_grida, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView image_del;
        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_grida_image);
            image_del = (ImageView) itemView.findViewById(R.id.item_grida_image_del);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final FeedBackPicObj feedBackPicObj = feedBackPicObjList.get(position);
        // Both branches set the image and the badge visibility, so a recycled holder never keeps
        // the previous tile's state.
        if (feedBackPicObj.isAddIcon() == false) {
            // The path is wrapped in a File, so it must name a local file; a null path makes the
            // File constructor throw.
            Glide.with(mContext).load(new File(feedBackPicObj.getFileLocalPath()))
                    .into(holder.image);

            holder.image_del.setVisibility(View.VISIBLE);
        }else {
            holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
            holder.image_del.setVisibility(View.GONE);
        }
        // The position captured when the holder was bound is passed along with the tapped view and
        // the item.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on either view are ignored.
                if(feedbackChildClickListener != null){
                    feedbackChildClickListener.click(v,position,feedBackPicObj);
                }
            }
        });

        holder.image_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(feedbackChildClickListener != null){
                    feedbackChildClickListener.click(v,position,feedBackPicObj);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return feedBackPicObjList == null ? 0 : feedBackPicObjList.size();
    }
}
