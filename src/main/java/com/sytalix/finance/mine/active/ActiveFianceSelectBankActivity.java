/*
 * Lists bank cards for selection: sendHttp posts the token with type "0" to getBankToWithdraw.
 * onSuccess parses the reply with Gson, pre-checks the first card and hands the list to
 * doSomethings, which appends it to the adapter's list. A tap leaves only that card checked and
 * publishes it in up to three ways depending on result: WithdrawActivity.produceBean,
 * BankFragment.produceBean, or a result intent. The screen then closes.
 */
package com.sytalix.finance.mine.active;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SelectBankStyleBankAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.ProduceBean;
import com.sytalix.finance.mine.active.fragment.fg.BankFragment;
import com.sytalix.finance.mine.withdraw.WithdrawActivity;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 选择银行卡
 */
public class ActiveFianceSelectBankActivity extends BaseActivity implements HttpTool.HttpResult {
    List<ProduceBean> data;
    SelectBankStyleBankAdapter adapter;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_active_fiance_select);
        findView();
        sendHttp();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle("选择");
        listView = (ListView) findViewById(R.id.listView);
        data = new ArrayList<ProduceBean>();
        adapter = new SelectBankStyleBankAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setCheck(false);
                }
                data.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                // Here "type" defaults to true, so the withdraw field is set unless the caller
                // passed false. This check is independent of flag, so one tap can set both static
                // fields.
                if (result.getBoolean("type", true)) { // 设置默认
                    WithdrawActivity.produceBean = data.get(position);
                }
                if ("0".equals(result.getString("flag"))) {
                    BankFragment.produceBean = data.get(position);
                }
                // With flag "1" the chosen card is returned to the caller as result code 0 under
                // the "bean" extra; putExtra with a bean requires ProduceBean to be Serializable
                // or Parcelable.
                if ("1".equals(result.getString("flag"))) {
                    if (data.get(position) != null) {
                        Intent intent = new Intent();
                        intent.setClassName(ActiveFianceSelectBankActivity.this, "com.sytalix.ec.finance.AllowanceExitTransFeeActivity");
                        intent.putExtra("bean", data.get(position));
                        setResult(0, intent);
                    }
                }

                // The screen closes on every tap, whichever of the routes above ran.
                finish();
            }
        });
    }

    private void sendHttp() {
        FormBody.Builder args = new FormBody.Builder();
        args.add("token", app.getToken());
        // The card type is always sent as "0" from this screen.
        args.add("type", "0");
        HttpTool.sendHttp(this, 1, "加载中", G.address + G.getBankToWithdraw, args, this);
    }

    @Override
    public void onSuccess(int type, String msg) {
        List<ProduceBean> l = new Gson().fromJson(msg, new TypeToken<List<ProduceBean>>() {
        }.getType());
        if (l != null) {
            // The first card starts checked. It is the same object doSomethings adds to data on
            // the UI thread, so it shows checked until a tap clears it.
            if (l.size() > 0) {
                l.get(0).setCheck(true);
            }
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
            data.addAll((List<ProduceBean>) msg.obj);
            adapter.notifyDataSetChanged();
        }
    }
}
