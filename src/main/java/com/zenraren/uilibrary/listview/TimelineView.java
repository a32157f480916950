/*
 * Shows a vertical timeline by inflating a layout that holds a MyListView and filling it through
 * an inner BaseAdapter, which reads the data list of a Timelinebean. setTimelinebean swaps the
 * bean in both the view and the adapter, then refreshes the list. Each row shows a time, a title
 * and content, plus a top and a bottom connector segment. These segments are blue, except the
 * first row's top segment and the last row's bottom segment, which are white.
 */
package com.zenraren.uilibrary.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenraren.uilibrary.bean.Timelinebean;
import com.zenraren.uilibrary.view.MyListView;
import com.dralevo.uilibrary.R;

import java.util.List;

/**
 * 时间轴
 */

public class TimelineView extends RelativeLayout {
    private View view;
    private Context context;
    private TimelineAdapter adapter;
    /**
     * Starts as a new bean so that init can build the adapter before any data has been set.
     */
    private Timelinebean timelinebean = new Timelinebean();
    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        view = View.inflate(context, R.layout.timeline_layout, null);
        MyListView mlv_timeline = (MyListView) view.findViewById(R.id.mlv_timeline);
        adapter = new TimelineAdapter(context,timelinebean);
        mlv_timeline.setAdapter(adapter);
        addView(view);
    }

    public void setTimelinebean(Timelinebean timelinebean) {
        this.timelinebean = timelinebean;
        // The view and the adapter each keep their own reference, so the adapter needs the new
        // bean before notifyDataSetChanged for the list to show it.
        adapter.setTimelinebean(timelinebean);
        adapter.notifyDataSetChanged();
    }

    private int getNotNullSize(List<Timelinebean.Item> list) {
        // A null data list counts as empty, so getCount returns 0 instead of failing.
        return list == null ? 0 : list.size();
    }

    class TimelineAdapter extends BaseAdapter {
        private Context context;
        private Timelinebean timelinebean = new Timelinebean();

        public TimelineAdapter(Context context, Timelinebean timelinebean) {
            super();
            this.context = context;
            this.timelinebean = timelinebean;
        }

        @Override
        public int getCount() {
            return getNotNullSize(timelinebean.getDataList());
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the list item.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new holder is made on every call; when a row is recycled, it is replaced by the
            // holder stored in the view's tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.ui_timeline_item, null);
                holder.lay_item = (LinearLayout) convertView.findViewById(R.id.lay_item);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.rlay_item = (RelativeLayout) convertView.findViewById(R.id.rlay_item);
                holder.view_top= convertView.findViewById(R.id.view_top);
                holder.view_bottom= convertView.findViewById(R.id.view_bottom);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // With 3 items, row 0 gets a white top segment and row 2 a white bottom segment; a
            // single item gets both.
            holder.view_top.setBackgroundColor(context.getResources().getColor(0 == position ? R.color.white : R.color.blue_108));
            holder.view_bottom.setBackgroundColor(context.getResources().getColor(position + 1 == getNotNullSize(timelinebean.getDataList()) ? R.color.white : R.color.blue_108));
            // Positions run only up to getCount, so the list is non-null here and the index is in
            // range.
            holder.tv_time.setText(timelinebean.getDataList().get(position).getLeftTime());
            holder.tv_title.setText(timelinebean.getDataList().get(position).getRightTitle());
            holder.tv_content.setText(timelinebean.getDataList().get(position).getRightContent());

            return convertView;
        }

        public void setTimelinebean(Timelinebean timelinebean) {
            this.timelinebean = timelinebean;
        }

        class ViewHolder {
            RelativeLayout rlay_item;
            LinearLayout lay_item;
            TextView tv_title, tv_content, tv_time;
            View view_top,view_bottom;
        }
    }

}
