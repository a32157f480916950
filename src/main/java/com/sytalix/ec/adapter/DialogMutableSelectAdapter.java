/*
 * Backs a multi-select dialog list in which each row shows an item's name and a selected or
 * unselected icon. Tapping a row toggles that item's key in vauleList, which callers read through
 * getVauleList. A row's first icon comes from the item's isChosen flag. Once the row has been
 * tapped, its key goes into clickedKeys and the icon follows vauleList instead. vauleList starts
 * empty in the constructor, whatever the items' isChosen flags say.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.DialogItemChooseBaseBean;

import java.util.ArrayList;
import java.util.List;

public class DialogMutableSelectAdapter<T extends DialogItemChooseBaseBean> extends BaseAdapter {

    private Context mContext;

    private List<T> dataObjects = new ArrayList<>();

    /**
     * Holds the keys currently selected by tapping, in tap order. A key appears at most once
     * because it is added only when absent.
     */
    protected List<String> vauleList;

    /**
     * Keys of the rows that have been clicked at least once.
     */
    private List<String> clickedKeys = new ArrayList<>();

    public DialogMutableSelectAdapter(Context context, List<T> lists) {
        this.mContext = context;
        this.dataObjects = lists;
        this.vauleList = new ArrayList<>();
    }

    public List<String> getVauleList() {
        return vauleList;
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

        final ViewHolder viewHolder;
        // A fresh row is inflated on every call and convertView is never reused, so each row gets
        // its own holder and its own click listener bound to its position.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_mutiable_selects, null);
        viewHolder = new ViewHolder(convertView);
        // The first icon comes from isChosen. After that, clicks toggle by key in vauleList and
        // change only the icon, not isChosen; a clicked row's icon follows vauleList.
        String itemKey = dataObjects.get(position).getKey();
        // Trace for an item whose isChosen is true: before any tap it shows selected. The first
        // tap finds its key missing from vauleList, adds it and keeps the selected icon. The
        // second tap removes the key and shows the unselected icon.
        if (clickedKeys.contains(itemKey) ? vauleList.contains(itemKey) : dataObjects.get(position).isChosen()) {
            viewHolder.itemChooseIv.setImageResource(R.drawable.icon_orange_selected);
        } else {
            viewHolder.itemChooseIv.setImageResource(R.drawable.icon_white_unselected);
        }
        viewHolder.nameTv.setText(dataObjects.get(position).getName());
        viewHolder.rootLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The key is looked up again at click time, from the position captured when the
                // row was built.
                String value = dataObjects.get(position).getKey();
                if (!clickedKeys.contains(value)) {
                    clickedKeys.add(value);
                }
                if (!vauleList.contains(value)) {
                    viewHolder.itemChooseIv.setImageResource(R.drawable.icon_orange_selected);
                    vauleList.add(value);
                    Log.i("添加选择项值:", value);
                } else {
                    viewHolder.itemChooseIv.setImageResource(R.drawable.icon_white_unselected);
                    // This is remove(Object), so it drops the matching key string rather than an
                    // index.
                    vauleList.remove(value);
                    Log.i("去掉选择项值:", value);
                }
            }
        });

        return convertView;
    }

    public class ViewHolder {

        public ImageView itemChooseIv;
        public TextView nameTv;
        public LinearLayout rootLay;

        public ViewHolder(View view) {
            itemChooseIv = (ImageView) view.findViewById(R.id.id_iv_selected);
            nameTv = (TextView) view.findViewById(R.id.id_tv_name);
            rootLay = (LinearLayout) view.findViewById(R.id.id_lay_root);
        }
    }

}
