/*
 * Binds penalty records (ChuFaListBean) to ListView rows. The penalty type decides two things:
 * which fields fill the order_date and tv_plate views, and which status codes get a state icon.
 * Type "3" shows a quantity in tonnes and a time; any other type, null included, shows order time
 * and transport vehicle. A status icon is drawn only for the codes listed for that type and hidden
 * otherwise, and child views are reused through a ViewHolder kept in the row tag.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.ChuFaListBean;
import com.sytalix.ec.tool.CommonUtils;

import java.util.List;
import java.util.Objects;

public class ChufaListAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null; getCount then returns zero.
     */
    private List<ChuFaListBean> chuFaList;


    public ChufaListAdapter(Context ctx, List<ChuFaListBean> list){
        this.context = ctx;
        this.chuFaList = list;
    }

    @Override
    public int getCount() {
        if (chuFaList == null) {
            return 0;
        }
        return chuFaList.size();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_chufa, null);
            holder = new ViewHolder();

            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_plate = (TextView) convertView.findViewById(R.id.tv_plate);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.order_date = (TextView) convertView.findViewById(R.id.order_date);
            holder.iv_state = (ImageView) convertView.findViewById(R.id.iv_state);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null bean leaves every field as the recycled row last showed it.
        ChuFaListBean bean = chuFaList.get(position);

        if (bean != null){
            // Objects.equals is null-safe, so a missing penalty type takes the else branch.
            if (Objects.equals(bean.getPenaltyType(), "3")) { // 冲货处罚 下单时间显示冲货数量字段  运输车辆显示冲货时间
                holder.order_date.setText("冲货数量：" + bean.getCementQuantity() + "吨");
                holder.tv_plate.setText("冲货时间：" + bean.getBugsellTime());
            } else { // 超区处罚  下单时间展示的是下单时间  运输车辆显示运输车辆
                holder.order_date.setText("下单时间：" + bean.getOrderTime());
                holder.tv_plate.setText("运输车辆：" + bean.getTransportVehicle());
            }

            // These four fields are filled the same way for both penalty types.
            holder.tv_date.setText(bean.getCreateTimeDesc());
            holder.tv_company.setText("公司名称：" + bean.getAffiliatedCompany());
            holder.tv_type.setText("水泥品种：" + bean.getCementVarieties());
            // The amount is passed through CommonUtils.numberN with 2 as its second argument
            // before display.
            holder.tv_money.setText(CommonUtils.numberN(bean.getPenaltyAmount(), 2));

            // This repeats the type test above with TextUtils.equals, which also treats null as no
            // match, so both choices agree for the same bean.
            if (TextUtils.equals("3", bean.getPenaltyType())) {
                // 冲货处罚：状态 2、3、4、1、0 各有图标，其余不显示
                if (TextUtils.equals("2", bean.getStatus())) {
                    // Each listed status sets VISIBLE explicitly because an earlier bind of the
                    // same recycled view may have set GONE.
                    holder.iv_state.setVisibility(View.VISIBLE);
                    holder.iv_state.setImageResource(R.drawable.icon_state_05);
                } else if (TextUtils.equals("3", bean.getStatus())) {
                    holder.iv_state.setVisibility(View.VISIBLE);
                    holder.iv_state.setImageResource(R.drawable.icon_state_03);
                } else if (TextUtils.equals("4", bean.getStatus())) {
                    holder.iv_state.setVisibility(View.VISIBLE);
                    holder.iv_state.setImageResource(R.drawable.icon_state_012x);
                } else if (TextUtils.equals("1", bean.getStatus())) {
                    holder.iv_state.setVisibility(View.VISIBLE);
                    holder.iv_state.setImageResource(R.drawable.icon_state_06);
                } else if (TextUtils.equals("0", bean.getStatus())) {
                    holder.iv_state.setVisibility(View.VISIBLE);
                    holder.iv_state.setImageResource(R.drawable.icon_ticket_05);
                } else {
                    holder.iv_state.setVisibility(View.GONE);
                }

            } else {
                // 超区处罚：状态 2、3、4、6 各有图标，其余不显示
                if (TextUtils.equals("2", bean.getStatus())) {
                    // Statuses 2, 3 and 4 map to the same icons as under type "3"; only 6 is
                    // particular to this branch. Example: status "1" hides the icon here, while
                    // under type "3" it shows icon_state_06.
                    holder.iv_state.setVisibility(View.VISIBLE);
                    holder.iv_state.setImageResource(R.drawable.icon_state_05);
                } else if (TextUtils.equals("3", bean.getStatus())) {
                    holder.iv_state.setVisibility(View.VISIBLE);
                    holder.iv_state.setImageResource(R.drawable.icon_state_03);
                } else if (TextUtils.equals("4", bean.getStatus())) {
                    holder.iv_state.setVisibility(View.VISIBLE);
                    holder.iv_state.setImageResource(R.drawable.icon_state_012x);
                } else if (TextUtils.equals("6", bean.getStatus())) {
                    holder.iv_state.setVisibility(View.VISIBLE);
                    holder.iv_state.setImageResource(R.drawable.icon_state_07);
                } else {
                    // GONE rather than INVISIBLE, so the row lays out as if there were no icon.
                    holder.iv_state.setVisibility(View.GONE);
                }

            }
        }



        return convertView;
    }

    static class ViewHolder {
        TextView tv_date;
        TextView tv_company;
        TextView tv_money;
        TextView tv_plate;
        TextView tv_type;
        TextView order_date;  // 下单时间/冲货数量
        ImageView iv_state;
    }
}
