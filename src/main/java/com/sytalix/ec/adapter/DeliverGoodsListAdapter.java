/*
 * Inflates a delivery layout for each list row and reuses recycled rows through a ViewHolder kept
 * in the view tag. The row count is fixed at two, and each row shows the layout as inflated.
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
import com.sytalix.ec.entity.Record;

import java.util.ArrayList;

public class DeliverGoodsListAdapter extends BaseAdapter {
    private ArrayList<Record> records = new ArrayList<>();
    private Context context;

    public DeliverGoodsListAdapter(Context context) {
        this.context = context;
    }

    public void setRecords(ArrayList<Record> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        // Returns two no matter how many records are set.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_delivergoods, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    static class ViewHolder {

        private TextView tv_address_name;
        private TextView tv_address_phone;
        private TextView tv_address;
        private ImageView iv_moren;
        private ImageView iv_bianji;
    }

}
