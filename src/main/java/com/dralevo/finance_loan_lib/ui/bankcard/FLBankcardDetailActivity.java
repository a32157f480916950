/*
 * Shows one bound card and lets the user unbind it, reusing the detail layout with its timeline
 * and plan views hidden. One params map carrying the card id serves both the first lookup and the
 * unbind request. Both callbacks extend the inner Answer class, which handles errors for both.
 * Unbinding closes the page with RESULT_OK.
 */
package com.dralevo.finance_loan_lib.ui.bankcard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.BankcardListBean;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import okhttp3.Call;

/** One bound bank card ("id"), which can be unbound. */
public class FLBankcardDetailActivity extends AppCompatActivity {
    private final String getBankCardById = "https://203.0.113.10:4455/api/finance/mobile/bankCard/getBankCardById";
    private final String unbindBankCard = "https://203.0.113.10:4455/api/finance/mobile/bankCard/unbindBankCard";
    /**
     * Shared by both requests; it gets the id in onCreate, before the lookup runs and before any
     * tap can send the unbind.
     */
    private Map<String, Object> params = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fl_activity_detail);
        ((TextView) findViewById(R.id.fl_detail_title)).setText("银行卡详情");
        findViewById(R.id.fl_detail_timeline).setVisibility(View.GONE);
        findViewById(R.id.fl_detail_plan).setVisibility(View.GONE);
        TextView unbind = (TextView) findViewById(R.id.fl_detail_action);
        unbind.setText("解除绑定");
        unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The waiting dialog opens only for unbinding; the first lookup runs without it.
                LoadingDialogManager.getInstance().showDialog(FLBankcardDetailActivity.this, "解绑中");
                HttpManager.getInstance().doRestFulGet(FLBankcardDetailActivity.this, unbindBankCard, params, new Answer() {
                    @Override
                    public void success(String data) {
                        LoadingDialogManager.getInstance().hideDialog();
                        ToastUtil.show(FLBankcardDetailActivity.this, "解绑成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
        // The id is put in after the listener is set but before any request, so a later tap sends
        // it too.
        params.put("id", getIntent().getStringExtra("id"));
        HttpManager.getInstance().doRestFulGet(this, getBankCardById, params, new Answer() {
            @Override
            public void success(String json) {
                BankcardListBean card = JSON.parseObject(json, BankcardListBean.class);
                ((TextView) findViewById(R.id.fl_detail_text)).setText("开户银行：" + card.getIssueBankName() + "\n卡号："
                        + card.getCardNumber() + "\n预留手机号：" + card.getPhoneNum() + "\n" + card.getTimeMessage());
            }
        });
    }

    /**
     * Answer routes the call-and-exception error into the description error, which closes the
     * waiting dialog and shows a toast, and leaves success to each request.
     */
    private abstract class Answer extends RequestCallback {
        @Override
        public void onError(Call call, Exception e) {
            onError(e.toString());
        }

        @Override
        public void onError(String description) {
            // This is harmless for the lookup, which never opened a dialog, because hideDialog
            // copes with having none.
            LoadingDialogManager.getInstance().hideDialog();
            ToastUtil.show(FLBankcardDetailActivity.this, description);
        }
    }
}
