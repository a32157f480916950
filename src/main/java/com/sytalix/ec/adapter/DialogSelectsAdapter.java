/*
 * Each row inflates a layout with a name and a selection icon, filled from a SelectObject. The
 * adapter only reads the flags, so whoever changes an object's selected state must redraw the list
 * for the icon to change. Each object also carries a caller-set int or string type, so the chosen
 * option can be mapped back to a value.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.R;

import java.util.ArrayList;

/**
 * 选择弹窗（DialogTools.showSelectsDialog）的列表：每行一个选项，选中的显示选中图标。
 */
public class DialogSelectsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SelectObject> selectObjects = new ArrayList<SelectObject>();

    public DialogSelectsAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference with no notifyDataSetChanged. Null is accepted and gives zero
     * rows.
     */
    public void setSelectObjects(ArrayList<SelectObject> selectObjects) {
        this.selectObjects = selectObjects;
    }

    @Override
    public int getCount() {
        // Guards against the null that setSelectObjects may store.
        return selectObjects == null ? 0 : selectObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return selectObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the row root's layout width and height are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_mutiable_selects, null);
        }
        SelectObject object = selectObjects.get(position);
        ((TextView) convertView.findViewById(R.id.id_tv_name)).setText(object.getNames());
        ((ImageView) convertView.findViewById(R.id.id_iv_selected)).setImageResource(
                object.isSelected() ? R.drawable.icon_orange_selected : R.drawable.icon_white_unselected);
        return convertView;
    }

    /**
     * 一个选项：显示的名称、是否选中，以及调用方带的类型值（整数 type 或文字 typeStr）。
     */
    public static class SelectObject {
        private String names;
        private boolean selected;
        /**
         * type defaults to 0 and typeStr to null until set. The adapter never reads either; they
         * exist for the caller.
         */
        private int type;
        private String typeStr;

        public SelectObject(String names) {
            this.names = names;
        }

        public String getNames() {
            return names;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTypeStr() {
            return typeStr;
        }

        public void setTypeStr(String typeStr) {
            this.typeStr = typeStr;
        }
    }
}
