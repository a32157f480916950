/*
 * Shows one page of the regular-finance list, filtered by the type string given to the constructor
 * ("0" or "2"). onCreateView inflates the page and loads it at once. The host activity also calls
 * sendListHttp when the date or company filter changes. Each response is parsed into maps under
 * the keys "one" to "four", whose meaning depends on type, and these maps fill the list. Tapping a
 * row packs its map into a Bundle and opens FianceDetialActivity. The fragment casts its activity
 * to FixFianceActivity to read companyId, and to BaseActivity to send requests and start the
 * detail screen.
 */
package com.sytalix.finance.mine.fix.fragment;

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
import com.sytalix.finance.adapter.MyFixListAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.fiance.fix.FianceDetialActivity;
import com.sytalix.finance.mine.fix.FixFianceActivity;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONArray;

/**
 * 定期理财的viewPage界面
 */
public class FixFianceFragment extends Fragment implements HttpTool.HttpResult {

    View view;

    ListView listView;
    MyFixListAdapter adapter;
    /**
     * The adapter holds this same list object; it is cleared and refilled in place, never
     * replaced, so notifyDataSetChanged shows the new rows.
     */
    List<Map<String, String>> data = new ArrayList<Map<String, String>>();
    TextView bnApply;
    TextView tishi;
    int begin = 0;
    /**
     * Used only for the first load in onCreateView; sendListHttp takes its own begin and rows
     * parameters, which hide these fields.
     */
    int rows = 100;// 一次加载的条数
    public String type;

    /**
     * The type must be a numeric string, because findView calls Integer.valueOf(type); e.g. "2"
     * gives the adapter 2.
     */
    public FixFianceFragment(String type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.finance_item_viewpager, null);

        findView(view);
        // The dates are passed as null, and TextUtils.isEmpty(null) is true, so the first request
        // has no date parameters.
        sendListHttp(begin, rows, null, null,type);
        return view;
    }

    private void findView(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        tishi = (TextView) view.findViewById(R.id.tishi);
        tishi.setText("你不理财，财不理你");
        bnApply = (TextView) view.findViewById(R.id.bnApply);
        bnApply.setVisibility(View.GONE);
        // sendListHttp calls adapter.notifyDataSetChanged, so it needs findView to have run first.
        adapter = new MyFixListAdapter(getActivity(), data,Integer.valueOf(type));
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 离职审核中的账号不进入详情页
                if(!"1".equals(G.DimissionFlag)){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("type",true);
                    bundle.putString("id", data.get(position).get("id"));
                    bundle.putString("start", data.get(position).get("start"));
                    bundle.putString("end", data.get(position).get("end"));
                    bundle.putString("operateTime", data.get(position).get("operateTime"));
                    // Types "0" and "2" both take the amount from "two" (investMoney); any other
                    // type reads "three".
                    if("2".equals(type)){
                        bundle.putString("money", data.get(position).get("two"));
                    }else if("0".equals(type)){
                        bundle.putString("money", data.get(position).get("two"));
                    }else{
                        bundle.putString("money", data.get(position).get("three"));
                    }

                    if("0".equals(type)){
                        // Only type "0" maps lastDay, already suffixed, e.g. "30天".
                        bundle.putString("lastDay", data.get(position).get("four"));
                    }

                    bundle.putString("investMoney", data.get(position).get("two"));
                    bundle.putString("investId", data.get(position).get("investId"));

                    bundle.putString("index", FixFianceFragment.this.type);

                    // true only on the type "0" page.
                    bundle.putBoolean("preFinanceOut",FixFianceFragment.this.type.equals("0")?true:false);

                    ((BaseActivity) getActivity()).setIntent(FianceDetialActivity.class, bundle);
                }


            }
        });
    }

    /**
     * 定期理财列表
     */
    public void sendListHttp(int begin, int rows, String startTime,
                             String endTime,String type) {
        // Old rows are cleared and the list redrawn before the request is sent, so stale entries
        // disappear while the response is pending.
        if (data != null) {
            data.clear();
            adapter.notifyDataSetChanged();
        }

        FormBody.Builder params = new FormBody.Builder();
        params.add("token", BaseActivity.app_2.getToken());
        // An empty type, start time or end time is left out of the request instead of being sent
        // blank.
        if(!TextUtils.isEmpty(type)){
            params.add("type",type);
        }
        if(!TextUtils.isEmpty(startTime)){
            params.add("startOperateTime",startTime);
        }
        if(!TextUtils.isEmpty(endTime)){
            params.add("endOperateTime",endTime);
        }
        params.add("begin", begin + "");
        params.add("rows", rows + "");
        // An empty companyId is still sent, as an empty value, which stands for all companies.
        params.add("companyId",((FixFianceActivity)getActivity()).companyId);
        // Request code 2; onSuccess does not check the code.
        HttpTool.sendHttp((BaseActivity) getActivity(), 2, G.address
                + G.regularList, params, this);
    }

    @Override
    public void onSuccess(int requestCode, final String result) {
        // If the fragment is no longer attached when the response arrives, the result is dropped.
        if (getActivity() == null) {
            return;
        }
        // The list data and the views are changed inside runOnUiThread, so the update happens on
        // the UI thread.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Cleared again here, so each response replaces the list; two responses arriving
                // in a row do not add up their rows.
                data.clear();
                JSONArray array = GsonTool.getArray(result, "rows");
                // The hint is hidden once a response has rows; an empty response leaves its
                // visibility unchanged.
                if (array.length() > 0) {
                    tishi.setVisibility(View.GONE);
                }
                for (int i = 0; i < array.length(); i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("start", GsonTool.getValue(array, i, "sysTime"));
                    map.put("end", GsonTool.getValue(array, i, "lastTime"));
                    map.put("investId", GsonTool.getValue(array, i, "investId"));
                    map.put("loanId", GsonTool.getValue(array, i, "loanId"));
                    map.put("companyName", GsonTool.getValue(array, i, "companyName"));
                    // For type "0", "three" is the expected income and "four" is lastDay with 天
                    // added, e.g. 30 becomes "30天".
                    if ("0".equals(type)) {
                        map.put("operateTime",GsonTool.getValue(array, i, "operateTime"));
                        map.put("one",
                                GsonTool.getValue(array, i, "showName"));
                        map.put("four",
                                GsonTool.getValue(array, i, "lastDay") + "天");
                        map.put("two",
                                GsonTool.getValue(array, i, "investMoney"));
                        map.put("three",
                                GsonTool.getValue(array, i, "expected"));
                        map.put("id",
                                GsonTool.getValue(array, i, "loanId"));
                    }
                    // For type "2", "three" is the real income and "four" is the completion time;
                    // both types set "id" to the loanId.
                    if ("2".equals(type)) {
                        map.put("operateTime",GsonTool.getValue(array, i, "operateTime"));
                        map.put("one",
                                GsonTool.getValue(array, i, "showName"));
                        map.put("two",
                                GsonTool.getValue(array, i, "investMoney"));
                        map.put("three",
                                GsonTool.getValue(array, i, "realIncome"));
                        map.put("four",
                                GsonTool.getValue(array, i, "completeTime"));
                        map.put("id",
                                GsonTool.getValue(array, i, "loanId"));
                    }
                    data.add(map);
                }
                // A single refresh after the loop redraws all the parsed rows at once.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onFailure() {

    }
}
