/*
 * Binds a list of complaint-type models to list rows, one row per model in the list it holds by
 * reference. getView reuses a recycled row through the ViewHolder stored in the row's tag. It then
 * sets the selection icon from the model's select flag, sets the name and secondary text, and
 * loads the icon image from the model's URL with Glide. The last row hides its divider line, and a
 * change to a model's select flag shows once the list redraws that row.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytalix.ec.R;
import com.sytalix.ec.bean.ComplaintTypeModel;

import java.util.List;

public class ComplaintTypeAdapter extends BaseAdapter {

    private Context mContext;

    private List<ComplaintTypeModel> mList;

    public ComplaintTypeAdapter(Context context, List<ComplaintTypeModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_complaint_type, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ComplaintTypeModel item = mList.get(position);
        // Both branches set a background, so a recycled row never keeps the previous row's
        // selection look.
        if (item.isSelect()) {
            viewHolder.selectImg.setBackgroundResource(R.drawable.tsu_select_current);
        } else {
            viewHolder.selectImg.setBackgroundResource(R.drawable.tsu_select);
        }
        viewHolder.nameTV.setText(item.getTypeName());
        viewHolder.contentTV.setText(item.getVdef1());
        Glide.with(mContext).load(item.getUrl()).into(viewHolder.iconImg);

        // Example: with 5 models only position 4 hides the line. INVISIBLE keeps the row's height
        // unchanged, unlike GONE.
        if (position == mList.size() - 1) {
            viewHolder.line.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Looks up the row's five views once, when the row is first inflated.
     */
    private class ViewHolder {
        ImageView selectImg;
        ImageView iconImg;
        TextView nameTV;
        TextView contentTV;
        View line;

        ViewHolder(View view) {
            selectImg = (ImageView) view.findViewById(R.id.select_image);
            iconImg = (ImageView) view.findViewById(R.id.icon_image);
            nameTV = (TextView) view.findViewById(R.id.name_text);
            contentTV = (TextView) view.findViewById(R.id.content_text);
            line =  view.findViewById(R.id.line);
        }
    }

}
