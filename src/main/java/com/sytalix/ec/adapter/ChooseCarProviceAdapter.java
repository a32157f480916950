/*
 * Shows a list of strings in which one position is drawn highlighted, with a red background and
 * red text, while every other row uses a grey background and the common text color.
 * setSelectedPosition moves the highlight and redraws all visible rows.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.utils.UiUtils;

import java.util.List;

public class ChooseCarProviceAdapter extends ArrayAdapter<String> {

    /**
     * A position outside the list, such as -1, matches no row, so nothing is highlighted.
     */
    protected int mSelectedPosition;
    protected int mResourceId;
    protected List<String> mProvicesList;

    public ChooseCarProviceAdapter(Context context, int resource, List<String> provinces, int position){
        // The strings are not handed to ArrayAdapter, so its own storage stays empty; the count
        // and each row's text come from mProvicesList instead.
        super(context, resource);
        this.mResourceId = resource;
        this.mProvicesList = provinces;
        this.mSelectedPosition = position;
    }

    @Override
    public int getCount() {
        return mProvicesList == null ? 0 : mProvicesList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HolderView holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mResourceId, null);
            holder = new HolderView();
            holder.provinceTv = (TextView) convertView.findViewById(R.id.dialog_carplate_tv);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        String text = mProvicesList.get(position);

        // Both branches set text, background and color so a recycled view drops the previous row's
        // highlight.
        if(position != mSelectedPosition) {
            holder.provinceTv.setText(text);
            holder.provinceTv.setBackgroundResource(R.drawable.shape_rectangle_12dp_graydd);
            holder.provinceTv.setTextColor(UiUtils.getColor(R.color.app_text_commomn));
        }else{
            holder.provinceTv.setText(text);
            holder.provinceTv.setBackgroundResource(R.drawable.shape_rectangle_12dp_redff3c);
            holder.provinceTv.setTextColor(UiUtils.getColor(R.color.theme_red));
        }

        return convertView;
    }

    public void setSelectedPosition(int position){
        this.mSelectedPosition = position;
        notifyDataSetChanged();
    }

    class HolderView {
        TextView provinceTv;
    }
}
