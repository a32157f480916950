/*
 * Shows the detail of one bill entry as a five-row label/value list plus an amount. onCreate
 * builds the rows from a label string-array and from values in the inherited result extras. It
 * then posts a request with the token and the entry's id and type_bill. The raw response reaches
 * doSomethings through the handler, which fills the amount and rewrites the row values.
 */
package com.sytalix.finance.mine.bill;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

public class AccountDetialActivity extends BaseActivity implements HttpTool.HttpResult {

    TextView money;
    ListView listView;
    SimpleAdapter adapter;
    List<Map<String, String>> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_account_detial);
        findView();
        // Runs after findView because doSomethings writes into data, adapter and money, which
        // findView creates.
        sendHttp();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_account_detial);
        listView = (ListView) findViewById(R.id.listView);
        money = (TextView) findViewById(R.id.money);
        data = new ArrayList<>();
        initData();
        // Each row map's "name" and "content" entries are bound to R.id.name and R.id.content in
        // finance_item_list.
        adapter = new SimpleAdapter(this, data, R.layout.finance_item_list, new String[]{"name", "content"}, new int[]{R.id.name, R.id.content});
        listView.setAdapter(adapter);
    }

    private void initData() {
        String[] names = getResources().getStringArray(R.array.account_list);
        // values is indexed by label position, so R.array.account_list may have at most five
        // entries. doSomethings reads rows 0 to 4, so it needs exactly five, in the order type,
        // order, status, time, remark.
        String[] values = {result.getString("type"), result.getString("order"), result.getString("status"), result.getString("time"), result.getString("bz")};
        for (int i = 0, len = names.length; i < len; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", names[i]);
            map.put("content", values[i]);
            data.add(map);
        }
    }

    ////////////////////////////HTTP////////////////////////////////////////////////

    private void sendHttp() {
        FormBody.Builder b = new FormBody.Builder();
        b.add("token", app.getToken());
        b.add("id", result.getString("id"));
        b.add("type", result.getString("type_bill"));
        HttpTool.sendHttp(this, 0, "获取中", G.address + G.fundDetail, b, this);
    }

    @Override
    public void onSuccess(int flag, String obj) {
        Message m = new Message();
        m.what = 1;
        // Only the raw text is passed; it is parsed when the handler delivers message 1.
        m.obj = obj;
        handler.sendMessage(m);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 1) {
            money.setText(BaseTool.getSaveTwo(GsonTool.getValue(msg.obj.toString(), "operateMoney")));
            // Row 0 keeps the type from the extras, and rows 1 to 4 are overwritten from the
            // response. The maps are changed in place, so notifyDataSetChanged is enough to redraw
            // them.
            data.get(0).put("content", result.getString("type"));
            data.get(1).put("content", GsonTool.getValue(msg.obj.toString(), "orderNo"));
            data.get(2).put("content", GsonTool.getValue(msg.obj.toString(), "status"));
            data.get(3).put("content", GsonTool.getValue(msg.obj.toString(), "operateTime"));
            data.get(4).put("content", GsonTool.getValue(msg.obj.toString(), "remard"));
            adapter.notifyDataSetChanged();
        }
    }

}
