/*
 * Draws a vertical timeline of transport actions with BaseQuickAdapter, where the first row is a
 * summary line and the rows after it are timeline nodes. convert styles each row by its layout
 * position: row 0 shows an icon and merged "status:message" text, and later rows show status, time
 * and message, in red when the item is current and in grey otherwise. setShowOnlyCount makes
 * getItemCount cap how many rows appear, while the data list stays whole.
 */
package com.sytalix.ec.adapter;

import android.text.TextUtils;

import com.app.hs.util.DisplayUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytalix.ec.R;
import com.sytalix.ec.bean.TransportRecordBean;

/**
 * 物流发货历史
 */
public class WuLiuHistoryAdapter extends BaseQuickAdapter<TransportRecordBean.ActionListBean, com.chad.library.adapter.base.BaseViewHolder> {
    /**
     * When true, getItemCount limits the rows shown to mCount.
     */
    private boolean mIsShowOnlyCount;
    /**
     * Row cap used only while mIsShowOnlyCount is true; it starts at 3.
     */
    private int mCount = 3;

    public WuLiuHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder holder, TransportRecordBean.ActionListBean item) {
        holder
                .setText(R.id.status_text, item.getStatusDes())
                .setText(R.id.time_text, item.getTime())
                .setText(R.id.content_text, item.getMsg());
        int position = holder.getLayoutPosition();
        // setVisible switches between VISIBLE and INVISIBLE, so row 0 keeps the space of its top
        // line; setGone removes the bottom line only in the last data row. Because that check uses
        // the full data size, with a cap of 3 over 5 records row 2 still draws its bottom line.
        holder
                .setVisible(R.id.top_vertical_line, position != 0)
                .setGone(R.id.bottom_vertical_line, position != getData().size() - 1);
        // Hidden first on every bind, so only a current row past row 0 can show the receipt link
        // again.
        holder.setVisible(R.id.tv_see_receipt, false);

        // Row 0 hides the status, time and node image and shows iv_img next to the merged content
        // text.
        if (position == 0) {
            holder
                    .setGone(R.id.status_text, false)
                    .setGone(R.id.time_text, false)
                    .setGone(R.id.content_text, true)
                    .setGone(R.id.target_image, false)
                    .setGone(R.id.iv_img, true);

            holder.setImageResource(R.id.target_image, R.drawable.ic_shouhuo);
            holder.setText(R.id.content_text, item.getStatusDes() + ":" + item.getMsg());
            holder.setTextColor(R.id.content_text, mContext.getResources().getColor(R.color.color_666666));
            // Zero padding here and 5dp padding in the other branch both get set, so a recycled
            // view never keeps the other row type's padding.
            holder.getView(R.id.content_text).setPadding(0, 0, 0, 0);
        } else {
            if (item.isCur()) {
                // The link appears only when the receipt picture string is non-empty, and taps on
                // it reach the adapter's child-click listener.
                holder.setVisible(R.id.tv_see_receipt, !TextUtils.isEmpty(item.getReceiptPic()));
                holder.addOnClickListener(R.id.tv_see_receipt);
                holder.setImageResource(R.id.target_image, R.drawable.shape_ff3b30_circle);
                holder.setTextColor(R.id.status_text, mContext.getResources().getColor(R.color.color_FF3B30));
                holder.setTextColor(R.id.time_text, mContext.getResources().getColor(R.color.color_FF3B30));
                holder.setTextColor(R.id.content_text, mContext.getResources().getColor(R.color.color_333330));
            } else {
                holder.setImageResource(R.id.target_image, R.drawable.shape_e5e5e5_circle);
                holder.setTextColor(R.id.status_text, mContext.getResources().getColor(R.color.color_999999));
                holder.setTextColor(R.id.time_text, mContext.getResources().getColor(R.color.color_999999));
                holder.setTextColor(R.id.content_text, mContext.getResources().getColor(R.color.color_999999));
            }
            // Later rows show all text fields and the node image and hide iv_img.
            holder.setGone(R.id.status_text, true).setGone(R.id.time_text, true).setGone(R.id.content_text, true)
                    .setGone(R.id.target_image, true).setGone(R.id.iv_img, false);
            holder.getView(R.id.content_text).setPadding(0, DisplayUtil.dip2px(mContext, 5.0F), 0, 0);
        }
    }

    /**
     * 仅仅显示前三条
     */
    public void setShowOnlyThree(boolean onlyThree) {
        // Shortcut for a cap of 3 rows.
        setShowOnlyCount(onlyThree, 3);
    }

    /**
     * 仅仅显示前 multiple 条
     */
    public void setShowOnlyCount(boolean onlyMultiple, int multiple) {
        mIsShowOnlyCount = onlyMultiple;
        mCount = multiple;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The cap applies only when the data is longer: 5 items with a cap of 3 give 3 rows, and 2
        // items give 2.
        if (mIsShowOnlyCount && super.getItemCount() > mCount) {
            return mCount;
        } else {
            return super.getItemCount();
        }
    }
}
