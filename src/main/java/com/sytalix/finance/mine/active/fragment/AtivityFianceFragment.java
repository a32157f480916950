/*
 * Lists finance records for the company held by the hosting ActiveFianceActivity, and reads that
 * activity's type and companyId on each request. The first load asks for rows 0 to 100 with no
 * date range. sendListHttp empties the list and builds a form from token, an optional shifted
 * type, optional start and end times, paging, and companyId. onSuccess takes the "rows" array from
 * the reply and rebuilds data on the UI thread. Each record is mapped, according to type, into the
 * name, money, companyName and time keys read by InvestPeopleAdapter. Tapping a row opens
 * FinaceActiveDetialActivity with the row's loanId, unless G.DimissionFlag is "1".
 */
package com.sytalix.finance.mine.active.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.InvestPeopleAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.fiance.active.FinaceActiveDetialActivity;
import com.sytalix.finance.mine.active.ActiveFianceActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONArray;

public class AtivityFianceFragment extends Fragment implements HttpTool.HttpResult {
    ListView listView;
    List<Map<String, String>> data;
    private InvestPeopleAdapter adapter;
    TextView tishi, bnApply;
    View view;

    /**
     * Paging values used only by the first load in onCreateView; other callers pass their own
     * begin and rows to sendListHttp.
     */
    int begin = 0;
    int rows = 100;

    boolean IS_FIRST = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.finance_item_viewpager, null);
        findView(view);
        int type;
        // The cast requires the host to be an ActiveFianceActivity. The same holds for the
        // companyId and type reads further down.
        type = ((ActiveFianceActivity) getActivity()).type;
        sendListHttp(begin, rows, null, null, type);
        return view;
    }

    private void findView(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        tishi = (TextView) view.findViewById(R.id.tishi);
        tishi.setText("你不理财，财不理你");
        bnApply = (TextView) view.findViewById(R.id.bnApply);
        bnApply.setVisibility(View.GONE);
        data = new ArrayList<>();
        adapter = new InvestPeopleAdapter(getActivity(), data, true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When G.DimissionFlag equals "1", taps do nothing.
                if (!"1".equals(G.DimissionFlag)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("loanId", data.get(position).get("loanId"));
                    ((BaseActivity) getActivity()).setIntent(FinaceActiveDetialActivity.class, bundle);
                }
            }
        });
    }

    public void sendListHttp(int begin, int rows, String startTime, String endTime, int type) {
        // data is null until findView has run, so a call made before onCreateView skips the
        // clearing instead of failing.
        if (data != null) {
            data.clear();
            adapter.notifyDataSetChanged();
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", BaseActivity.app_2.getToken());
        // The server type is one less than the activity's type; for example, type 3 sends "2".
        // Type 0 sends no type field at all.
        if (type != 0) {
            builder.add("type", type - 1 + "");
        }
        // Empty or null dates are left out of the form, so no date range is sent.
        if (!TextUtils.isEmpty(startTime))
            builder.add("startOperateTime", startTime);
        if (!TextUtils.isEmpty(endTime))
            builder.add("endOperateTime", endTime);
        builder.add("begin", begin + "");
        builder.add("rows", rows + "");
        builder.add("companyId", ((ActiveFianceActivity)getActivity()).companyId);
        HttpTool.sendHttp(((BaseActivity) getActivity()), 2, G.address + G.currentList, builder, this);
    }

    @Override
    public void onSuccess(int id, String result) {
        // The array is read on the callback thread, and only the list changes are posted to the UI
        // thread.
        final JSONArray array = GsonTool.getArray(result, "rows");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each response rebuilds the list from scratch, so a late reply replaces the rows
                // instead of adding to them.
                if (data != null && data.size() > 0)
                    data.clear();

                for (int i = 0; i < array.length(); i++) {
                    Map<String, String> map = new HashMap<>();
                    map.put("loanId", GsonTool.getValue(array, i, "loanId"));
                    // The type picks the field layout. Types 1 and 2 put investMoney in name with
                    // a "+" or "-" prefix, so type 2 with investMoney "500" gives name "-500".
                    // Type 3 prefixes interest with "+". In all three, showName goes to money.
                    // Type 0 swaps this: showName goes to name and investMoney to money. Any other
                    // type stores only loanId and time.
                    if (((ActiveFianceActivity) getActivity()).type == 3) {
                        map.put("name", "+" + GsonTool.getValue(array, i, "interest"));
                        map.put("money", GsonTool.getValue(array, i, "showName"));
                        map.put("companyName", GsonTool.getValue(array, i, "companyName"));
                    }

                    if (((ActiveFianceActivity) getActivity()).type == 2) {
                        map.put("money", GsonTool.getValue(array, i, "showName"));
                        map.put("name", "-" + GsonTool.getValue(array, i, "investMoney"));
                        map.put("companyName", GsonTool.getValue(array, i, "companyName"));
                    }

                    if (((ActiveFianceActivity) getActivity()).type == 1) {
                        map.put("money", GsonTool.getValue(array, i, "showName"));
                        map.put("name", "+" + GsonTool.getValue(array, i, "investMoney"));
                        map.put("companyName", GsonTool.getValue(array, i, "companyName"));
                    }

                    if (((ActiveFianceActivity) getActivity()).type == 0) {
                        map.put("name", GsonTool.getValue(array, i, "showName"));
                        map.put("money", GsonTool.getValue(array, i, "investMoney"));
                        map.put("companyName", GsonTool.getValue(array, i, "companyName"));
                    }
                    if (((ActiveFianceActivity) getActivity()).type == 0) {
                        // Type 0 shows the rate as a percentage. If isNumtoDouble yields 0.5, the
                        // time key becomes "50.0%". Other types show operateTime as it is.
                        map.put("time", BaseTool.isNumtoDouble(GsonTool.getValue(array, i, "investRate")) * 100.0 + "%");
                    } else {
                        map.put("time", GsonTool.getValue(array, i, "operateTime"));
                    }
                    data.add(map);
                }
                // The hint is hidden once any rows arrive. Nothing in this class shows it again,
                // so a later empty reply leaves it hidden.
                if (array.length() > 0) {
                    tishi.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onFailure() {

    }
}
