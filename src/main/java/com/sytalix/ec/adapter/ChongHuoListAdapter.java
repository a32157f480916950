/*
 * Binds ChonghuoModel records to ListView rows, each showing a date, a processed yes/no line, a
 * has-chonghuo yes/no line and the owning company name. Row colors come from two fields: flag
 * chooses grey or black text, and for flagged rows vbillstatus picks a green or red tag. Views are
 * reused through a HolderView stored in each row's tag, and the whole list can be swapped with
 * setData.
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
import com.sytalix.ec.bean.ChonghuoModel;
import com.sytalix.ec.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ChongHuoListAdapter extends BaseAdapter {

    private Context context;
    private List<ChonghuoModel> list = new ArrayList<>();

    /**
     * The passed list replaces the empty default, so it must not be null: getCount calls size on
     * it directly.
     */
    public ChongHuoListAdapter(Context ctx,List<ChonghuoModel> list){
        this.context = ctx;
        this.list = list;
    }

    /**
     * Only swaps the reference; rows refresh after the caller invokes notifyDataSetChanged.
     */
    public void setData(List<ChonghuoModel> data){
        this.list = data;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        HolderView holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_chonghuo, null);
            holder = new HolderView();
            holder.image_tag = (ImageView) convertView.findViewById(R.id.image_tag);
            holder.date_text = (TextView) convertView.findViewById(R.id.date_text);
            holder.chonghuo_flag_text = (TextView) convertView.findViewById(R.id.chonghuo_flag_text);
            holder.status_text = (TextView) convertView.findViewById(R.id.status_text);
            holder.owncompany_text = convertView.findViewById(R.id.id_tv_owncompany);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        ChonghuoModel model = list.get(position);

        holder.date_text.setText("日期：" + model.getMakeDate());
        // Only a vbillstatus of exactly 1 counts as processed; any other value, such as 0 or 2,
        // shows "否".
        if(model.getVbillstatus() == 1){
            holder.status_text.setText("是否已处理：是");
        }else{
            holder.status_text.setText("是否已处理：否");
        }
        // Every branch sets every text color, so a recycled row never keeps the colors of the
        // record it showed before.
        if(model.getFlag() == 0){
            holder.chonghuo_flag_text.setText("是否有冲货：无");
            // The later setImageResource call at the end of this branch replaces this one, so an
            // unflagged row ends with the color_gray_e6 fill.
            holder.image_tag.setImageResource(R.color.chonghuo_gray_color);
            holder.date_text.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
            holder.chonghuo_flag_text.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
            holder.status_text.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
            // The company text takes its color through UiUtils.getColor instead of ContextCompat,
            // but with the same light_grey resource as the other fields.
            holder.owncompany_text.setTextColor(UiUtils.getColor(R.color.light_grey));
            holder.image_tag.setImageResource(R.color.color_gray_e6);
        }else{
            holder.chonghuo_flag_text.setText("是否有冲货：有");
            // Example: flag 1 with vbillstatus 1 gives a green tag; flag 1 with vbillstatus 0
            // gives a red one.
            if(model.getVbillstatus() == 1){
                holder.image_tag.setImageResource(R.color.chonghuo_green_color);
            }else{
                holder.image_tag.setImageResource(R.color.chonghuo_red_color);
            }
            holder.date_text.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
            holder.chonghuo_flag_text.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
            holder.status_text.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
            holder.owncompany_text.setTextColor(UiUtils.getColor(R.color.theme_black));
        }
        // The corp name is formatted into the string_own_company_dots resource, so its placement
        // and surrounding text come from that string.
        holder.owncompany_text.setText(UiUtils.getString(R.string.string_own_company_dots, model.getCorpName()));

        return convertView;
    }

    static class HolderView{
        TextView date_text;
        TextView chonghuo_flag_text;
        TextView status_text;
        TextView owncompany_text;
        ImageView image_tag;
    }
}
