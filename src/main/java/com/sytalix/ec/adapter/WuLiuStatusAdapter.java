/*
 * Renders logistics status steps in a plain BaseAdapter as a vertical timeline, each row with a
 * node arrow, a bracketed status name, an optional description and a timestamp. A step's flag
 * chooses between a grey pending look, with the description and time hidden, and a highlighted
 * look with both shown. Connector lines follow the next step's flag: after a flagged step the line
 * is red only if the next step is flagged too. A step whose name is exactly "司机卸货" gets a photo
 * link that opens PreviewActivtiy with the URL set through setUrl.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hs.activity.PreviewActivtiy;
import com.sytalix.ec.R;
import com.sytalix.ec.bean.WuLiuStatusModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 物流状态的adapter
 */
public class WuLiuStatusAdapter extends BaseAdapter {
    /**
     * Read when the photo link is clicked, not when the row is bound, so a setUrl call after
     * binding still reaches rows already on screen.
     */
    private String imgUrl;
    private Context mContext;
    private List<WuLiuStatusModel.StatusModel> mList;

    public WuLiuStatusAdapter(Context context, List<WuLiuStatusModel.StatusModel> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no data; rows are read from mList by position.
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
            convertView = View.inflate(mContext, R.layout.item_send_order_status, null);
            holder = new MyHolder();
            holder.topVerticalLine = convertView.findViewById(R.id.top_vertical_line);
            holder.bottomVerticalLine = convertView.findViewById(R.id.bottom_vertical_line);
            holder.targetImg = (ImageView) convertView.findViewById(R.id.target_image);
            holder.statusTxt = (TextView) convertView.findViewById(R.id.status_text);
            holder.statusTimeTxt = (TextView) convertView.findViewById(R.id.time_text);
            holder.seePhotoll = (LinearLayout) convertView.findViewById(R.id.ll_seephoto);
            holder.contentTV = (TextView) convertView.findViewById(R.id.content_text);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        // The first row has no line above it and the last none below; INVISIBLE keeps the space so
        // the arrows stay aligned.
        if (position == 0) {
            holder.topVerticalLine.setVisibility(View.INVISIBLE);
        } else {
            holder.topVerticalLine.setVisibility(View.VISIBLE);
        }
        if (position == mList.size() - 1) {
            holder.bottomVerticalLine.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomVerticalLine.setVisibility(View.VISIBLE);
        }

        WuLiuStatusModel.StatusModel model = mList.get(position);

        // A name X is shown as "[X]".
        holder.statusTxt.setText(String.format("[%s]", model.getName()));
        // Only an exact name match shows the link; every other row sets it to GONE, which also
        // clears a link left on a recycled view.
        if ("司机卸货".equals(model.getName())) {
            holder.seePhotoll.setVisibility(View.VISIBLE);
            // Each bind sets a new listener, replacing the one from the row this view held before.
            holder.seePhotoll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PreviewActivtiy.class);
                    intent.putExtra("url", imgUrl);
                    mContext.startActivity(intent);
                }
            });
        } else {
            holder.seePhotoll.setVisibility(View.GONE);
        }


        // Pending steps hide the description and time and grey both connectors.
        if (!model.isFlag()) {
            holder.targetImg.setImageResource(R.drawable.wuliu_arrow);
            holder.statusTxt.setTextColor(ContextCompat.getColor(mContext, R.color.light_grey));
            holder.contentTV.setVisibility(View.GONE);
            holder.statusTimeTxt.setVisibility(View.GONE);
            holder.topVerticalLine.setBackgroundResource(R.color.gray_light);
            holder.bottomVerticalLine.setBackgroundResource(R.color.gray_light);

        } else {
            holder.targetImg.setImageResource(R.drawable.wuliu_arrow_current);
            // The description row appears only when the text is non-empty.
            if (!TextUtils.isEmpty(model.getDesc())) {
                holder.contentTV.setVisibility(View.VISIBLE);
                holder.contentTV.setText(model.getDesc());
            } else {
                holder.contentTV.setVisibility(View.GONE);
            }
            holder.statusTimeTxt.setVisibility(View.VISIBLE);
            // A new Calendar and formatter are built on each bind, using the device's default time
            // zone and locale.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(model.getNewTime());
            SimpleDateFormat simpleDateFormat;
            // Hours 13 to 23 get the afternoon prefix and hours 0 to 12 the morning prefix, while
            // HH keeps 24-hour digits, so 15:05:09 shows as "下午15:05:09" after the date.
            if (calendar.get(Calendar.HOUR_OF_DAY) > 12) {
                simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 " + "下午HH:mm:ss");
            } else {
                simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 " + "上午HH:mm:ss");
            }
            holder.statusTimeTxt.setText(simpleDateFormat.format(calendar.getTime()));
            holder.topVerticalLine.setBackgroundResource(R.color.theme_red);
            // With flags true, true, false, row 0 gets a red lower line, row 1 a grey one, and row
            // 2 is fully grey.
            if (position < (mList.size() - 1)) {
                //下一个状态为false时连线显示灰色，否则显示红色
                if (mList.get(position + 1).isFlag()) {
                    holder.bottomVerticalLine.setBackgroundResource(R.color.theme_red);
                } else {
                    holder.bottomVerticalLine.setBackgroundResource(R.color.gray_light);
                }
                // A flagged step before the end gets black status text; only a flagged last step
                // gets red text.
                holder.statusTxt.setTextColor(ContextCompat.getColor(mContext, R.color.theme_black));
            } else {
                holder.bottomVerticalLine.setBackgroundResource(R.color.theme_red);
                holder.statusTxt.setTextColor(ContextCompat.getColor(mContext, R.color.theme_red));
            }
        }

        return convertView;
    }

    public void setUrl(String url) {

        // No refresh is needed, because click listeners read the field when clicked.
        imgUrl = url;
    }

    private class MyHolder {
        View bottomVerticalLine;

        TextView contentTV;
        LinearLayout seePhotoll;

        TextView statusTimeTxt;
        TextView statusTxt;
        ImageView targetImg;
        View topVerticalLine;
    }

}
