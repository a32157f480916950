package com.sytalix.finance.loan;

public class CreditLoanActivity extends com.sytalix.finance.base.BaseActivity {
}
