/*
 * Shows logistics status steps in a plain BaseAdapter as a row of nodes, each with a connector
 * line on its left and on its right. A step's flag decides its colours: unflagged steps are grey,
 * flagged ones red, and the connector after a flagged step is red only when the next step is
 * flagged too. Each step shows its name and its time twice, once with the pattern "HH:mm" and once
 * with "MM-dd", both through Utils.getDateString. The list given to the constructor is read
 * directly on each call and must not be null, since getCount reads its size.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.WuLiuStatusModel;
import com.sytalix.ec.utils.Utils;

import java.util.List;

/**
 * 物流状态列表的adapter
 */
public class WuLiuHosListStatusAdapter extends BaseAdapter {
    private String imgUrl;
    private Context mContext;
    private List<WuLiuStatusModel.StatusModel> mList;

    public WuLiuHosListStatusAdapter(Context context, List<WuLiuStatusModel.StatusModel> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no data; getView reads each step straight from mList by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // A fresh view gets a MyHolder stored in its tag, so recycled views skip the lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_hoslist_wuliu, null);
            holder = new MyHolder();
            holder.leftLine = convertView.findViewById(R.id.left_line);
            holder.rightLine = convertView.findViewById(R.id.right_line);
            holder.status_image = (ImageView) convertView.findViewById(R.id.status_image);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.timeTxt = (TextView) convertView.findViewById(R.id.time_text);
            holder.status_text = (TextView) convertView.findViewById(R.id.status_text);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        // The first step has no left connector and the last has no right one; INVISIBLE keeps
        // their space so the nodes stay aligned.
        if (position == 0) {
            holder.leftLine.setVisibility(View.INVISIBLE);
        } else {
            holder.leftLine.setVisibility(View.VISIBLE);
        }
        if (position == mList.size() - 1) {
            holder.rightLine.setVisibility(View.INVISIBLE);
        } else {
            holder.rightLine.setVisibility(View.VISIBLE);
        }

        WuLiuStatusModel.StatusModel model = mList.get(position);

        holder.status_text.setText(model.getName());
        // An unflagged step greys both of its connectors whatever its neighbours are.
        if (!model.isFlag()) {
            holder.status_image.setBackgroundResource(R.drawable.circle_grey);
            holder.status_text.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
            holder.leftLine.setBackgroundResource(R.color.light_gray);
            holder.rightLine.setBackgroundResource(R.color.light_gray);
            holder.timeTxt.setText(Utils.getDateString(model.getNewTime(), "HH:mm"));
            holder.tvTime.setText(Utils.getDateString(model.getNewTime(), "MM-dd"));
        } else {
            holder.status_image.setBackgroundResource(R.drawable.n_circle_red);
            holder.status_text.setTextColor(ContextCompat.getColor(mContext, R.color.theme_red));
            holder.timeTxt.setText(Utils.getDateString(model.getNewTime(), "HH:mm"));
            holder.tvTime.setText(Utils.getDateString(model.getNewTime(), "MM-dd"));
            // A flagged step's left connector is always red.
            holder.leftLine.setBackgroundResource(R.color.theme_red);
            // With flags true, true, false: step 0 gets a red right line, step 1 a grey right
            // line, and step 2 is grey throughout.
            if (position < (mList.size() - 1)) {
                //下一个状态为false时连线显示灰色，否则显示红色
                if (mList.get(position + 1).isFlag()) {
                    holder.rightLine.setBackgroundResource(R.color.theme_red);
                } else {
                    holder.rightLine.setBackgroundResource(R.color.light_gray);
                }
                holder.status_text.setTextColor(ContextCompat.getColor(mContext, R.color.theme_red));
            } else {
                // The last flagged step's right line is coloured red although it is hidden above.
                holder.rightLine.setBackgroundResource(R.color.theme_red);
                holder.status_text.setTextColor(ContextCompat.getColor(mContext, R.color.theme_red));
            }
        }

        return convertView;
    }

    private class MyHolder {

        View leftLine;
        View rightLine;
        ImageView status_image;
        TextView status_text;
        TextView timeTxt;
        TextView tvTime;
    }

}
