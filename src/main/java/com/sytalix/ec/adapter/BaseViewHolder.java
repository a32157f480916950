/*
 * RecyclerView holder that finds child views by id once, caches them, and offers setters that act
 * on a child view by id. addOnClickListener sends a child view's clicks to the owning adapter's
 * OnItemChildClickListener, so setAdapter must be called first; BaseRecycleviewAdapter does this
 * when it creates the holder. isTextViewOverLine estimates whether text needs more than a given
 * number of lines.
 */
package com.sytalix.ec.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedHashSet;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps each view id to the child view found under itemView; it is filled lazily by getView.
     */
    private SparseArray<View> views;
    /**
     * Records each id passed to addOnClickListener, in insertion order and without duplicates.
     */
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    public BaseViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    public <T extends View> T getView(int viewId) {
        // A cached entry skips findViewById. An id that is not found is searched for again on
        // every call, because the cache returns null for it too.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the caller's target type decides the type, and a wrong type fails with
        // ClassCastException where the result is assigned.
        return (T) view;
    }
    public void setOnClickClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }
    public BaseViewHolder addOnClickListener(int viewId) {
        childClickViewIds.add(viewId);
        View view = getView(viewId);
        if (view != null) {
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so a listener set on the adapter after
                    // binding still gets clicks. getLayoutPosition gives the row's position in the
                    // current layout.
                    if (baseRecycleviewAdapter.getOnItemChildClickListener() != null) {
                        baseRecycleviewAdapter.getOnItemChildClickListener().onItemChildClick(baseRecycleviewAdapter, v, getLayoutPosition());
                    }
                }
            });
        }
        return this;
    }
    private BaseRecycleviewAdapter baseRecycleviewAdapter;

    public BaseViewHolder setAdapter(BaseRecycleviewAdapter adapter) {
        this.baseRecycleviewAdapter = adapter;
        return this;
    }

    /**
     * 获取当前item view
     */

    public View getRootView() {
        return itemView;
    }

    public void setText(int id, String text) {
        // Null or empty text clears the view, so a recycled row does not keep the previous
        // item's text.
        TextView textView = getView(id);
        textView.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    public void setTextColor(int id, int color) {
        TextView textView = getView(id);
        textView.setTextColor(color);
    }

    public void setBgResource(int id, int resId) {
        View view = getView(id);
        view.setBackgroundResource(resId);
    }

    public void setImgResource(int id, int resId) {
        ImageView imageView = getView(id);
        imageView.setImageResource(resId);
    }

    public void setTextMaxLines(int id, int lines) {
        TextView textView = getView(id);
        // A line count of zero or less leaves the current max lines unchanged.
        if (lines > 0) {
            textView.setMaxLines(lines);
        }
    }

    public void setText(int id, int strId) {
        TextView textView = getView(id);
        textView.setText(strId);
    }


    public void setBgColor(int id, int color) {
        View view = getView(id);
        view.setBackgroundColor(color);
    }


    public void setVisibility(int id, int visibility) {
        View view = getView(id);
        view.setVisibility(visibility);
    }

    public void setEnable(int id, boolean enabled) {
        View view = getView(id);
        view.setEnabled(enabled);
    }

    /**
     * 判断文字是否到达某个宽度
     */
    public boolean isTextViewOverLine(int width, int line, TextView textView, String text) {
        //获取画笔(画笔之前已经设置好)
        Paint paint = textView.getPaint();
        //需要绘制的文本的宽度
        float textwidth = paint.measureText(text);
        //控件宽度
        if (width <= 0) {
            // A width of 0 or less falls back to the view's own width, which is 0 before the view
            // has been laid out.
            width = textView.getWidth();
        }
        width = width - textView.getPaddingLeft() - textView.getPaddingRight();
        // Example: width 300 with 10 padding on each side leaves 280, so for 2 lines the limit is
        // 560, and text measuring 600 returns true. Only the total text width is compared; where
        // the line breaks would fall is not considered.
        if (textwidth > (width * line)) {
            return true;
        } else {
            return false;
        }

    }


}
