package com.sytalix.finance.loan;

public class RepaymentCompleteActivity extends com.sytalix.finance.base.BaseActivity {
}
