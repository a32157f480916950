/*
 * Shows a list of bank card entries with the last four card digits, bank name, card type,
 * formatted holder name and a sign-state label. The background and divider colour depend on
 * whether the card's usable state is "1". Each row has a detail link that opens BankDetailActivity
 * for that card and expects a result under REQUEST_BANK_DETAIL. Rows are recycled through a
 * tag-held holder.
 */
package com.sytalix.ec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.activity.BankDetailActivity;
import com.sytalix.ec.bean.ChooseABCBankModel;
import com.sytalix.ec.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class AddAbcBankAdapter extends BaseAdapter {

    /**
     * The empty list is replaced by the constructor argument, which is kept by reference.
     */
    private List<ChooseABCBankModel.BankListBean> list = new ArrayList<>();
    private Context context;

    /**
     * Request code for the detail screen; the hosting activity receives the detail screen's result
     * under this value.
     */
    public static final int REQUEST_BANK_DETAIL = 0X02;
    public AddAbcBankAdapter(Context context, List<ChooseABCBankModel.BankListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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

        HolderView holder;

        if (convertView == null) {
            // Inflated with a null root, so the list does not apply the root's layout_*
            // attributes.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_abc_payment_cark, null);
            holder = new HolderView();
            holder.bank_num = convertView.findViewById(R.id.bank_num);
            holder.bank_name = convertView.findViewById(R.id.bank_name);
            holder.bank_cardType = convertView.findViewById(R.id.id_bank_cardType);
            holder.bank_userName = convertView.findViewById(R.id.id_bank_username);

            //显示背景以及签约状态
            holder.bankRootLay = convertView.findViewById(R.id.id_bank_llayout);
            holder.bankSignStatus = convertView.findViewById(R.id.id_bank_signStatus);
            //银行卡详情入口
            holder.bankDeailTv = convertView.findViewById(R.id.id_tv_bank_detail);

            //分割线
            holder.divideView = convertView.findViewById(R.id.id_divide_line);


            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        //获取银行卡信息
        final ChooseABCBankModel.BankListBean bankCardModel = list.get(position);
        //卡号
        String bankNum = bankCardModel.getCard_no();
        // A null or empty card number shows an empty field. Otherwise the substring keeps only the
        // last four characters, so "6228480012345678" is shown as "5678".
        if (!TextUtils.isEmpty(bankNum)){
            //只保留卡号后四位
            bankNum = bankNum.substring(bankNum.length() - 4, bankNum.length());
            Log.i("bankNum:",bankNum);
            holder.bank_num.setText(bankNum);
        } else {
            holder.bank_num.setText("");
        }
        holder.bank_name.setText(bankCardModel.getBank_name());
        holder.bank_cardType.setText(bankCardModel.getCard_type());
        // The string resource is a format template and the card holder's name fills its
        // placeholder.
        String userNameText = String.format(UiUtils.getString(R.string.string_bank_userName),
                bankCardModel.getCard_username());

        holder.bank_userName.setText(userNameText);

        //该卡片是否可用 1可用
        if (bankCardModel.getUsable_state().equals("1")) {
            // Usable state "1" selects the signed background and divider colour, and any other
            // value selects the unsigned style. getUsable_state must not be null because equals is
            // called on it. Both branches show the same sign-state text.
            holder.bankRootLay.setBackgroundResource(R.drawable.icon_bank_hava_signed);
            // Concatenating with "" turns the value into a String; a null value becomes the text
            // "null".
            holder.bankSignStatus.setText(""+bankCardModel.getSign_state_text());
            holder.divideView.setBackgroundColor(UiUtils.getColor(R.color.color_bank_havesign_line));

        } else {
            holder.bankRootLay.setBackgroundResource(R.drawable.icon_bank_no_signed);
            holder.bankSignStatus.setText(""+bankCardModel.getSign_state_text());
            holder.divideView.setBackgroundColor(UiUtils.getColor(R.color.color_bank_nosign_line));
        }

        //显示详情
        holder.bankDeailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set again on every bind so it captures this row's bean, not the
                // bean the recycled view showed first. The cast requires the adapter to be built
                // with an Activity context.
                Intent intent = new Intent(context, BankDetailActivity.class);
                intent.putExtra("bankBean",bankCardModel);
                ((Activity)context).startActivityForResult(intent,REQUEST_BANK_DETAIL);
            }
        });

        return convertView;
    }


    /**
     * Caches the row's views, including the background layout and divider that change with the
     * usable state.
     */
    static class HolderView {
        TextView bank_num;
        TextView bank_name;
        TextView bank_cardType; //银行卡类型
        TextView bank_userName; //银行卡用户名

        //签约状态
        LinearLayout bankRootLay;
        TextView bankSignStatus;
        //银行卡详情
        TextView bankDeailTv;
        //分割线
        View divideView;

    }
}
