/*
 * Lists the loans still being repaid and opens a repayment screen for the loan the user taps. The
 * list is fetched again from the server each time the fragment resumes. One class serves two
 * modes, chosen by the "principal" argument. The mode decides whether each row shows the remaining
 * principal or the remaining interest, and whether a tap opens the principal or the interest
 * repayment activity. The parsed JSON objects live in the loans list, which the adapter reads
 * directly. The empty view appears when a fetch returns no loans.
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
import com.alibaba.fastjson.JSONObject;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;
import okhttp3.Call;

/** The loans being repaid, to repay the principal of one (principal) or its interest. */
public class FLRepayAdvanceFragment extends Fragment {
    /**
     * Endpoint whose response is parsed as a JSON array of loan objects.
     */
    private final String listRepayingLoan = "https://203.0.113.10:4455/api/loan/mobile/loanRecord/listRepayingLoan";
    /**
     * Read from the arguments in onCreateView, so the mode also comes back when the system
     * recreates the fragment from its saved arguments.
     */
    private boolean principal;
    /**
     * The adapter is given this same list object, so it is cleared and refilled in place, never
     * replaced, and the adapter is then told to redraw.
     */
    private final List<JSONObject> loans = new ArrayList<>();
    private ArrayAdapter<JSONObject> adapter;
    private TextView empty;

    /**
     * The mode travels in the argument Bundle rather than a constructor field, because only the
     * arguments survive recreation of the fragment.
     */
    public static FLRepayAdvanceFragment newInstance(boolean principal) {
        FLRepayAdvanceFragment fragment = new FLRepayAdvanceFragment();
        Bundle args = new Bundle();
        args.putBoolean("principal", principal);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        principal = getArguments().getBoolean("principal");
        View view = inflater.inflate(R.layout.fl_activity_list, container, false);
        view.findViewById(R.id.fl_list_title).setVisibility(View.GONE);
        empty = (TextView) view.findViewById(R.id.fl_list_empty);
        ListView list = (ListView) view.findViewById(R.id.fl_list);
        // super.getView inflates or reuses a row and puts the object's text into the name view.
        // The three setText calls below then overwrite the name, amount and due views.
        adapter = new ArrayAdapter<JSONObject>(getActivity(), R.layout.fl_item_repay_loan, R.id.tv_repay_loan_name, loans) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                JSONObject loan = loans.get(position);
                ((TextView) row.findViewById(R.id.tv_repay_loan_name)).setText(loan.getString("productName"));
                ((TextView) row.findViewById(R.id.tv_repay_loan_money)).setText("借款" + StringUtils.getCommaNumber(loan.getString("applyMoney"))
                        + "元  " + loan.getString("gmtCreate"));
                ((TextView) row.findViewById(R.id.tv_repay_loan_due)).setText(principal
                        ? "待还本金" + StringUtils.getCommaNumber(loan.getString("residueCapital")) + "元"
                        : "待还利息" + StringUtils.getCommaNumber(loan.getString("residueInterest")) + "元");
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                JSONObject loan = loans.get(position);
                Intent intent = new Intent(getActivity(), principal ? FLRepayAdvancePrincipalActivity.class : FLRepayAdvanceInterestActivity.class);
                // The repayment screens take a list of loan ids. Here it holds just the tapped
                // loan's id, copied into an ArrayList so it can be passed as a Serializable extra.
                intent.putExtra("loanRecordIdList", (Serializable) new ArrayList<>(Collections.singletonList(loan.getString("id"))));
                intent.putExtra("inputMaxMoney", loan.getString("residueCapital"));
                // Started through the host activity, so the result for request code 1 arrives in
                // the activity's onActivityResult, not the fragment's.
                getActivity().startActivityForResult(intent, 1);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreateView refreshes the list whenever the user comes
        // back from a repayment screen.
        HttpManager.getInstance().doGet(getActivity(), listRepayingLoan, null, new RequestCallback() {
            @Override
            public void success(String json) {
                // Clearing first makes a repeated fetch replace the rows instead of appending
                // duplicates.
                loans.clear();
                loans.addAll(JSON.parseArray(json, JSONObject.class));
                adapter.notifyDataSetChanged();
                // Recomputed after every successful fetch, so the empty view hides again once
                // loans appear.
                empty.setVisibility(loans.isEmpty() ? View.VISIBLE : View.GONE);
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
