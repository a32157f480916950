/*
 * Shows one page of selectable items: sendHttp posts the token with begin 0 and rows 10 to
 * getLiveLoans. onSuccess parses the JSON array with Gson, and doSomethings appends the items to
 * the adapter's list. A tap leaves only that item checked, stores it in a static field on
 * BankFragment or BalanceFragment depending on result's "type" boolean, and closes the screen.
 */
package com.sytalix.finance.mine.active;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SelectBankStyleAdapter;
import com.sytalix.finance.adapter.SelectBankStyleBean;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.mine.active.fragment.fg.BalanceFragment;
import com.sytalix.finance.mine.active.fragment.fg.BankFragment;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class ActiveFianceSelectActivity extends BaseActivity implements HttpTool.HttpResult {
    List<SelectBankStyleBean> data;
    SelectBankStyleAdapter adapter;
    ListView listView;
    /**
     * Used only for the single request made in onCreate; nothing here advances begin.
     */
    int begin = 0, rows = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_active_fiance_select);
        findView();
        sendHttp(begin, rows);
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle("选择");
        listView = (ListView) findViewById(R.id.listView);
        data = new ArrayList<SelectBankStyleBean>();
        adapter = new SelectBankStyleAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // Clearing every flag first guarantees exactly one item is checked.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setCheck(false);
                }
                data.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                // With "type" absent or false the item goes to BankFragment; with true it goes to
                // BalanceFragment.
                if (!result.getBoolean("type",false)){ //type默认选择贷款标识
                    BankFragment.selectBankStyleBean = data.get(position);
                }else {
                    BalanceFragment.selectBankStyleBean = data.get(position);
                }
                finish();
            }
        });
    }

    private void sendHttp(int bg, int ro) {
        FormBody.Builder args = new FormBody.Builder();
        args.add("token", app.getToken());
        args.add("begin", "" + bg);
        args.add("rows", "" + ro);
        HttpTool.sendHttp(this, 1, "加载中", G.address + G.getLiveLoans, args, this);
    }

    @Override
    public void onSuccess(int type, String msg) {
        // The anonymous TypeToken subclass keeps the generic list type for Gson; a JSON null body
        // yields null, so no message is sent.
        List<SelectBankStyleBean> l = new Gson().fromJson(msg, new TypeToken<List<SelectBankStyleBean>>() {
        }.getType());
        if (l != null) {
            // The items are handed to doSomethings, which appends them on the UI thread to data,
            // the list the adapter already holds.
            handler.obtainMessage(1, l).sendToTarget();
        }

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 1) {
            data.addAll((List<SelectBankStyleBean>) msg.obj);
            adapter.notifyDataSetChanged();
        }
    }
}
