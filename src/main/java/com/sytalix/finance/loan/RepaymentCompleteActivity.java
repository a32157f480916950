package com.sytalix.finance.loan;

/**
 * 已还清贷款的详情，与贷款记录详情相同(按id)
 */
public class RepaymentCompleteActivity extends LoanRecordDetialActivity {
}
