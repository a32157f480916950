/*
 * One page of loan records. Its public field i, set by the host before the view is created, picks
 * the loan status to request and is also passed to the LoanRecordAdapter. onCreateView wires the
 * list and the apply button, then posts the token, begin 0, rows 100 and the status to the
 * user-loans address. onSuccess parses the rows array into LoanRecordBean items and posts them to
 * the UI thread, where they are appended and the hint and apply button are hidden. Tapping a row
 * opens EmApplyResultActivity for that record's id.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.LoanRecordAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.LoanRecordBean;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.HttpTool.HttpResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class LoanRecordFragment extends Fragment implements HttpResult {
	ListView listView;
	View view;
	public int i;// 0:申请中 1:待放款 2:还款中 3申请失败
	TextView tishi, bnApply;
	List<LoanRecordBean> data;
	LoanRecordAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.finance_item_viewpager, null);
		findView(view);
		sendHttp(i);
		return view;
	}

	private void findView(View view) {
		listView = (ListView) view.findViewById(R.id.listView);
		tishi = (TextView) view.findViewById(R.id.tishi);
		bnApply = (TextView) view.findViewById(R.id.bnApply);

		data = new ArrayList<LoanRecordBean>();
		adapter = new LoanRecordAdapter(getActivity(), data, i);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long itemId) {
				Bundle b = new Bundle();
				// The id goes under the key "id", the key EmApplyResultActivity sends in its
				// detail request.
				b.putString("id", data.get(position).getId());
				((BaseActivity) getActivity()).setIntent(
						EmApplyResultActivity.class, b);
			}
		});

		// The literal is compared first, so a null DimissionFlag simply leaves the button visible.
		if ("1".equals(G.DimissionFlag)) {
			bnApply.setVisibility(View.GONE);
		}

		bnApply.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View clicked) {
				Bundle b = new Bundle();
				((BaseActivity) getActivity()).setIntent(
						EmApplyLoanActivity.class, b);
				// The host activity is finished after the apply screen is started.
				getActivity().finish();
			}
		});
	}

	private void sendHttp(int i) {
		FormBody.Builder builder = new FormBody.Builder();
		BaseActivity activity = (BaseActivity) getActivity();
		builder.add("token", BaseActivity.app.getToken());
		builder.add("begin", "0");
		builder.add("rows", "100");
		// Only i values 0 to 3 add a loanStatusFront; any other value sends the request without a
		// status filter.
		if (i == 0) {
			builder.add("loanStatusFront", "applying");
		}
		if (i == 1) {
			builder.add("loanStatusFront", "waiting_give_money");
		}
		if (i == 2) {
			builder.add("loanStatusFront", "repaying");
		}
		if (i == 3) {
			builder.add("loanStatusFront", "apply_failure");
		}
		HttpTool.sendHttp(((BaseActivity) getActivity()), 1,
				G.address + G.queryUserLoans, builder,
				this);
	}

	@Override
	public void onSuccess(int what, final String response) {
		// A null parsed list, or a fragment no longer attached to an activity, drops the reply
		// without changing the page.
		final List<LoanRecordBean> lrl = new Gson()
				.fromJson(GsonTool.getValue(response, "rows"),
						new TypeToken<List<LoanRecordBean>>() {
						}.getType());
		android.app.Activity activity = getActivity();
		if (lrl != null && activity != null) {
			// The rows and the view changes are posted with runOnUiThread, so they run on the UI
			// thread whatever thread delivers the callback.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					data.addAll(lrl);
					// The hint and apply button are hidden only when the list holds at least one
					// record; an empty reply leaves both shown.
					if (data.size() > 0) {
						tishi.setVisibility(View.GONE);
						bnApply.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public void onFailure() {
	}
}
