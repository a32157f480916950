/*
 * Backs a list of bank cards with a BaseAdapter. Each row shows the issuing bank, a masked number
 * ending in the card's last four digits, and a logo that Picasso loads or a default image. Rows
 * are recycled, so every getView call sets all three views again, and no value from an earlier
 * card can remain.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.BankcardListBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.share.com.utils.StringUtils;

/** The user's bank cards: bank, card number's last four digits, bank logo. */
public class BankcardListAdapter extends BaseAdapter {
    private final Activity activity;
    private List<BankcardListBean> list = new ArrayList<>();

    public BankcardListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The given list is used as it is, not copied, and nothing here calls notifyDataSetChanged. A
     * null list would make getCount throw.
     */
    public void setList(List<BankcardListBean> list) {
        this.list = list;
    }

    public List<BankcardListBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.fl_item_bankcard, null);
        }
        BankcardListBean card = list.get(position);
        // "1234567890123456" is shown as "**** **** **** 3456"; a number of four digits or fewer
        // is shown whole after the mask.
        String number = StringUtils.getNotNullStr(card.getCardNumber());
        ((TextView) convertView.findViewById(R.id.tv_bank_name)).setText(card.getIssueBankName());
        ((TextView) convertView.findViewById(R.id.tv_card_number)).setText(
                "**** **** **** " + (number.length() > 4 ? number.substring(number.length() - 4) : number));
        ImageView logo = (ImageView) convertView.findViewById(R.id.iv_bank);
        if (StringUtils.isNotEmptyString(card.getImgUrl())) {
            Picasso.with(activity).load(card.getImgUrl()).placeholder(R.drawable.bank_card_default).into(logo);
        } else {
            // Cancelling first stops a load still pending for the recycled row, so an earlier
            // card's logo cannot replace the default image afterwards.
            Picasso.with(activity).cancelRequest(logo);
            logo.setImageResource(R.drawable.bank_card_default);
        }
        return convertView;
    }
}
