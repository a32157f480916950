/*
 * Shows complaint records in a ListView, each row with type, title, content, status text and time.
 * The process code picks one of three color schemes, red for "0", blue for "1" and grey for
 * anything else, applied together to the top strip, flag image and status badge. Row views are
 * looked up once in the ViewHolder constructor and kept in the row tag.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.ComplaintListModel;

import java.util.List;

/**
 * 投诉列表适配器
 */
public class ComplaintAdapter extends BaseAdapter{

    private List<ComplaintListModel> mList;
    private Context mContext;

    public ComplaintAdapter(Context context, List<ComplaintListModel> list){
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // mList must be non-null, since its size is read directly.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the model itself, so an item click handler can cast the result to
        // ComplaintListModel.
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder = null;

        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_complaint_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ComplaintListModel model = mList.get(position);

        // Comparing from the literal side keeps a null process code safe: it fails both tests and
        // falls into the grey scheme.
        if("0".equals(model.getProcess())) {
            // All four style properties are set in each branch so a recycled row never mixes
            // colors from two states.
            holder.topView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme_red));
            holder.flagImg.setBackgroundResource(R.drawable.tsu_flag_red);
            holder.statusTV.setBackgroundResource(R.drawable.shape_ring_red);
            holder.statusTV.setTextColor(ContextCompat.getColor(mContext, R.color.theme_red));
        }  else if("1".equals(model.getProcess())){
            holder.topView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.ring_blue));
            holder.flagImg.setBackgroundResource(R.drawable.tsu_flag_blue);
            holder.statusTV.setBackgroundResource(R.drawable.shape_ring_blue);
            holder.statusTV.setTextColor(ContextCompat.getColor(mContext, R.color.ring_blue));
        }  else {
            holder.topView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_message_line));
            holder.flagImg.setBackgroundResource(R.drawable.tsu_flag_grey);
            holder.statusTV.setBackgroundResource(R.drawable.shape_ring_gray);
            // The badge text uses light_gray while the strip uses app_message_line, so the two
            // greys come from separate resources.
            holder.statusTV.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
        }
        holder.typeTV.setText(model.getComplaintType());
        holder.titleTV.setText(model.getComplaintTitle());
        holder.contentTV.setText(model.getComplaintContent());
        // The status text comes from processDesc, separate from the process code that chose the
        // colors, so the two are not checked against each other here.
        holder.statusTV.setText(model.getProcessDesc());
        holder.timeTV.setText(model.getComplaintTime());


        return convertView;
    }

    private class ViewHolder{

        TextView typeTV;
        TextView titleTV;
        TextView contentTV;
        TextView statusTV;
        TextView timeTV;
        View topView;
        ImageView flagImg;

        /**
         * Finds the child views once when the row is inflated; getView reuses them for every later
         * bind of that view.
         */
        ViewHolder(View itemView) {

            typeTV = (TextView) itemView.findViewById(R.id.type_text);
            titleTV = (TextView) itemView.findViewById(R.id.title_text);
            contentTV = (TextView) itemView.findViewById(R.id.content_text);
            statusTV = (TextView) itemView.findViewById(R.id.status_text);
            timeTV = (TextView) itemView.findViewById(R.id.time_text);
            topView = (View) itemView.findViewById(R.id.top_view);
            flagImg = (ImageView) itemView.findViewById(R.id.flag_image);
        }
    }

}
