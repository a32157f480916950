/*
 * Shows the outcome of a submitted loan application on the shared detail layout. The amount comes
 * from the "loanMoney" intent extra and is formatted with thousands separators. The action button
 * becomes a "done" button that closes the screen.
 */
package com.dralevo.finance_loan_lib.ui.loan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

import app.share.com.utils.StringUtils;

/** The application is in: its amount ("loanMoney") and what happens next. */
public class FLLoanResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fl_activity_detail);
        ((TextView) findViewById(R.id.fl_detail_title)).setText("借款结果");
        ((TextView) findViewById(R.id.fl_detail_text)).setText("借款申请已提交\n\n借款金额："
                + StringUtils.getCommaNumber(getIntent().getStringExtra("loanMoney")) + "元\n\n审核通过后将放款至您的收款银行卡，请留意借款记录。");
        // The timeline and repayment-plan sections of the detail layout carry nothing for a
        // result, so both are hidden.
        findViewById(R.id.fl_detail_timeline).setVisibility(View.GONE);
        findViewById(R.id.fl_detail_plan).setVisibility(View.GONE);
        TextView done = (TextView) findViewById(R.id.fl_detail_action);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes this activity; no result is set for the caller.
                finish();
            }
        });
    }
}
