package com.sytalix.finance.loan;

public class RepaymentBillDetialActivity extends com.sytalix.finance.base.BaseActivity {
}
