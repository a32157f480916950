/*
 * Shows shipping address records with the consignee, phone, region plus street address and a
 * default marker, and gives each row edit, delete and set-default actions. Records arrive through
 * setRecords, and until then the list has no rows. Edit opens AmendAddressActivity with the
 * record. Delete first asks for confirmation in a dialog and then posts to the server, while
 * set-default posts at once. When either request succeeds the IAddressCallback refresh is called
 * so the owner can reload the data. The adapter never changes its own records.
 */
package com.sytalix.ec.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.address.AmendAddressActivity;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.Record;
import com.sytalix.ec.interfaces.IAddressCallback;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Record> records;
    /**
     * "N" hides the modify and delete buttons. Any other value, including null, shows them.
     */
    private String editState;
    /**
     * Called after a successful delete or set-default so the owner can reload the records and hand
     * them back through setRecords.
     */
    private  IAddressCallback mCallback;  //管理事件更新回调接口

    public AddressAdapter(Context context, String editState, IAddressCallback iAddressCallback) {
        this.context = context;
        this.mCallback = iAddressCallback;
        this.editState = editState;
    }

    /**
     * Only swaps the reference; the caller must still call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setRecords(ArrayList<Record> records) {
        this.records = records;
    }


    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter can be attached before the first load
        // finishes.
        return records == null ? 0 : records.size();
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address, null);
            holder = new ViewHolder();

            holder.tv_address_name = convertView.findViewById(R.id.tv_address_name);
            holder.tv_address_phone = convertView.findViewById(R.id.tv_address_phone);
            holder.tv_address = convertView.findViewById(R.id.tv_address);
            holder.iv_moren = convertView.findViewById(R.id.iv_moren);
            holder.addressModify = convertView.findViewById(R.id.address_modify);
            holder.addressDelete = convertView.findViewById(R.id.address_delete);
            holder.addressDefaults = convertView.findViewById(R.id.address_defaults);

            holder.defaultText = convertView.findViewById(R.id.default_text);
            holder.defaultImage = convertView.findViewById(R.id.default_image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Record record = records.get(position);

        holder.tv_address_name.setText(record.getConsignee());
        holder.tv_address_phone.setText(record.getMobile());
        // Region and street address are joined with no separator.
        holder.tv_address.setText(record.getRegionInfo() + record.getDetailAddress());

        // The constant is on the left of equals, so a null editState selects the visible branch
        // instead of throwing.
        if ("N".equals(editState)) {
            holder.addressModify.setVisibility(View.GONE);
            holder.addressDelete.setVisibility(View.GONE);
        } else {
            holder.addressModify.setVisibility(View.VISIBLE);
            holder.addressDelete.setVisibility(View.VISIBLE);
        }

        // Isdefault "0" marks a non-default address and any other value is treated as the default.
        // Every branch sets the text, colour, image and marker so that recycled rows are fully
        // overwritten. Isdefault must not be null.
        if (records.get(position).getIsdefault().equals("0")) {
            holder.iv_moren.setVisibility(View.GONE);

            holder.defaultText.setText("设为默认");
            holder.defaultText.setTextColor(ContextCompat.getColor(context, R.color.light_gray));
            holder.defaultImage.setImageResource(R.drawable.n_select_address_none);
        } else {
            holder.iv_moren.setVisibility(View.VISIBLE);
            holder.defaultText.setText("默认地址");
            holder.defaultText.setTextColor(ContextCompat.getColor(context, R.color.theme_red));
            holder.defaultImage.setImageResource(R.drawable.n_select_address);
        }

        holder.addressModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AmendAddressActivity.class);
                Bundle bundle = new Bundle();
                // The record is put in the bundle through a cast, so Record must implement
                // Parcelable or the tap throws ClassCastException. The final position captured
                // when the listener was set picks the record.
                bundle.putParcelable("record", (Parcelable) records.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


        holder.addressDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The positive button is labelled cancel and only closes the dialog. The negative
                // button is labelled confirm and starts the delete request.
                AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_TRADITIONAL);
                builder.setMessage("是否删除该收货地址");
                builder.setTitle("温馨提示");
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //删除
                        getDelShipAddress(records.get(position).getSaId());
                    }
                });
                builder.create().show();

            }
        });
        //设为默认
        holder.addressDefaults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike delete, this sends the request at once without a confirmation dialog.
                setDefaultAddress(records.get(position).getSaId());
            }
        });
        return convertView;
    }

    /**
     * Holds one row's views so rebinding skips the lookups.
     */
    static class ViewHolder {
        private TextView tv_address_name;
        private TextView tv_address_phone;
        private TextView tv_address;
        private TextView iv_moren;
        private LinearLayout addressModify;

        private LinearLayout addressDelete;

        private LinearLayout addressDefaults;

        private TextView defaultText;

        private ImageView defaultImage;

    }

    /**
     * 设为默认
     *
     * @param sa_id
     */
    private void setDefaultAddress(String sa_id) {

        // Posts the session token and address id. Only a message of exactly "success" triggers
        // refresh. Any other message shows a fixed failure toast, and a transport failure shows the
        // server's message.
        String url = G.address + G.SET_DEFAULT_ADDRESS;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("saId", sa_id);
        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String data, String message, int state) {
                // As in getDelShipAddress, message must not be null here because equals is called
                // on it.
                if (message.equals("success")) {
                    ToastTools.showShort(context, "设置默认地址成功");
                    // The new default only appears after the owner reloads the records, because
                    // this adapter's list is not changed.
                    mCallback.refresh();
                } else {
                    ToastTools.showShort(context, "设置默认地址失败");
                }
            }

            @Override
            public void onFailure(String errorsCode, String errorMsg) {
                ToastTools.showShort(context, errorMsg);
            }
        });
    }

    /**
     * 删除收获地址
     *
     * @param sa_id
     */
    private void getDelShipAddress(String sa_id) {
        // Same request shape as setDefaultAddress, but a non-success message is shown to the user
        // as is.
        String url = G.address + G.DEl_SHIPADDRESS;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("saId", sa_id);
        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String data, String message, int state) {
                // message must be non-null, since equals is called on it.
                if (message.equals("success")) {
                    ToastTools.showShort(context, "删除成功");
                    // The deleted row stays in this adapter's list until the owner reloads through
                    // the callback.
                    mCallback.refresh();
                } else {
                    ToastTools.showShort(context, message);
                }
            }

            @Override
            public void onFailure(String errorsCode, String errorMsg) {
                ToastTools.showShort(context, errorMsg);
            }
        });

    }


}
