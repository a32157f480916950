/*
 * Shows a user's credit lines per loan product, with remaining, total and used amounts, product
 * name and company. Each row switches between lay_normal and lay_type1 depending on whether the
 * credit total is "-1" or "-1.00". showType decides from FLConsts.USERTYPE, the product type and
 * the product name whether a row shows a share label, an image or neither. Taps on the image and
 * the share label go to the listener with the row position. setList replaces the backing list, so
 * rows change only once the adapter is refreshed.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.share.com.event.OnClickEvent;
import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.ListProductCreditBean;
import com.dralevo.finance_loan_lib.ui.FLConsts;
import com.dralevo.finance_loan_lib.utils.PhoneFunctionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyLoanCreditAdapter extends BaseAdapter {

    private ViewHolder viewHolder;
    /**
     * Replaced wholesale by setList, which keeps the caller's list rather than copying it.
     */
    private List<ListProductCreditBean.ResultListBean> list = new ArrayList<>();
    private Activity activity;
    private OnMyItemClickListener listener;


    public MyLoanCreditAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the record; callers needing the record read it from
        // getList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The fresh holder is used only when a view is inflated; a reused view brings back the
        // holder stored in its tag.
        viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.myloan_credit_item_layout, null);
            viewHolder.tv_can_borrow = convertView.findViewById(R.id.tv_can_borrow);
            viewHolder.tv_all_money = convertView.findViewById(R.id.tv_all_money);
            viewHolder.tv_has_borrow = convertView.findViewById(R.id.tv_has_borrow);
            viewHolder.tv_product_name = convertView.findViewById(R.id.tv_product_name);
            viewHolder.tv_company = convertView.findViewById(R.id.tv_company);
            viewHolder.tv_share_amount = convertView.findViewById(R.id.tv_share_amount);
            viewHolder.tv_phone = convertView.findViewById(R.id.tv_phone);
            viewHolder.tv_has_borrow_str = convertView.findViewById(R.id.tv_has_borrow_str);
            viewHolder.lay_item = convertView.findViewById(R.id.lay_item);
            viewHolder.lay_type1 = convertView.findViewById(R.id.lay_type1);
            viewHolder.lay_normal = convertView.findViewById(R.id.lay_normal);
            viewHolder.iv_img = convertView.findViewById(R.id.iv_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Remaining, total and used credit are each comma-formatted; remaining goes to
        // tv_can_borrow and used to tv_has_borrow.
        viewHolder.tv_can_borrow.setText(StringUtils.getCommaNumber(list.get(position).getCreditResidue()));
        viewHolder.tv_all_money.setText(StringUtils.getCommaNumber(list.get(position).getCreditTotal()));
        viewHolder.tv_has_borrow.setText(StringUtils.getCommaNumber(list.get(position).getCreditUsed()));

        String productName = StringUtils.getNotNullStr(list.get(position).getProductName());

        viewHolder.tv_product_name.setText(productName);
        viewHolder.tv_company.setText(StringUtils.getNotNullStr(list.get(position).getRelatedCompanyName()));

        // The image and the share label report to the same listener with the same position, so the
        // listener can only tell them apart by the view it is passed.
        viewHolder.iv_img.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if (listener != null) {
                    listener.myClick(v, position);
                }
            }
        });

        viewHolder.tv_share_amount.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if (listener != null) {
                    listener.myClick(v, position);
                }
            }
        });

        viewHolder.tv_phone.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                PhoneFunctionUtils.callPhone(activity, viewHolder.tv_phone.getText().toString());
            }
        });

        // showType returns 0 for the share label, 1 for the image and 2 for neither; at most one
        // of the two is ever visible.
        viewHolder.tv_share_amount.setVisibility(showType(list.get(position)) == 0 ? View.VISIBLE : View.GONE);

        viewHolder.iv_img.setVisibility(showType(list.get(position)) == 1 ? View.VISIBLE : View.GONE);

        // A credit total written as either "-1" or "-1.00" counts as the special case; equals is
        // called on the literal, so a null total counts as normal.
        boolean credit = "-1".equals(list.get(position).getCreditTotal()) || "-1.00".equals(list.get(position).getCreditTotal());

        viewHolder.lay_normal.setVisibility(credit ? View.GONE : View.VISIBLE);
        viewHolder.lay_type1.setVisibility(credit ? View.VISIBLE : View.GONE);
        // The used-amount caption changes with the layout: "已借" for the special case and "已借额度"
        // otherwise.
        viewHolder.tv_has_borrow_str.setText(credit ? "已借" : "已借额度");

        return convertView;
    }


    public List<ListProductCreditBean.ResultListBean> getList() {
        return list;
    }

    public void setList(List<ListProductCreditBean.ResultListBean> list) {
        this.list = list;
    }

    class ViewHolder {
        TextView tv_can_borrow;
        TextView tv_all_money;
        TextView tv_has_borrow;
        TextView tv_product_name;
        TextView tv_company;
        TextView tv_share_amount;
        TextView tv_phone;
        TextView tv_has_borrow_str;
        LinearLayout lay_item;
        LinearLayout lay_type1, lay_normal;
        ImageView iv_img;
    }


    public interface OnMyItemClickListener {
        void myClick(View view, int position);
    }

    /**
     * 显示分享类型
     * 0:分享额度 1：申请详情 2：什么也不显示
     */
    private int showType(ListProductCreditBean.ResultListBean bean) {
        // Rules are checked in order. A USERTYPE of 0 always gives the image type. Otherwise
        // product type 0 gives the share label. For any other product type, a name in the
        // three-name list gives the image and any other name gives nothing. For example, with
        // USERTYPE 1, product type 2 and name "工程贷" the result is 1.
        int shareType = 0;
        int applyType = 1;
        int noneType = 2;

        if (FLConsts.USERTYPE == 0) return applyType;

        String[] fenqilist = new String[]{"设备贷", "五金贷", "工程贷"};
        if (bean.getProductType() == 0) {
            return shareType; //分享的额度
        } else {
            List<String> list = Arrays.asList(fenqilist);
            // Names must match one of the three entries exactly; a null name matches none and
            // gives the none type.
            if (list.contains(bean.getProductName())) {
                return applyType; //分期申请
            } else {
                return noneType; //什么也不显示
            }
        }
    }


}
