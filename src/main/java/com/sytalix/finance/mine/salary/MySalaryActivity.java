/*
 * Shows salary entries for a date range together with the total for that range. onCreate reads
 * start and end from result and sends two requests: tag 0 for up to 100 entries from offset begin,
 * and tag 10 for the summed salary. onSuccess either parses the tag 0 reply as a JSON array of
 * maps and posts message 0, or stores the sum and posts message 10. doSomethings then appends the
 * rows or shows the total. Picking a range in the title's date dialog clears the list and repeats
 * both requests.
 */
package com.sytalix.finance.mine.salary;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.MySalaryAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;

public class MySalaryActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
    ListView listView;
    MySalaryAdapter adapter;
    List<Map<String, String>> data;
    /**
     * Offset sent with each entry request. Nothing in this class changes it, so every request
     * starts at 0.
     */
    int begin = 0;
    TextView money;
    /**
     * Total from the tag 10 reply. onSuccess writes it and message 10 shows it.
     */
    String sumSalary = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_my_salary);
        this.findView();
        // The start and end keys are the ones SalaryActivity puts in the bundle it passes after a
        // range is picked.
        sendHttp(begin, result.getString("start"), result.getString("end"));
        sendTotalHttp(result.getString("start"), result.getString("end"));
    }

    private void findView() {
        titleView = (TitleView) this.findViewById(R.id.titleView);
        listView = (ListView) this.findViewById(R.id.listView);
        money = (TextView) this.findViewById(R.id.money);
        data = new ArrayList<Map<String, String>>();
        adapter = new MySalaryAdapter(this, data);
        listView.setAdapter(adapter);
        titleView.setTitle(R.string.activity_my_salary);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Bundle bundle = new Bundle();
                // The id and month keys were filled from the entry's id and month fields in
                // onSuccess.
                bundle.putString("id", data.get(position).get("id"));
                bundle.putString("month", data.get(position).get("month"));
                setIntent(SalaryDetialActivity.class, bundle);
            }
        });
        titleView.setRight(R.string.activity_active_select, this);
        titleView.setRight(R.string.activity_active_select,new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                DialogTool.SelectDialog(MySalaryActivity.this, false, false, null, new DialogTool.DialogCompleteWithDate() {
                    @Override
                    public void sucess(String start, String end, int selected) {
                        // Message 0 only appends, so the list is cleared first to keep the new
                        // range's rows from following the old ones.
                        if (data != null) {
                            data.clear();
                            adapter.notifyDataSetChanged();
                        }
                        sendHttp(begin, start, end);
                        sendTotalHttp(start, end);

                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    private void sendHttp(int page, String start, String end) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app.getToken());
        builder.add("begin", page + "");
        // Asks for up to 100 rows in one request. Since begin stays 0, no later page is requested.
        builder.add("rows", "100");
        // A null or empty start or end leaves that field out, so the request is sent without that
        // date.
        if (!TextUtils.isEmpty(start)) {
            builder.add("startDate", start);
        }
        if (!TextUtils.isEmpty(end)) {
            builder.add("endDate", end);
        }
        HttpTool.sendHttp(this, 0, G.address + G.queryEmpSalarys, builder, this);
    }

    private void sendTotalHttp(String start, String end) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app.getToken());
        if (!TextUtils.isEmpty(start)) {
            builder.add("startDate", start);
        }
        if (!TextUtils.isEmpty(end)) {
            builder.add("endDate", end);
        }
        // Tag 10 lets onSuccess tell the total reply apart from the list reply, which uses tag 0.
        HttpTool.sendHttp(this, 10, G.address + G.sumSalary, builder, this);
    }

    @Override
    public void onSuccess(int tag, String result) {
        if (tag == 0) {
            JSONArray array = null;
            try {
                // The whole reply is parsed as a JSON array. If it is not one, an empty array is
                // used instead, so message 0 still goes out with no rows and the list stays as it
                // was.
                array = new JSONArray(result);
            } catch (JSONException e) {
                e.printStackTrace();
                array = new JSONArray();
            }
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            for (int i = 0; i < array.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("month", GsonTool.getValue(array, i, "month"));
                map.put("money", GsonTool.getValue(array, i, "actualSalary"));
                map.put("time", GsonTool.getValue(array, i, "verifyTime"));
                map.put("id", GsonTool.getValue(array, i, "id"));
                map.put("type", GsonTool.getValue(array, i, "name"));
                rows.add(map);
            }
            // The parsed rows reach data only through the handler, so the adapter's list changes
            // in doSomethings.
            handler.obtainMessage(0, rows).sendToTarget();
        } else {
            // Message 10 carries no object, so the sum is kept in the field and doSomethings reads
            // it back.
            sumSalary = GsonTool.getValue(result, "sumSalary");
            handler.sendEmptyMessage(10);
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void doSomethings(Message msg) {

        if (msg.what == 0) {
            data.addAll((List<Map<String, String>>) msg.obj);
            adapter.notifyDataSetChanged();
        }
        if (msg.what == 10) {
            money.setText(sumSalary);
        }
    }
}
