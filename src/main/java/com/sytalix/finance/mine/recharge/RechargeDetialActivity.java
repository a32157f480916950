/*
 * Sets up the recharge record screen: a titled list bound to an adapter over an initially empty
 * list of RechargeDetialBean. sendTokenHttp posts the token to the recharge query endpoint with
 * tag 0, and replies come back through the HttpTool.HttpResult callbacks onSuccess and onFailure.
 */
package com.sytalix.finance.mine.recharge;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.RechargeDetialAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.RechargeDetialBean;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

// 充值记录
public class RechargeDetialActivity extends BaseActivity implements HttpTool.HttpResult {
    ListView listView;
    List<RechargeDetialBean> data;
    RechargeDetialAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_recharge_detial);
        this.findView();
    }

    private void findView() {
        titleView = (TitleView) this.findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_recharge_detial);
        listView = (ListView) this.findViewById(R.id.listView);
        data = new ArrayList<RechargeDetialBean>();
        // data is created before the adapter and handed to it, so the adapter is never given a
        // null list.
        adapter = new RechargeDetialAdapter(this, data);
        listView.setAdapter(adapter);
    }

    /**
     * 查询充值记录
     */
    private void sendTokenHttp() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app.getToken());
        // Tag 0 identifies this reply when it reaches onSuccess.
        HttpTool.sendHttp(this, 0, G.address + G.queryBankreCharge, builder, this);
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
    }

    @Override
    public void onSuccess(int tag, String result) {

    }

    @Override
    public void onFailure() {

    }
}
