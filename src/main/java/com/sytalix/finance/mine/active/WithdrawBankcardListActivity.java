/*
 * Lets the user pick one bank card from a list loaded from the server. onCreate binds the list,
 * then sendHttp posts the token and type "0" to the card-list endpoint. onSuccess parses the reply
 * into ProduceBean objects, marks the first as checked, and hands them to doSomethings as message
 * 1; doSomethings appends them and refreshes on the UI thread. A tap moves the check to that row
 * and stores the card in a static field. The boolean "type" from result decides the target:
 * WithdrawActivity.produceBean, followed by the registered callback, or BankFragment.produceBean.
 * The screen then closes.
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
import com.sytalix.finance.adapter.SelectBankStyleBankAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.ProduceBean;
import com.sytalix.finance.impl.ConfirmCallBack;
import com.sytalix.finance.mine.active.fragment.fg.BankFragment;
import com.sytalix.finance.mine.withdraw.WithdrawActivity;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 提现选择银行卡
 */

public class WithdrawBankcardListActivity extends BaseActivity implements HttpTool.HttpResult {
    ListView listView;
    SelectBankStyleBankAdapter adapter;
    List<ProduceBean> data;
    /**
     * Static, so a registration outlives any one instance and the last registered callback wins.
     * When it is null, a withdraw pick is stored without notification.
     */
    private static ConfirmCallBack callBack;

    public static void registerCallback(ConfirmCallBack callback) {
        callBack = callback;
    }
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
        data = new ArrayList<>();
        adapter = new SelectBankStyleBankAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //记录当前账户
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setCheck(false);
                }
                data.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                // Defaults to true, so a caller that sends no "type" gets the withdraw path.
                boolean forWithdraw = result.getBoolean("type", true);
                if (forWithdraw) {
                    WithdrawActivity.produceBean = data.get(position);
                    if(callBack!=null){
                        callBack.confirm();
                    }
                } else {
                    // Only the card is stored on this path; no callback fires.
                    BankFragment.produceBean = data.get(position);
                }
                finish();
            }
        });

    }

    private void sendHttp() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app_2.getToken());
        builder.add("type", "0");
        // Request id 1 is not checked in onSuccess. Since sendHttp is called only from onCreate,
        // the list is loaded once.
        HttpTool.sendHttp(this, 1, "加载中", G.address + G.getBankCardList, builder, this);
    }

    @Override
    public void onSuccess(int id, String result) {
        // Gson returns null for an empty reply, which the next check skips, leaving the list
        // unchanged.
        List<ProduceBean> list = new Gson().fromJson(result, new TypeToken<List<ProduceBean>>() {
        }.getType());
        if (list != null) {
            //设置第一个选择状态
            if (list.size() > 0) {
                // The Gson list holds the same objects doSomethings adds to data, so this checks
                // the first card returned.
                list.get(0).setCheck(true);
            }
            // The cards are posted as message 1; doSomethings adds them and refreshes on the UI
            // thread.
            handler.obtainMessage(1, list).sendToTarget();
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 1) {
            // Appends rather than replaces; data starts empty, so the list shows just this one
            // response.
            data.addAll((List<ProduceBean>) msg.obj);
            adapter.notifyDataSetChanged();
        }
    }
}
