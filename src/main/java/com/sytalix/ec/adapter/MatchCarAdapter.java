/*
 * Shows car numbers that match a search string and reports taps back to a listener supplied by the
 * caller. setListData swaps in a new result list together with the string it matched, then
 * redraws. getView hands each car number, the match string and a red colour to UiUtils.spanStr,
 * and wires the row's root layout to the listener.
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
import com.sytalix.ec.bean.MatchCarNumBean;
import com.sytalix.ec.utils.UiUtils;

import java.util.List;

public class MatchCarAdapter extends BaseAdapter {

    protected Context mContext;
    protected List<MatchCarNumBean.CarListBean> listData;
    protected String matchStr;
    protected OnItemChildClickListener onItemChildClickListener;

    public MatchCarAdapter(Context mContext, List<MatchCarNumBean.CarListBean> listData, String matchStr, OnItemChildClickListener onItemChildClickListener) {
        this.mContext = mContext;
        this.listData = listData;
        this.matchStr = matchStr;
        this.onItemChildClickListener = onItemChildClickListener;
    }

    /**
     * A null list is ignored entirely, so both the previous results and the previous match string
     * stay.
     */
    public void setListData(List<MatchCarNumBean.CarListBean> listData, String matchStr) {
        if (listData != null) {
            this.listData = listData;
            this.matchStr = matchStr;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the CarListBean at the position, or null when no list is set.
        return listData == null ? null : listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The holder looks up the root layout and the text view once per inflated row and is
        // reused through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_layout_match_car, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MatchCarNumBean.CarListBean carListBean = listData.get(position);
        UiUtils.spanStr(holder.cardNumTv,carListBean.getCarNum(), new String[]{matchStr}, R.color.theme_red);
        // The click listener is replaced on every bind, so a recycled row reports its current
        // position and bean rather than those of the row it showed before; with a null listener,
        // taps do nothing.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemChildClickListener != null) {
                    onItemChildClickListener.onClick(position, carListBean);
                }
            }
        });
        return convertView;
    }

    /**
     * Receives the tapped row position and that row's car record.
     */
    public interface OnItemChildClickListener {
        void onClick(int pos, MatchCarNumBean.CarListBean carListBean);
    }

    public class ViewHolder {
        public TextView cardNumTv;
        public LinearLayout linearLayout;

        public ViewHolder(View view) {
            linearLayout = (LinearLayout) view.findViewById(R.id.id_rootLay);
            cardNumTv = (TextView) view.findViewById(R.id.id_tv_carNum);

        }
    }
}
