/*
 * Screen that shows an advance-payment total and its two parts. The total arrives as the "total"
 * string extra of the launching intent. The current and fixed-term amounts are fetched by posting
 * the session token to the investPage endpoint and reading "currentDeposit" and "regularInterval"
 * from the reply. Tapping either row opens the matching finance list screen.
 */
package com.sytalix.ec.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.okhttp.callback.RequestCallback;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.finance.utils.FinanceHttp;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.finance.base.G;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.finance.mine.active.ActiveFianceActivity;
import com.sytalix.finance.mine.fix.FixFianceActivity;
import com.sytalix.finance.tools.GsonTool;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 预收款总额
 */
public class AdvanceActivity extends BaseActivity
{
    private TextView totalAmount;
    private TextView currentMoney;
    private TextView termMoney;
    private RelativeLayout current_financial_layout;//活期理财
    private RelativeLayout term_financial_layout;//定期理财

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advance_activity);

        com_title_one = (TitleLayoutOne) findViewById(R.id.id_title);
        intiTitle_one("预收款总额", View.GONE);
        com_title_one.setBack(this);

        currentMoney = (TextView) findViewById(R.id.current_money);
        termMoney = (TextView) findViewById(R.id.term_money);
        totalAmount = (TextView) findViewById(R.id.total_amount);
        //活期
        current_financial_layout= (RelativeLayout) findViewById(R.id.current_financial_layout);
        //定期
        term_financial_layout= (RelativeLayout) findViewById(R.id.term_financial_layout);

        // The total is set at once from the intent, so it shows before the network reply arrives.
        // It is never recomputed from the two fetched parts.
        Intent intent = getIntent();
        totalAmount.setText(intent.getStringExtra("total"));
        Map<String, String> parameterai = new HashMap<String, String>(5);
        parameterai.put("token", HSSNApplication.getInstance(this).getToken());
        // The request is asynchronous and only success is overridden here, so on a failed request
        // the two part amounts stay as they were.
        FinanceHttp.postString(this, G.address + "/app/dealer/investPage", parameterai,
                new RequestCallback()
                {
                    @Override
                    public void success(String str)
                    {
                        super.success(str);

                        // Each value is looked up by key in the raw response string and shown
                        // exactly as returned, with no number formatting.
                        String regularInterval = GsonTool.getValue(str, "regularInterval");
                        termMoney.setText(regularInterval);
                        String currentDeposit = GsonTool.getValue(str, "currentDeposit");
                        currentMoney.setText(currentDeposit);
                    }
                });
         //活期理财
         current_financial_layout.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent intent = new Intent(AdvanceActivity.this, ActiveFianceActivity.class);
                 AdvanceActivity.this.startActivity(intent);
             }
         });
         //定期理财
         term_financial_layout.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent intent = new Intent(AdvanceActivity.this, FixFianceActivity.class);
                 AdvanceActivity.this.startActivity(intent);
             }
         });
    }
}
