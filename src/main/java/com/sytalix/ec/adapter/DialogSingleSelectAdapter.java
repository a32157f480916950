/*
 * Backs a single-select dialog list in which every row shows an item's name. The row at
 * selectedPosition is drawn in the theme red and the other rows in gray. The constructor takes the
 * starting selection and a click listener. setSelectedPosition and setDataObjects change state and
 * redraw through notifyDataSetChanged, and rows are recycled through a ViewHolder kept in the view
 * tag.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.DialogItemChooseBaseBean;
import com.sytalix.ec.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogSingleSelectAdapter<T extends DialogItemChooseBaseBean> extends BaseAdapter {

    private Context mContext;

    private List<T> dataObjects = new ArrayList<>();

    /**
     * Index into dataObjects. A value outside 0 to size minus 1, such as -1, leaves every row
     * gray.
     */
    private int selectedPosition = 0;

    private IOnRootLayClickListener iOnRootLayClickListener;

    public interface IOnRootLayClickListener {
        void onSelected(int position, DialogItemChooseBaseBean selectEntity);
    }

    public DialogSingleSelectAdapter(Context context, List<T> lists, int selectedPosition, IOnRootLayClickListener listener) {
        this.mContext = context;
        this.dataObjects = lists;
        this.selectedPosition = selectedPosition;
        this.iOnRootLayClickListener = listener;
    }

    public void setSelectedPosition(int position){
        // Redraws only when the position actually changes, so setting the current selection again
        // does not refresh the list.
        if(this.selectedPosition != position){
            this.selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public void setDataObjects(List<T> dataObjects){
        // A null list is ignored and the old rows remain.
        if(dataObjects != null){
            this.dataObjects = dataObjects;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dataObjects.size();
    }

    @Override
    public Object getItem(int i) {
        return dataObjects == null ? null : dataObjects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_single_select, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both colors are set explicitly, so a recycled row never keeps the previous row's
        // highlight.
        if (position == this.selectedPosition) {
            viewHolder.itemChooseTv.setTextColor(UiUtils.getColor(R.color.theme_red));
        } else {
            viewHolder.itemChooseTv.setTextColor(UiUtils.getColor(R.color.app_gray));
        }
        viewHolder.itemChooseTv.setText(dataObjects.get(position).getName());

        return convertView;
    }


    /**
     * Caches the row's text view and root layout, found once per inflated row.
     */
    public class ViewHolder {

        public TextView itemChooseTv;
        public LinearLayout rootLay;

        public ViewHolder(View view) {
            itemChooseTv = (TextView) view.findViewById(R.id.id_tv_value);
            rootLay = (LinearLayout) view.findViewById(R.id.id_lay_root);
        }
    }

}
