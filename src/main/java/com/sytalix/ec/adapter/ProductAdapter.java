/*
 * Always reports two rows and inflates layout_product for each, without reading the records list.
 * A new row gets an empty ViewHolder on its tag, and a recycled row is returned as it is.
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

public class ProductAdapter extends BaseAdapter {
    private ArrayList<Record> records = new ArrayList<>();
    private Context context;

    public ProductAdapter(Context context) {
        this.context = context;
    }

    public void setRecords(ArrayList<Record> records) {
        this.records = records;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_product, null);
            // The holder's fields stay null because no child views are looked up.
            convertView.setTag(new ViewHolder());
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // Fixed at two regardless of records, so the list shows two rows of the static layout.
        return 2;
    }


    static class ViewHolder {
        private TextView tv_address_name;
        private TextView tv_address_phone;
        private TextView tv_address;
        private ImageView iv_moren;
        private ImageView iv_bianji;
    }
}
