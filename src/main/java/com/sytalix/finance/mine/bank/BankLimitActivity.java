package com.sytalix.finance.mine.bank;

public class BankLimitActivity extends com.sytalix.finance.base.BaseActivity {
}
