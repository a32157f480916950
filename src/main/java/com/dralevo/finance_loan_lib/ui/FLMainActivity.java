/*
 * Entry activity of the library. It records the caller's user type and the stored region in the
 * static FLConsts fields, then loads the user named in the intent. Only after that user has been
 * saved through SharepreUtil does it put FLLoanRecordsFragment into the records container. The
 * three buttons open the loan, early-repayment and bank card pages.
 */
package com.dralevo.finance_loan_lib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.ui.bankcard.FLBankcardListActivity;
import com.dralevo.finance_loan_lib.ui.loan.FLLoanActivity;
import com.dralevo.finance_loan_lib.ui.loan.FLLoanRecordsFragment;
import com.dralevo.finance_loan_lib.ui.repay.FLRepayAdvanceActivity;
import com.dralevo.finance_loan_lib.utils.SharepreUtil;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.sytalix.ec.tool.SharedPreferenceUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import okhttp3.Call;

/**
 * The loan library's entry: started with "userType" (see FLConsts.USERTYPE) and "userName". It
 * fetches the user from the loan server, keeps him for the library's pages (SharepreUtil), and
 * shows his loans with the ways to borrow, repay and manage bank cards.
 */
public class FLMainActivity extends AppCompatActivity implements View.OnClickListener {
    private final String getUserInfo = "https://203.0.113.14:4455/api/user/mobile/user/getUserInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fl_activity_main);
        // Defaults to 0 when the caller passes no userType.
        FLConsts.USERTYPE = getIntent().getIntExtra("userType", 0);
        // a loan is applied for from the region the user picked in the app
        FLConsts.LOCATION = SharedPreferenceUtil.getInfoFromShared("regioninfo", "");
        findViewById(R.id.fl_main_loan).setOnClickListener(this);
        findViewById(R.id.fl_main_repay).setOnClickListener(this);
        findViewById(R.id.fl_main_bankcard).setOnClickListener(this);
        getUser(getIntent().getStringExtra("userName"));
    }

    private void getUser(String userName) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userName", userName);
        HttpManager.getInstance().doRestFulGet(this, getUserInfo, params, new RequestCallback() {
            @Override
            public void success(String json) {
                // Saving comes before the fragment is added, so the saved user is in place by the
                // time the record list is created.
                SharepreUtil.setLoginUserInfo(FLMainActivity.this, JSON.parseObject(json, SharepreUtil.LoginUserInfo.class));
                // The answer can arrive after the activity has closed; the fragment transaction is
                // then skipped.
                if (!isFinishing()) {
                    // commitAllowingStateLoss lets the replace go through even after the
                    // activity's state has been saved, where commit would throw.
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_records, new FLLoanRecordsFragment())
                            .commitAllowingStateLoss();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // On failure nothing is stored and no record list is added; only a toast appears.
                ToastUtil.show(FLMainActivity.this, e.toString());
            }

            @Override
            public void onError(String description) {
                ToastUtil.show(FLMainActivity.this, description);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The view ids are compared in an if chain rather than a switch, which still works where
        // resource ids are not compile-time constants, as in library modules.
        if (v.getId() == R.id.fl_main_loan) {
            startActivity(new Intent(this, FLLoanActivity.class));
        } else if (v.getId() == R.id.fl_main_repay) {
            startActivity(new Intent(this, FLRepayAdvanceActivity.class));
        } else if (v.getId() == R.id.fl_main_bankcard) {
            startActivity(new Intent(this, FLBankcardListActivity.class));
        }
    }
}
