/*
 * Lists companies, each with one money figure picked by the type given at construction: 1 shows
 * the balance, 2 shows the profit, and any other value leaves the figure blank. Rows reuse their
 * views through a HolderView stored as the view's tag.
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
import com.sytalix.finance.bean.CompanySelectBean;

import java.util.List;

/**
 * 钱包余额和佣金收益的公司适配器
 */
public class WalletRemainAdapter extends BaseAdapter {

    Context context;
    List<CompanySelectBean> companySelectBeanList;
    /**
     * Set only in the constructor, so one adapter shows either balances or profits for its whole
     * life.
     */
    int type = -1;


    public WalletRemainAdapter(Context context, List<CompanySelectBean> companySelectBeanList, int type) {
        this.context = context;
        this.companySelectBeanList = companySelectBeanList;
        this.type = type;
    }

    public void setList(List<CompanySelectBean> companySelectBeanList) {
        // A null list is ignored and the previous rows stay on screen.
        if (companySelectBeanList != null) {
            this.companySelectBeanList = companySelectBeanList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a row.
        return companySelectBeanList == null ? 0 : companySelectBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return companySelectBeanList == null ? null : companySelectBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        HolderView holderView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_wallet_remain, null);
            holderView = new HolderView(view);
            // Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
            view.setTag(holderView);
        } else {
            holderView = (HolderView) view.getTag();
        }

        holderView.companyTv.setText(companySelectBeanList.get(i).getCompanyName());
        if (type == 1) {
            // Appending "" turns the value into its string form for display.
            holderView.remainTv.setText(companySelectBeanList.get(i).getBalance() + "");
        } else if (type == 2) {
            holderView.remainTv.setText(companySelectBeanList.get(i).getProfit() + "");
        } else {
            // Other types set empty text explicitly so a recycled row carries no old figure.
            holderView.remainTv.setText("");
        }


        return view;
    }

    class HolderView {
        public TextView companyTv;
        public TextView remainTv;
        public LinearLayout rootLay;

        public HolderView(View root) {
            companyTv = (TextView) root.findViewById(R.id.id_tv_company);
            remainTv = (TextView) root.findViewById(R.id.id_tv_money);
            rootLay = (LinearLayout) root.findViewById(R.id.id_lay_root);
        }
    }
}
