/*
 * Fills a list with repayment records, reusing the loan record row layout to show the repaid
 * amount with a comma format and a "元" suffix, a status label and the repayment date. Records
 * build up through addList and are removed only by cleanList, so pages can be appended one after
 * another. The display status is turned into a Chinese label by getStatusString, and every status
 * is drawn in the same grey.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.RepayRecordsListBean;

import java.util.ArrayList;
import java.util.List;

public class RepayRecordsAdapter extends BaseAdapter {
    private ViewHolder viewHolder;
    /**
     * Backs every row; getResult returns this same list, so changes made through it affect the
     * rows directly.
     */
    List<RepayRecordsListBean.ListBean> result = new ArrayList<>();
    private Activity activity;

    public RepayRecordsAdapter(Activity activity){
        this.activity = activity;
    }
    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The fresh holder is used only when a view is inflated; a reused view brings back the
        // holder stored in its tag.
        viewHolder = new ViewHolder();
        if(convertView == null) {
            convertView = View.inflate(activity, R.layout.loan_records_layout, null);
            viewHolder.tv_money = convertView.findViewById(R.id.tv_money);
            viewHolder.tv_status = convertView.findViewById(R.id.tv_status);
            viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
            viewHolder.view_line = convertView.findViewById(R.id.view_line);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_money.setText(StringUtils.getCommaNumber(result.get(position).getRepayAmount()) + "元");
        // Unlike loan records, no status gets its own colour here; all statuses are grey.
        viewHolder.tv_status.setTextColor(activity.getResources().getColor(R.color.gray_999));
        // Appending "" keeps null out of the switch, which would throw on null; null reaches
        // getStatusString as the text "null".
        viewHolder.tv_status.setText(getStatusString(result.get(position).getDisplayStatus() + ""));
        viewHolder.tv_time.setText(result.get(position).getRepayDate() + "");

        return convertView;
    }

    /**
     * A null page is ignored; the adapter is not notified here, so the caller must refresh the
     * list view.
     */
    public void addList(List<RepayRecordsListBean.ListBean> list){
        if(list != null){
            result.addAll(list);
        }
    }

    public void cleanList(){
        result.clear();
    }

    public List<RepayRecordsListBean.ListBean> getResult(){
        return result;
    }

    class ViewHolder{
        private TextView tv_money, tv_status, tv_time;
        private View view_line;
    }


    /**
     * Uses the same codes as the loan record labels, except that "overdue" maps to "逾期" rather
     * than "已逾期"; unknown codes go through StringUtils.getNotNullStr instead of being returned
     * unchanged.
     */
    private String getStatusString(String status){
        switch (status){
            case "approval":
                return "审核中";
            case "approval_fail":
                return "审核失败";
            case "wait_giving_money":
                return "放款中";
            case "wait_giving_money_fail":
                return "放款失败";
            case "using":
                return "使用中";
            case "overdue":
                return "逾期";
            case "complete":
                return "已还清";
            default:
                return StringUtils.getNotNullStr(status);
        }
    }
}
