/*
 * Lists loans with overdue fees and opens the overdue-fee repayment screen for the row the user
 * taps. The data is reloaded from the server each time the fragment resumes. The response is
 * parsed into AdvanceRepayInterestBean and only its detail list is kept. The adapter reads that
 * shared list to show each row's borrowed amount, due date and overdue fee.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.AdvanceRepayInterestBean;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;
import okhttp3.Call;

/** The overdue loans, to repay the overdue fee of one. */
public class FLRepayOverdueFragment extends Fragment {
    private final String advanceRepayOverDue = "https://203.0.113.10:4455/api/loan/mobile/repayDetail/repayOverdueFeePage";
    /**
     * Shared by reference with the adapter and refilled in place by each successful fetch.
     */
    private final List<AdvanceRepayInterestBean.DetailVoListBean> loans = new ArrayList<>();
    private ArrayAdapter<AdvanceRepayInterestBean.DetailVoListBean> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fl_activity_list, container, false);
        view.findViewById(R.id.fl_list_title).setVisibility(View.GONE);
        ListView list = (ListView) view.findViewById(R.id.fl_list);
        // The name view id lets super.getView supply a row. getView then overwrites all three text
        // views from the bean at that position.
        adapter = new ArrayAdapter<AdvanceRepayInterestBean.DetailVoListBean>(getActivity(), R.layout.fl_item_repay_loan,
                R.id.tv_repay_loan_name, loans) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                AdvanceRepayInterestBean.DetailVoListBean loan = loans.get(position);
                ((TextView) row.findViewById(R.id.tv_repay_loan_name)).setText("借款" + StringUtils.getCommaNumber(loan.getApplyMoney()) + "元");
                ((TextView) row.findViewById(R.id.tv_repay_loan_money)).setText("应还日期 " + loan.getRepayDate());
                ((TextView) row.findViewById(R.id.tv_repay_loan_due)).setText("逾期费" + StringUtils.getCommaNumber(loan.getOverdueFee()) + "元");
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), FLRepayAdvanceOverdueActivity.class);
                // Holds one entry, the tapped row's loan record id, wrapped in an ArrayList so the
                // list can go into the intent as a Serializable extra.
                intent.putExtra("loanRecordIdList", (Serializable) new ArrayList<>(Collections.singletonList(loans.get(position).getLoanRecordId())));
                // Started through the host activity, so the result for request code 1 goes to the
                // activity's onActivityResult.
                getActivity().startActivityForResult(intent, 1);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows fresh fees after the user returns from paying one.
        HttpManager.getInstance().doRestFulGet(getActivity(), advanceRepayOverDue, null, new RequestCallback() {
            @Override
            public void success(String json) {
                loans.clear();
                // This response is a single object, not an array; the rows are its detail list.
                // The clear above makes each fetch replace the previous rows.
                loans.addAll(JSON.parseObject(json, AdvanceRepayInterestBean.class).getDetailVoList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.show(getActivity(), e.toString());
            }

            @Override
            public void onError(String description) {
                ToastUtil.show(getActivity(), description);
            }
        });
    }
}
